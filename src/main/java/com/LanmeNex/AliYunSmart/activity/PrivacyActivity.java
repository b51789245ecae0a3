/*
 * Shows the privacy policy in an embedded web view, choosing the Chinese or English page from the
 * user's language setting. onCreate inflates the layout, then initView binds the title bar and web
 * view, and only after that initData picks the language and loads the page, because initData uses
 * the web view that initView looks up. The title bar's left button closes the screen.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;

public class PrivacyActivity extends BaseActivity {

    /**
     * Both policy page addresses are this prefix plus a file name, so changing the host or port
     * here moves both pages.
     */
    public static final String baseUrl = "http://policy.example:97/";
    public static final String privacyUrlCN = baseUrl + "PrivacyPolicy.html";
    public static final String privacyUrlEN = baseUrl + "PrivacyPolicyEn.html";

    //view
    private CustomTitleBar customTitleBar;
    private WebView privacyWV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        MyApplication.setStatusBar(this);

        initView();
        initData();
    }

    private void initData() {
        MySharedPreferences myShare = MySharedPreferences.getInstance(this);
        // "isFollowSystem" defaults to true when it was never saved, so a fresh install uses the
        // device language. Only when it is explicitly false does the stored "language" value win,
        // and an empty or missing stored value still falls back to the device language.
        boolean isFollowSystem = myShare.getBooleanValue("isFollowSystem", true);
        String language = myShare.getStringValue("language");
        if(isFollowSystem) {
            language = SupportLanguageUtil.getSystemLanguage().getLanguage();//根据系统获取对应语言
        } else {
            if(TextUtils.isEmpty(language)) {
                language = SupportLanguageUtil.getSystemLanguage().getLanguage();//根据系统获取对应语言
            }
        }
        String url;
        // This is a substring test, so any code containing "zh" (such as "zh" or "zh_CN") gets the
        // Chinese page, and everything else (e.g. "en" or "fr") gets the English one.
        if (language.contains("zh")) {
            url = privacyUrlCN;
        } else {
            url = privacyUrlEN;
        }

        // Each override only delegates to the base WebViewClient. Installing a client at all is
        // what keeps page navigation inside this web view instead of handing links to an outside
        // browser app.
        privacyWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        privacyWV.loadUrl(url);
    }

    private void initView() {
        customTitleBar = findViewById(R.id.ctb_privacy);
        privacyWV = findViewById(R.id.wv_privacy);

        customTitleBar.setOnTitleClickListener(titleOnClickListener);
    }

    private void handleLeftBtn() {
        finish();
    }

    /**
     * Only the left title-bar button acts; middle and right clicks are ignored.
     */
    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            handleLeftBtn();
        }

        @Override
        public void onMiddleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };
}
