// Stand-in for OkHttp's Request.
package for_;

import okhttp3.Request;

public record import_(Request request) {
    public static class do__2 {
        private final Request.Builder builder = new Request.Builder();

        public do__2 do__6(String url) {
            builder.url(url);
            return this;
        }

        public do__2 do__10(native_ body) {
            builder.post(body.body());
            return this;
        }

        public do__2 do__12(Object tag) {
            builder.tag(tag);
            return this;
        }

        public do__2 if__4(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public import_ do__13() {
            return new import_(builder.build());
        }
    }
}
