// Stand-in for DCloud's renamed OkHttp: hands calls to real OkHttp 3, with the storage server answered from classpath files.
package dc.squareup.okhttp3;

public class OkHttpClient {
    private static okhttp3.OkHttpClient shared;

    final okhttp3.OkHttpClient delegate;

    public OkHttpClient() {
        delegate = sharedClient();
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    private static synchronized okhttp3.OkHttpClient sharedClient() {
        if (shared == null) {
            shared = new okhttp3.OkHttpClient.Builder().addInterceptor(new StorageInterceptor()).build();
        }
        return shared;
    }
}
