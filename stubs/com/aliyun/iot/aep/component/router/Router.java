// Stand-in for the Aliyun IoT SDK router: SDK pages are not rebuilt, every route opens one plain page showing it.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, RouterPageActivity.class);
        intent.putExtra(RouterPageActivity.EXTRA_URL, url);
        if (bundle != null) {
            intent.putExtra(RouterPageActivity.EXTRA_ARGS, bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
