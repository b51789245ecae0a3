// Stand-in for the OpenAccount sign-in SDK: hands out its services.
package com.alibaba.sdk.android.openaccount;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;

import java.util.HashMap;
import java.util.Map;

public class OpenAccountSDK {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(OpenAccountUIService.class, new OpenAccountUIService());
        services.put(OauthService.class, new OauthService());
    }

    /** The service of that type, or null when the SDK has none. */
    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
