// Stand-in for OkHttp's FormBody.
package for_;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public record catch_(RequestBody body) implements native_ {
    public static class do__2 {
        private final FormBody.Builder builder = new FormBody.Builder();

        public do__2 do__5(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public catch_ do__6() {
            return new catch_(builder.build());
        }
    }
}
