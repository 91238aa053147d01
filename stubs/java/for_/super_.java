// Stand-in for OkHttp's MultipartBody.
package for_;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public record super_(RequestBody body) implements native_ {
    public static final short_ new__4 = new short_(MultipartBody.FORM);

    public static class do__2 {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public do__2 do__5(short_ type) {
            builder.setType(type.type());
            return this;
        }

        public do__2 do__6(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public do__2 do__7(String name, String fileName, native_ body) {
            builder.addFormDataPart(name, fileName, body.body());
            return this;
        }

        public super_ do__9() {
            return new super_(builder.build());
        }
    }
}
