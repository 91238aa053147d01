// Stand-in for OkHttp's Call.
package for_;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public record new__2(Call call) {
    public public_ do__6() throws IOException {
        return new public_(call.execute());
    }

    public void do__7(try_ callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(new__2.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(new__2.this, new public_(response));
            }
        });
    }
}
