// Stand-in for the OpenAccount sign-in SDK: its account/password login screen, checked against the cloud store's account.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

/**
 * Subclasses set a layout holding an InputBoxWithHistory with id login_id and a PasswordInputBox
 * with id password; a view with id login_with_sms_code opens the SMS-login page. A login button is added below the password box unless the layout has a view
 * with id login.
 */
public class LoginActivity extends AppCompatActivity {
    protected InputBoxWithHistory loginIdInputBox;
    protected PasswordInputBox passwordInputBox;
    protected View loginButton;
    private boolean loggedIn;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        loginIdInputBox = (InputBoxWithHistory) findViewByName("login_id");
        View smsLogin = findViewByName("login_with_sms_code");
        if (smsLogin != null) {
            smsLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountFlowActivity.open(LoginActivity.this, "sms_login", "phone");
                }
            });
        }
        passwordInputBox = (PasswordInputBox) findViewByName("password");
        if (loginButton != null) {
            return;
        }
        loginButton = findViewByName("login");
        if (loginButton == null && passwordInputBox != null && passwordInputBox.getParent() instanceof ViewGroup) {
            Button button = new Button(this);
            button.setText("Login");
            ViewGroup parent = (ViewGroup) passwordInputBox.getParent();
            parent.addView(button, parent.indexOfChild(passwordInputBox) + 1,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loginButton = button;
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }
    }

    /** Checks the typed account and password; on a match the session opens and the screen closes. */
    protected void login() {
        String loginId = loginIdInputBox == null ? "" : loginIdInputBox.getInputBoxText().trim();
        String password = passwordInputBox == null ? "" : passwordInputBox.getInputBoxText();
        if (TextUtils.isEmpty(loginId)) {
            Toast.makeText(this, "Please enter your account", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please enter your password", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject account = CloudStore.get().account();
        if (account == null || !loginId.equalsIgnoreCase(account.getString("loginId"))) {
            Toast.makeText(this, "Login failed: account does not exist", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(account.getString("password"))) {
            Toast.makeText(this, "Login failed: wrong account or password", Toast.LENGTH_SHORT).show();
            return;
        }
        loggedIn = true;
        LoginBusiness.loginSucceeded(this, account.getString("loginId"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !loggedIn) {
            LoginBusiness.loginCancelled();
        }
    }

    private View findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
