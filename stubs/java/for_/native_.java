// Stand-in for OkHttp's RequestBody.
package for_;

import java.io.File;

import okhttp3.RequestBody;

public interface native_ {
    RequestBody body();

    static native_ do__9(short_ type, File file) {
        return () -> RequestBody.create(type.type(), file);
    }
}
