// Stand-in for the Aliyun device-center error code.
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    public String code;
    public String subcode;
    public String codeName;
    public String msg;

    public DCErrorCode(String codeName, String code) {
        this.codeName = codeName;
        this.code = code;
    }

    public DCErrorCode setSubcode(String subcode) {
        this.subcode = subcode;
        return this;
    }

    public DCErrorCode setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "DCErrorCode{code=" + code + ", subcode=" + subcode + ", codeName=" + codeName + ", msg=" + msg + "}";
    }
}
