// Stand-in for the Aliyun device-center provisioning progress report.
package com.aliyun.alink.business.devicecenter.api.add;

public class ProvisionStatus {
    private final int code;
    private final String message;

    public ProvisionStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ProvisionStatus{code=" + code + ", message=" + message + "}";
    }
}
