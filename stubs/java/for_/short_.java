// Stand-in for OkHttp's MediaType.
package for_;

import okhttp3.MediaType;

public record short_(MediaType type) {
    public static short_ do__5(String type) {
        return new short_(MediaType.parse(type));
    }
}
