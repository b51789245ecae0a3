// Stand-in for the OpenAccount sign-in SDK: switches of its sign-in flows.
package com.alibaba.sdk.android.openaccount.ui;

public class OpenAccountUIConfigs {

    public static class AccountPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers = true;
        public static boolean showAlertForPwdErrorToManyTimes = false;
    }

    public static class ChangeMobileFlow {
        public static boolean supportForeignMobileNumbers = true;
    }

    public static class MobileRegisterFlow {
        public static boolean supportForeignMobileNumbers = true;
    }

    public static class MobileResetPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers = true;
    }

    public static class OneStepMobileRegisterFlow {
        public static boolean supportForeignMobileNumbers = true;
    }
}
