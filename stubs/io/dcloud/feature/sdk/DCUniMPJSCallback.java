// Stand-in for the DCloud uni-mini-program SDK: the reply channel to the mini program that sent an event.
package io.dcloud.feature.sdk;

public class DCUniMPJSCallback {

    /** Hands the reply to the mini program; the host page shows it (its JS is not run). */
    public void invoke(Object data) {
        DCUniMPSDK.getInstance().showOnPage("reply", data);
    }
}
