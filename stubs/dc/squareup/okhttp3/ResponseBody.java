// Stand-in for DCloud's renamed OkHttp: a response body of real OkHttp 3.
package dc.squareup.okhttp3;

import java.io.IOException;
import java.io.InputStream;

public class ResponseBody {
    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }

    public InputStream byteStream() {
        return delegate.byteStream();
    }

    public long contentLength() {
        return delegate.contentLength();
    }
}
