// Stand-in for the Aliyun device-center provisioning: joins a waiting device of the cloud store to Wi-Fi and gives it a bind token.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

public class AddDeviceBiz {
    private static AddDeviceBiz instance;

    private DeviceInfo device;
    private String provisionMode;
    private int provisionTimeOut = 60;
    private IAddDeviceListener listener;
    /** Bumped by every start and stop, so callbacks of a stopped run are dropped. */
    private int session;

    public static synchronized AddDeviceBiz getInstance() {
        if (instance == null) {
            instance = new AddDeviceBiz();
        }
        return instance;
    }

    public synchronized void setDevice(DeviceInfo deviceInfo) {
        this.device = deviceInfo;
    }

    /**
     * Nothing in this stub reads the stored mode. The public SDK uses it to choose how the device
     * is provisioned.
     */
    public synchronized void setAliProvisionMode(String mode) {
        this.provisionMode = mode;
    }

    public synchronized void setProvisionTimeOut(int seconds) {
        this.provisionTimeOut = seconds;
    }

    /** Checks the device set with setDevice, then asks for the Wi-Fi (onProvisionPrepare). */
    public synchronized void startAddDevice(Context context, IAddDeviceListener listener) {
        this.listener = listener;
        final int run = ++session;
        final DeviceInfo target = device;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IAddDeviceListener l = current(run);
                if (l == null) {
                    return;
                }
                if (target == null || (isEmpty(target.mac) && isEmpty(target.productKey))) {
                    DCErrorCode code = new DCErrorCode("PROVISION_PARAMS_ERROR", "101").setMsg("No device was set to provision.");
                    l.onPreCheck(false, code);
                    l.onProvisionedResult(false, target == null ? new DeviceInfo() : target, code);
                    return;
                }
                l.onPreCheck(true, null);
                l.onProvisionPrepare(1);
            }
        });
    }

    /** Sends the Wi-Fi to the device; it succeeds when the device waits in the cloud store. */
    public synchronized void toggleProvision(final String ssid, final String password, int timeoutSeconds) {
        // The password and timeoutSeconds arguments are ignored and nothing is sent to a device or
        // waited for. The outcome depends only on whether the store has a waiting device. The
        // public SDK sends the Wi-Fi credentials to the device and waits up to the timeout.
        final int run = session;
        final DeviceInfo target = device;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IAddDeviceListener l = current(run);
                if (l == null) {
                    return;
                }
                l.onProvisioning();
                if (target == null || isEmpty(ssid)) {
                    l.onProvisionedResult(false, target == null ? new DeviceInfo() : target, new DCErrorCode("PROVISION_PARAMS_ERROR", "101")
                            .setMsg(target == null ? "No device was set to provision." : "The Wi-Fi name is empty."));
                    return;
                }
                l.onProvisionStatus(new ProvisionStatus(1, "sending Wi-Fi to " + (isEmpty(target.mac) ? target.productKey : target.mac)));
                JSONObject provisioned = CloudStore.get().provision(target.mac, target.productKey, target.deviceName);
                if (provisioned == null) {
                    l.onProvisionedResult(false, target, new DCErrorCode("PROVISION_TIMEOUT", "102").setSubcode("102001")
                            .setMsg("No waiting device answered within " + provisionTimeOut + " s."));
                    return;
                }
                DeviceInfo result = new DeviceInfo();
                result.productKey = provisioned.getString("productKey");
                result.productId = provisioned.getString("productId");
                result.deviceName = provisioned.getString("deviceName");
                result.mac = provisioned.getString("mac");
                result.linkType = target.linkType;
                l.onProvisionedResult(true, result, null);
            }
        });
    }

    public synchronized void stopAddDevice() {
        session++;
        listener = null;
    }

    private synchronized IAddDeviceListener current(int run) {
        return run == session ? listener : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
