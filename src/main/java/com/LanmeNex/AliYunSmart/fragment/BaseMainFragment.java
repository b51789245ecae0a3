/*
 * Gives each main tab fragment a FragmentActivity reference, taken from the context it is attached
 * to.
 */
package com.LanmeNex.AliYunSmart.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页各标签页(首页房间、场景、我)的基类
 */
public class BaseMainFragment extends SupportFragment {

    /**
     * 宿主Activity，在onAttach中赋值
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity. Subclasses see
        // null here until onAttach has run.
        activity = (FragmentActivity) context;
    }
}
