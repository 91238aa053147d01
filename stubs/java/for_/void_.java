// Stand-in for OkHttp's ResponseBody.
package for_;

import java.io.IOException;

import okhttp3.ResponseBody;

public record void_(ResponseBody body) {
    public String do__7() throws IOException {
        return body.string();
    }
}
