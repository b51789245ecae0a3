/*
 * Lets the user pick one of five scene cover colours and one of five scene icons, and hands both
 * choices back to the screen that launched it. The starting values arrive as "image" and "icon"
 * inside a Bundle stored under the "bundle" extra. Each tap on a cover or icon row overwrites the
 * matching field and calls setBg, which redraws both rows so the chosen tile shows its selected
 * drawable. Leaving by the back row, the back key or anything that pauses the screen packs the
 * current pair into a result with code 1001 and finishes.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;

@SuppressLint("NonConstantResourceId")
public class SceneCoverActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = SceneCoverActivity.class.getSimpleName();

    /** view **/
    private ImageView iv_scene_cover_04;
    /**
     * Cover rows choose the colour and icon rows choose the icon; each row has a matching
     * ImageView that setBg redraws.
     */
    private RelativeLayout rl_scene_cover_01,rl_scene_cover_back;
    private RelativeLayout rl_scene_cover_02;
    private RelativeLayout rl_scene_cover_03;
    private RelativeLayout rl_scene_cover_04;
    private RelativeLayout rl_scene_cover_05;
    private RelativeLayout rl_scene_icon_01;
    private RelativeLayout rl_scene_icon_02;
    private RelativeLayout rl_scene_icon_03;
    private RelativeLayout rl_scene_icon_04;
    private RelativeLayout rl_scene_icon_05;
    private ImageView iv_scene_cover_01;
    private ImageView iv_scene_cover_02;
    private ImageView iv_scene_cover_03;
    private ImageView iv_scene_cover_05;
    private ImageView iv_scene_icon_01;
    private ImageView iv_scene_icon_02;
    private ImageView iv_scene_icon_03;
    private ImageView iv_scene_icon_04;
    private ImageView iv_scene_icon_05;

    /** other **/
    private String image,icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_cover);
        MyApplication.setStatusBar(this);
        Intent mIntentValue = getIntent();
        // The caller must put a Bundle under "bundle", or getBundleExtra returns null and the next
        // line throws. Both strings must be present as well, because setBg switches on them and a
        // switch on a null String throws NullPointerException.
        Bundle bundle = mIntentValue.getBundleExtra("bundle");
        image = bundle.getString("image");
        icon = bundle.getString("icon");
        // initView must run before initData, because setBg writes to the ImageViews that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        setBg(image,icon);
    }

    private void initView() {
        rl_scene_cover_back = findViewById(R.id.rl_scene_cover_back);
        rl_scene_cover_01 = findViewById(R.id.rl_scene_cover_01);
        rl_scene_cover_02 = findViewById(R.id.rl_scene_cover_02);
        rl_scene_cover_03 = findViewById(R.id.rl_scene_cover_03);
        rl_scene_cover_04 = findViewById(R.id.rl_scene_cover_04);
        rl_scene_cover_05 = findViewById(R.id.rl_scene_cover_05);
        rl_scene_icon_01 = findViewById(R.id.rl_scene_icon_01);
        rl_scene_icon_02 = findViewById(R.id.rl_scene_icon_02);
        rl_scene_icon_03 = findViewById(R.id.rl_scene_icon_03);
        rl_scene_icon_04 = findViewById(R.id.rl_scene_icon_04);
        rl_scene_icon_05 = findViewById(R.id.rl_scene_icon_05);

        iv_scene_cover_01 = findViewById(R.id.iv_scene_cover_01);
        iv_scene_cover_02 = findViewById(R.id.iv_scene_cover_02);
        iv_scene_cover_03 = findViewById(R.id.iv_scene_cover_03);
        iv_scene_cover_04 = findViewById(R.id.iv_scene_cover_04);
        iv_scene_cover_05 = findViewById(R.id.iv_scene_cover_05);
        iv_scene_icon_01 = findViewById(R.id.iv_scene_icon_01);
        iv_scene_icon_02 = findViewById(R.id.iv_scene_icon_02);
        iv_scene_icon_03 = findViewById(R.id.iv_scene_icon_03);
        iv_scene_icon_04 = findViewById(R.id.iv_scene_icon_04);
        iv_scene_icon_05 = findViewById(R.id.iv_scene_icon_05);

        rl_scene_cover_back.setOnClickListener(this);
        rl_scene_cover_01.setOnClickListener(this);
        rl_scene_cover_02.setOnClickListener(this);
        rl_scene_cover_03.setOnClickListener(this);
        rl_scene_cover_04.setOnClickListener(this);
        rl_scene_cover_05.setOnClickListener(this);
        rl_scene_icon_01.setOnClickListener(this);
        rl_scene_icon_02.setOnClickListener(this);
        rl_scene_icon_03.setOnClickListener(this);
        rl_scene_icon_04.setOnClickListener(this);
        rl_scene_icon_05.setOnClickListener(this);
    }

    /**
     * Each switch sets all five tiles of its row, giving the matching tile its "_s" drawable and
     * the others their plain one. This clears the previous highlight without tracking which tile
     * was selected before. For example, type "#F5BD41" highlights the third cover. A value outside
     * the five cases matches nothing and leaves that row as it was.
     */
    private void setBg(String type, String icon) {
        switch (type) {
            case "#EB5555":
                iv_scene_cover_01.setImageResource(R.drawable.ic_cj_fm01_s);
                iv_scene_cover_02.setImageResource(R.drawable.ic_cj_fm02);
                iv_scene_cover_03.setImageResource(R.drawable.ic_cj_fm03);
                iv_scene_cover_04.setImageResource(R.drawable.ic_cj_fm04);
                iv_scene_cover_05.setImageResource(R.drawable.ic_cj_fm05);
                break;
            case "#EE7A2F":
                iv_scene_cover_01.setImageResource(R.drawable.ic_cj_fm01);
                iv_scene_cover_02.setImageResource(R.drawable.ic_cj_fm02_s);
                iv_scene_cover_03.setImageResource(R.drawable.ic_cj_fm03);
                iv_scene_cover_04.setImageResource(R.drawable.ic_cj_fm04);
                iv_scene_cover_05.setImageResource(R.drawable.ic_cj_fm05);
                break;
            case "#F5BD41":
                iv_scene_cover_01.setImageResource(R.drawable.ic_cj_fm01);
                iv_scene_cover_02.setImageResource(R.drawable.ic_cj_fm02);
                iv_scene_cover_03.setImageResource(R.drawable.ic_cj_fm03_s);
                iv_scene_cover_04.setImageResource(R.drawable.ic_cj_fm04);
                iv_scene_cover_05.setImageResource(R.drawable.ic_cj_fm05);
                break;
            case "#7DDA49":
                iv_scene_cover_01.setImageResource(R.drawable.ic_cj_fm01);
                iv_scene_cover_02.setImageResource(R.drawable.ic_cj_fm02);
                iv_scene_cover_03.setImageResource(R.drawable.ic_cj_fm03);
                iv_scene_cover_04.setImageResource(R.drawable.ic_cj_fm04_s);
                iv_scene_cover_05.setImageResource(R.drawable.ic_cj_fm05);
                break;
            case "#5ECDC3":
                iv_scene_cover_01.setImageResource(R.drawable.ic_cj_fm01);
                iv_scene_cover_02.setImageResource(R.drawable.ic_cj_fm02);
                iv_scene_cover_03.setImageResource(R.drawable.ic_cj_fm03);
                iv_scene_cover_04.setImageResource(R.drawable.ic_cj_fm04);
                iv_scene_cover_05.setImageResource(R.drawable.ic_cj_fm05_s);
                break;
        }

        // Icons use the same scheme, with an "s" drawable for the chosen tile and an "n" drawable
        // for the rest; e.g. "ic_cj_04" highlights the fourth icon. The parameter shadows the
        // field, but every caller passes the field itself.
        switch (icon) {
            case "ic_cj_01":
                iv_scene_icon_01.setImageResource(R.drawable.ic_fm_01s);
                iv_scene_icon_02.setImageResource(R.drawable.ic_fm_02n);
                iv_scene_icon_03.setImageResource(R.drawable.ic_fm_03n);
                iv_scene_icon_04.setImageResource(R.drawable.ic_fm_04n);
                iv_scene_icon_05.setImageResource(R.drawable.ic_fm_05n);
                break;
            case "ic_cj_02":
                iv_scene_icon_01.setImageResource(R.drawable.ic_fm_01n);
                iv_scene_icon_02.setImageResource(R.drawable.ic_fm_02s);
                iv_scene_icon_03.setImageResource(R.drawable.ic_fm_03n);
                iv_scene_icon_04.setImageResource(R.drawable.ic_fm_04n);
                iv_scene_icon_05.setImageResource(R.drawable.ic_fm_05n);
                break;
            case "ic_cj_03":
                iv_scene_icon_01.setImageResource(R.drawable.ic_fm_01n);
                iv_scene_icon_02.setImageResource(R.drawable.ic_fm_02n);
                iv_scene_icon_03.setImageResource(R.drawable.ic_fm_03s);
                iv_scene_icon_04.setImageResource(R.drawable.ic_fm_04n);
                iv_scene_icon_05.setImageResource(R.drawable.ic_fm_05n);
                break;
            case "ic_cj_04":
                iv_scene_icon_01.setImageResource(R.drawable.ic_fm_01n);
                iv_scene_icon_02.setImageResource(R.drawable.ic_fm_02n);
                iv_scene_icon_03.setImageResource(R.drawable.ic_fm_03n);
                iv_scene_icon_04.setImageResource(R.drawable.ic_fm_04s);
                iv_scene_icon_05.setImageResource(R.drawable.ic_fm_05n);
                break;
            case "ic_cj_05":
                iv_scene_icon_01.setImageResource(R.drawable.ic_fm_01n);
                iv_scene_icon_02.setImageResource(R.drawable.ic_fm_02n);
                iv_scene_icon_03.setImageResource(R.drawable.ic_fm_03n);
                iv_scene_icon_04.setImageResource(R.drawable.ic_fm_04n);
                iv_scene_icon_05.setImageResource(R.drawable.ic_fm_05s);
                break;
        }

    }

    /**
     * Routing the back key through the back-row handler makes both paths return the same result.
     * super.onBackPressed is not called, so the result is set before finish.
     */
    @Override
    public void onBackPressed() {
        onClick(rl_scene_cover_back);
    }

    /**
     * Any pause, such as switching to another app, also sets the result and finishes, so this
     * screen does not stay in the back stack once hidden. The caller receives whatever image and
     * icon were current at that moment.
     */
    @Override
    public void onPause() {
        super.onPause();
        Intent intent=new Intent();
        Bundle b=new Bundle();
        b.putString("image", image);
        b.putString("icon", icon);
        intent.putExtra("bundle", b);
        setResult(1001,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scene_cover_back:
                // The result mirrors the incoming layout, a Bundle under "bundle" holding "image"
                // and "icon", so the caller reads it with the same keys it used to launch this
                // screen, under result code 1001.
                Intent intent=new Intent();
                Bundle b=new Bundle();
                b.putString("image", image);
                b.putString("icon", icon);
                intent.putExtra("bundle", b);
                setResult(1001,intent);
                finish();
                break;
            // Each cover row stores its fixed colour string in image and redraws while keeping the
            // current icon; e.g. tapping the second cover sets "#EE7A2F", which setBg maps to
            // ic_cj_fm02_s.
            case R.id.rl_scene_cover_01:
                image = "#EB5555";
                setBg(image,icon);
                break;
            case R.id.rl_scene_cover_02:
                image = "#EE7A2F";
                setBg(image,icon);
                break;
            case R.id.rl_scene_cover_03:
                image = "#F5BD41";
                setBg(image,icon);
                break;
            case R.id.rl_scene_cover_04:
                image = "#7DDA49";
                setBg(image,icon);
                break;
            case R.id.rl_scene_cover_05:
                image = "#5ECDC3";
                setBg(image,icon);
                break;
            // Icon rows work the same way on icon and keep the current colour; tapping the fifth
            // sets "ic_cj_05", which highlights ic_fm_05s.
            case R.id.rl_scene_icon_01:
                icon = "ic_cj_01";
                setBg(image,icon);
                break;
            case R.id.rl_scene_icon_02:
                icon = "ic_cj_02";
                setBg(image,icon);
                break;
            case R.id.rl_scene_icon_03:
                icon = "ic_cj_03";
                setBg(image,icon);
                break;
            case R.id.rl_scene_icon_04:
                icon = "ic_cj_04";
                setBg(image,icon);
                break;
            case R.id.rl_scene_icon_05:
                icon = "ic_cj_05";
                setBg(image,icon);
                break;
        }
    }

}
