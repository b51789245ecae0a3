/*
 * Supplies the mini program's splash screen: a full-size FrameLayout with a background drawable
 * and a centered image spun by a rotate animation. getSplashView stores the container in a field,
 * and onCloseSplash removes that stored view from the given parent. onCloseSplash therefore acts
 * on whatever getSplashView last built.
 */
package com.LanmeNex.AliYunSmart.uniApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.LanmeNex.AliYunSmart.R;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {

    public FrameLayout splashContainer;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View getSplashView(Context context, String s) {
        splashContainer = new FrameLayout(context);

        Drawable mDrawable = context.getResources().getDrawable(R.drawable.guider_bg);
        splashContainer.setBackground(mDrawable);

        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.icon_progress_circle);

        Animation circle_anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        // setInterpolator replaces any interpolator set in the animation resource, so the image
        // turns at a constant speed.
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        img.startAnimation(circle_anim);

        // Full width and 300 pixels tall, since LayoutParams sizes are in pixels; center gravity
        // places the strip in the middle of the container.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                300);
        flp.gravity = Gravity.CENTER;
        splashContainer.addView(img, flp);

        return splashContainer;
    }

    @Override
    public void onCloseSplash(ViewGroup vg) {
        // A null parent is ignored, and the stored container is removed only from the parent
        // passed in.
        if (vg != null) {
            vg.removeView(splashContainer);
        }
    }
}
