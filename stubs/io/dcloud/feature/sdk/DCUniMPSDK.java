// Stand-in for the DCloud uni-mini-program SDK: unpacks .wgt packages and opens them in one plain host page; their JS is not run.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    /** Result codes of releaseWgtToRunPathFromePath. */
    private static final int RELEASE_SUCCESS = 1;
    private static final int RELEASE_FAILURE = -1;

    private static final DCUniMPSDK instance = new DCUniMPSDK();

    private Context appContext;
    private DCSDKInitConfig config = new DCSDKInitConfig.Builder().build();
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private IOnUniMPEventCallBack onUniMPEventCallBack;
    private WeakReference<DCUniMPActivity> hostPage = new WeakReference<>(null);
    private String currentPageUrl;

    public interface IMenuButtonClickCallBack {
        void onClick(String appId, String menuId);
    }

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
    }

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config) {
        this.appContext = context.getApplicationContext();
        if (config != null) {
            this.config = config;
        }
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.menuButtonClickCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.onUniMPEventCallBack = callBack;
    }

    /** Folder that holds the unpacked mini programs: <files dir>/unimp. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "unimp").getPath();
    }

    public boolean isExistsApp(String appid) {
        File manifest = manifestFile(appid);
        return manifest != null && manifest.isFile();
    }

    /** {"name","code"} of the unpacked package's manifest.json "version", or null. */
    public JSONObject getAppVersionInfo(String appid) {
        JSONObject manifest = readManifest(appid);
        JSONObject version = manifest == null ? null : manifest.optJSONObject("version");
        if (version == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("name", version.optString("name"));
            info.put("code", version.optString("code"));
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    /**
     * Unzips the .wgt at wgtPath into <base>/<appid>/www on a worker thread, replacing an older
     * copy. The callback runs on the main thread with RELEASE_SUCCESS and the www path, or
     * RELEASE_FAILURE and the reason (a package without manifest.json is refused).
     */
    public void releaseWgtToRunPathFromePath(final String appid, final String wgtPath, final ICallBack callBack) {
        final Context context = context();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                Object result;
                try {
                    if (appid == null || appid.isEmpty() || context == null) {
                        throw new IOException("no appid");
                    }
                    File appDir = new File(getAppBasePath(context), appid);
                    File tmp = new File(getAppBasePath(context), appid + ".tmp");
                    deleteTree(tmp);
                    unzip(new File(wgtPath), tmp);
                    if (!new File(tmp, "manifest.json").isFile()) {
                        deleteTree(tmp);
                        throw new IOException("manifest.json missing in " + wgtPath);
                    }
                    File www = new File(appDir, "www");
                    deleteTree(www);
                    appDir.mkdirs();
                    if (!tmp.renameTo(www)) {
                        throw new IOException("cannot move package to " + www);
                    }
                    code = RELEASE_SUCCESS;
                    result = www.getPath();
                } catch (IOException e) {
                    Log.e(TAG, "releaseWgtToRunPathFromePath: " + e.getMessage());
                    code = RELEASE_FAILURE;
                    result = e.getMessage();
                }
                final int fCode = code;
                final Object fResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onCallBack(fCode, fResult);
                        }
                    }
                });
            }
        }).start();
    }

    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass, JSONObject arguments) throws Exception {
        startApp(context, appid, splashClass, null, arguments);
    }

    /**
     * Opens the host page for an unpacked mini program at redirectPath (or its launch page). A
     * mini program already open is closed first.
     */
    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass, String redirectPath, JSONObject arguments) throws Exception {
        if (!isExistsApp(appid)) {
            throw new Exception("mini program " + appid + " is not installed");
        }
        closeCurrentApp();
        JSONObject manifest = readManifest(appid);
        currentPageUrl = (redirectPath != null && !redirectPath.isEmpty()) ? redirectPath : manifest.optString("launch_path", "index.html");
        Intent intent = new Intent(context, DCUniMPActivity.class);
        intent.putExtra(DCUniMPActivity.EXTRA_APPID, appid);
        intent.putExtra(DCUniMPActivity.EXTRA_NAME, manifest.optString("name", appid));
        intent.putExtra(DCUniMPActivity.EXTRA_PAGE, currentPageUrl);
        intent.putExtra(DCUniMPActivity.EXTRA_ARGUMENTS, arguments == null ? "{}" : arguments.toString());
        if (splashClass != null) {
            intent.putExtra(DCUniMPActivity.EXTRA_SPLASH, splashClass.getName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sends an event to the open mini program (shown on its host page); false when none is open. */
    public boolean sendUniMPEvent(String event, Object data) {
        return showOnPage(event, data);
    }

    /** Page of the open (or last closed) mini program, null before any was started. */
    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    /** Closes the open mini program's host page; false when none is open. */
    public boolean closeCurrentApp() {
        DCUniMPActivity page = hostPage.get();
        if (page == null || page.isFinishing()) {
            return false;
        }
        page.finish();
        return true;
    }

    /**
     * What the mini program's page sends to the app (its JS is not run here, so tests call this):
     * hands the event to the registered IOnUniMPEventCallBack on the main thread.
     */
    public void onUniMPEvent(final String event, final Object data, final DCUniMPJSCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showOnPage("event from mini program " + event, data);
                if (onUniMPEventCallBack != null) {
                    onUniMPEventCallBack.onUniMPEventReceive(event, data, callback);
                }
            }
        });
    }

    DCSDKInitConfig config() {
        return config;
    }

    void onMenuItemClick(String appid, String menuId) {
        if (menuButtonClickCallBack != null) {
            menuButtonClickCallBack.onClick(appid, menuId);
        }
    }

    void attachHostPage(DCUniMPActivity page) {
        hostPage = new WeakReference<>(page);
    }

    void detachHostPage(DCUniMPActivity page) {
        if (hostPage.get() == page) {
            hostPage = new WeakReference<>(null);
        }
    }

    boolean showOnPage(String label, Object data) {
        DCUniMPActivity page = hostPage.get();
        if (page == null || page.isFinishing()) {
            return false;
        }
        page.appendLine(label + ": " + data);
        return true;
    }

    private Context context() {
        Context running = ReflectUtils.getApplicationContext();
        return running != null ? running : appContext;
    }

    private File manifestFile(String appid) {
        Context context = context();
        if (appid == null || appid.isEmpty() || context == null) {
            return null;
        }
        return new File(new File(new File(getAppBasePath(context), appid), "www"), "manifest.json");
    }

    private JSONObject readManifest(String appid) {
        File file = manifestFile(appid);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "bad manifest.json of " + appid + ": " + e.getMessage());
            return null;
        }
    }

    private static void unzip(File zip, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                any = true;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os);
                    }
                }
            }
            if (!any) {
                throw new IOException("not a .wgt package: " + zip);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
