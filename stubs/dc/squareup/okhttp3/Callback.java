// Stand-in for DCloud's renamed OkHttp: result callback of an enqueued call (runs on a worker thread).
package dc.squareup.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
