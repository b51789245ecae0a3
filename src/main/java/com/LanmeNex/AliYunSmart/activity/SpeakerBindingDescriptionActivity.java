/*
 * Explains how to link the app with one of two voice assistants. The "type" extra picks the logo,
 * title, button text and which instruction ScrollView is shown. It also sets packageName and url,
 * which the button's click listener reads later. The button opens the matching companion app if it
 * is installed, or else its store page through a browser.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.utils.AppJumpUtil;

public class SpeakerBindingDescriptionActivity extends AppCompatActivity {

    private CustomTitleBar customTitleBar;
    private ImageView sprakerIcon;
    private TextView gotoAppTV;
    private ScrollView alexaContentSL;
    private ScrollView googleContentSL;


    /**
     * Both branches in onCreate overwrite these two fields before the click listener is attached,
     * so the click handler never reads these initial values.
     */
    private String packageName = "com.google.android.apps.chromecast.app";
    private String url = "https://play.google.com/store/apps/details?id=com.google.android.apps.chromecast.app";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_binding_description);

        MyApplication.setStatusBar(SpeakerBindingDescriptionActivity.this);

        customTitleBar = findViewById(R.id.ctb_speaker_description);
        sprakerIcon = findViewById(R.id.iv_speaker_icon);
        gotoAppTV = findViewById(R.id.tv_goto_app);
        alexaContentSL = findViewById(R.id.sl_content_alexa);
        googleContentSL = findViewById(R.id.sl_content_google_assistant);

        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        Intent intent = getIntent();
        // A missing "type" extra gives 0 and selects the first layout; any other value, such as 1
        // or 5, selects the second.
        int type = intent.getIntExtra("type",0);

        if (type == 0) {
            sprakerIcon.setImageResource(R.drawable.logo_amazon_alexa);
            customTitleBar.setTitleText("Amazon Alexa");
            packageName = "com.amazon.dee.app";
            url = "https://play.google.com/store/apps/details?id=com.amazon.dee.app";
            gotoAppTV.setText("Go to Amazon Alexa");
            alexaContentSL.setVisibility(View.VISIBLE);
            googleContentSL.setVisibility(View.GONE);
        }else {
            sprakerIcon.setImageResource(R.drawable.google_title);
            customTitleBar.setTitleText("Google assistant");
            packageName = "com.google.android.apps.chromecast.app";
            url = "https://play.google.com/store/apps/details?id=com.google.android.apps.chromecast.app";
            gotoAppTV.setText("Go to Google Home");
            alexaContentSL.setVisibility(View.GONE);
            googleContentSL.setVisibility(View.VISIBLE);
        }

        // Reads the packageName and url fields chosen above. It checks with AppJumpUtil whether
        // the app is installed, and falls back to the web url only when it is not.
        gotoAppTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppJumpUtil.isAppInstalled(SpeakerBindingDescriptionActivity.this,packageName)){
                    AppJumpUtil.JumpToApp(SpeakerBindingDescriptionActivity.this,packageName);
                }else {
                    openBrowser(url);
                }
            }
        });

    }

    /**
     * Only the left title button acts, closing the screen; the middle and right callbacks do
     * nothing.
     */
    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onMiddleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    /**
     * Hands the parsed URI to whatever app handles ACTION_VIEW for it, normally a browser for an
     * https link.
     */
    public void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
