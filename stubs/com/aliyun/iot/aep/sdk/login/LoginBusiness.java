// Stand-in for the Aliyun IoT login SDK: session of the account kept in the cloud store, login through the app's login activity.
package com.aliyun.iot.aep.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;

public class LoginBusiness {
    private static final String SESSION_FILE = "openaccount_session";
    private static final String KEY_LOGIN_ID = "loginId";

    private static final OALoginAdapter loginAdapter = new OALoginAdapter();
    // The caller of login() waiting for the login activity's result.
    private static ILoginCallback pendingCallback;

    public static OALoginAdapter getLoginAdapter() {
        return loginAdapter;
    }

    /**
     * Already signed in: success at once. Otherwise the default login class is started from the
     * application context and the callback waits for its result.
     */
    public static void login(ILoginCallback callback) {
        if (isLogin()) {
            postSuccess(callback);
            return;
        }
        Class<?> loginClass = loginAdapter.getDefaultLoginClass();
        Context context = appContext();
        if (loginClass == null || context == null) {
            postFailure(callback, -1, "no login page");
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, loginClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** There is no Google sign-in service here, so the OAuth login always fails. */
    public static void oauthLogin(Activity activity, ILoginCallback callback) {
        postFailure(callback, -2, "Google sign-in service is not available");
    }

    public static boolean isLogin() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        String loginId = session(context).getString(KEY_LOGIN_ID, null);
        JSONObject account = CloudStore.get().account();
        return loginId != null && account != null && loginId.equals(account.getString("loginId"));
    }

    public static void logout(ILogoutCallback callback) {
        final Context context = appContext();
        final boolean wasLoggedIn = isLogin();
        if (context != null) {
            session(context).edit().remove(KEY_LOGIN_ID).apply();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (wasLoggedIn) {
                    callback.onLogoutSuccess();
                } else {
                    callback.onLogoutFailed(-1, "not logged in");
                }
            }
        });
    }

    /** The signed-in account's profile, or null when nobody is signed in. */
    public static UserInfo getUserInfo() {
        if (!isLogin()) {
            return null;
        }
        JSONObject account = CloudStore.get().account();
        UserInfo info = new UserInfo();
        info.userId = account.getString("userId");
        info.userNick = account.getString("userNick");
        info.userAvatarUrl = account.getString("userAvatarUrl");
        info.userPhone = account.getString("userPhone");
        info.userEmail = account.getString("userEmail");
        return info;
    }

    /** Called by the login activity once the typed account matched: opens the session. */
    public static void loginSucceeded(Context context, String loginId) {
        session(context).edit().putString(KEY_LOGIN_ID, loginId).apply();
        ILoginCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    /** Called by the login activity when it closes without a login. */
    public static void loginCancelled() {
        ILoginCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onLoginFailed(-3, "login cancelled");
        }
    }

    private static SharedPreferences session(Context context) {
        return context.getApplicationContext().getSharedPreferences(SESSION_FILE, Context.MODE_PRIVATE);
    }

    private static void postSuccess(final ILoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }
        });
    }

    private static void postFailure(final ILoginCallback callback, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginFailed(code, message);
                }
            }
        });
    }

    /** The running application, or null before it exists. */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
