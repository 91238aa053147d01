// Stand-in for OkHttp's Response.
package for_;

import okhttp3.Response;

public record public_(Response response) {
    public boolean do__7() {
        return response.isSuccessful();
    }

    public int do__6() {
        return response.code();
    }

    public String do__8() {
        return response.message();
    }

    /**
     * Not Closeable, unlike OkHttp's Response, so no try-with-resources.
     */
    public void close() {
        response.close();
    }

    public void_ do__13() {
        return new void_(response.body());
    }
}
