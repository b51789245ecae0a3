// Stand-in for DCloud's renamed OkHttp: a response of real OkHttp 3.
package dc.squareup.okhttp3;

public class Response {
    private final okhttp3.Response delegate;
    private final ResponseBody body;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
        this.body = delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    public ResponseBody body() {
        return body;
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public int code() {
        return delegate.code();
    }

    public void close() {
        delegate.close();
    }
}
