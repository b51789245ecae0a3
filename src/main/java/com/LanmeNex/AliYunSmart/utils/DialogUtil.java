package com.LanmeNex.AliYunSmart.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.databinding.DialogTipBinding;

/**
 * Loading dialogs (layout dialog_tip). The create methods return the dialog already shown.
 */
public class DialogUtil {


    /**
     * Shows a loading dialog. Back closes it; a tap outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        DialogTipBinding binding = DialogTipBinding.inflate(LayoutInflater.from(context));
        binding.tipTextView.setText(context.getResources().getString(R.string.dialog_loading));
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows a loading dialog that closes itself after timeoutMs and then toasts timeoutText,
     * unless it was closed before.
     */
    public static Dialog createLoadingDialogOT(Context context, int timeoutMs, final String timeoutText) {
        final Dialog dialog = createLoadingDialog(context);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    closeDialog(dialog);
                    ToastUtil.shortToast(appContext, timeoutText);
                }
            }
        }, timeoutMs);
        return dialog;
    }

    /**
     * Closes dialog if it is showing. Accepts null and may be called from any thread.
     */
    public static void closeDialog(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // the window is already gone with its activity
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            close.run();
        } else {
            new Handler(Looper.getMainLooper()).post(close);
        }
    }
}
