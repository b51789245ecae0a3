// Stand-in for the DCloud uni-mini-program SDK: result callback of its jobs (e.g. unpacking a .wgt).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
