// Stand-in for DCloud's renamed OkHttp: a response of real OkHttp 3.
package dc.squareup.okhttp3;

public class Response {
    private final ResponseBody body;

    Response(okhttp3.Response delegate) {
        this.body = delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    public ResponseBody body() {
        return body;
    }
}
