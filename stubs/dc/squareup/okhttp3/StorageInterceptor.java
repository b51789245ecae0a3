// Stand-in for the app's storage server: answers requests to https://iplink-storage.* from the classpath folder data/storage/.
package dc.squareup.okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;

class StorageInterceptor implements Interceptor {
    private static final String STORAGE_PREFIX = "https://iplink-storage.";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (!request.url().toString().startsWith(STORAGE_PREFIX)) {
            return chain.proceed(request);
        }
        // The file's path is what follows the "i.Link" or "i.Link_InternalTest" folder.
        List<String> segments = request.url().pathSegments();
        int start = Math.max(segments.indexOf("i.Link"), segments.indexOf("i.Link_InternalTest")) + 1;
        byte[] data = null;
        String path = null;
        if (start > 0 && start < segments.size()) {
            StringBuilder sb = new StringBuilder("data/storage");
            for (String segment : segments.subList(start, segments.size())) {
                sb.append('/').append(segment);
            }
            path = sb.toString();
            if (!path.contains("..")) {
                data = read(path);
            }
        }
        okhttp3.Response.Builder builder = new okhttp3.Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1);
        if (data == null) {
            return builder.code(404).message("Not Found")
                    .body(okhttp3.ResponseBody.create(MediaType.parse("text/plain"), "Not Found"))
                    .build();
        }
        return builder.code(200).message("OK")
                .body(okhttp3.ResponseBody.create(MediaType.parse(contentType(path)), data))
                .build();
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) {
            return "application/json";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static byte[] read(String path) throws IOException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(path);
        if (in == null) {
            in = StorageInterceptor.class.getClassLoader().getResourceAsStream(path);
        }
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
