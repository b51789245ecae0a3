/*
 * Login screen that runs the inherited SDK login activity but shows this app's own layout, in the
 * saved language. The register and reset-password links each inflate a two-button bottom sheet,
 * and showSelector wires both kinds the same way. The picked channel, "phone" or "email", goes to
 * the SDK UI service, which opens its register page or its reset-password page. The sheet is
 * closed before that page is opened.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.databinding.ActivityOaloginBinding;
import com.LanmeNex.AliYunSmart.databinding.FragmentRegisterSelectorDialogBinding;
import com.LanmeNex.AliYunSmart.databinding.FragmentResetSelectorDialogBinding;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;

/**
 * Account login screen, opened by LoginBusiness.login as the default login class. The account
 * check itself is done by the SDK's LoginActivity; register and reset_password each open a
 * phone-or-e-mail choice that the SDK's own page takes on.
 */
public class OALoginActivity extends LoginActivity {

    private ActivityOaloginBinding binding;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(SupportLanguageUtil.attachBaseContext(newBase, MyApplication.getLanguage(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, as Activity requires; the setContentView call that follows
        // replaces any content view set before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oalogin);
        // The binding is attached to the root of the layout just set, which is the only child of
        // the content frame, so no second copy of the views is inflated.
        binding = ActivityOaloginBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterSelector();
            }
        });
        binding.resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetSelector();
            }
        });
    }

    /**
     * 注册方式选择: 手机或邮箱
     */
    private void showRegisterSelector() {
        FragmentRegisterSelectorDialogBinding b = FragmentRegisterSelectorDialogBinding.inflate(getLayoutInflater());
        showSelector(b.getRoot(), true, b.btnRegisterPhone, b.btnRegisterEmail, b.btnCancel);
    }

    /**
     * 重置密码方式选择: 手机或邮箱
     */
    private void showResetSelector() {
        FragmentResetSelectorDialogBinding b = FragmentResetSelectorDialogBinding.inflate(getLayoutInflater());
        // The reset layout uses the same button ids as the register layout, so the same three
        // fields are passed and only the register flag differs.
        showSelector(b.getRoot(), false, b.btnRegisterPhone, b.btnRegisterEmail, b.btnCancel);
    }

    /** Hands the chosen channel on to the sign-in SDK's register or reset-password page. */
    private void showSelector(View root, final boolean register, final View phone, View email, View cancel) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Phone and email share one listener and are told apart by comparing the clicked
                // view with phone; any other view counts as email.
                String channel = v == phone ? "phone" : "email";
                OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
                if (register) {
                    service.showRegister(OALoginActivity.this, channel);
                } else {
                    service.showResetPassword(OALoginActivity.this, channel);
                }
            }
        };
        phone.setOnClickListener(choice);
        email.setOnClickListener(choice);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sheet is given its layout and shown only after every button has a listener.
        showBottomDialog(dialog, root);
    }

    private void showBottomDialog(Dialog dialog, View content) {
        // Cancelable lets Back close the sheet, and cancel-on-outside-touch closes it on a tap
        // above it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        // Editing wl alone does not resize the window; the full-width, content-height values take
        // effect only when written back here, before show.
        window.setAttributes(wl);
        dialog.show();
    }
}
