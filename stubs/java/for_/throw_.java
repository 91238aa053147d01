// Stand-in for OkHttp's OkHttpClient.
package for_;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public record throw_(OkHttpClient client) {
    public new__2 do__22(import_ request) {
        return new new__2(client.newCall(request.request()));
    }

    public static class do__2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public do__2 do__7(boolean retryOnConnectionFailure) {
            builder.retryOnConnectionFailure(retryOnConnectionFailure);
            return this;
        }

        public do__2 do__6(ProxySelector proxySelector) {
            builder.proxySelector(proxySelector);
            return this;
        }

        public do__2 if__5(boolean followRedirects) {
            builder.followRedirects(followRedirects);
            return this;
        }

        public do__2 if__4(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public do__2 for__4(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public do__2 do__5(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public throw_ do__9() {
            return new throw_(builder.build());
        }
    }
}
