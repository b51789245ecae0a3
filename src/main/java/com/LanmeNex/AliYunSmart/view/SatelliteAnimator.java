package com.LanmeNex.AliYunSmart.view;

import android.animation.ValueAnimator;

/**
 * 扫描设备时的环绕动画，页面隐藏或弹出权限对话框时调用cancel()停止
 */
public class SatelliteAnimator extends ValueAnimator {
}
