/*
 * Hosts a QR-code scanner and returns the decoded text to the caller as the activity result.
 * onCreate installs a zxing CaptureFragment in the container and asks for camera and storage
 * permissions. A code can come from the live camera through analyzeCallback, or from an image the
 * user picks, which onActivityResult decodes with CodeUtils.analyzeBitmap. Both paths end in
 * notifySuccess or notifyFailure. Each sets RESULT_OK with a bundle holding result_type and
 * result_string, then finishes, so callers tell success from failure only by result_type.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.utils.BitmapUtil;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class DeviceScanActivity extends FragmentActivity implements View.OnClickListener{

    private RelativeLayout backRL;
    private TextView albumTV;

    /**
     * Request code for the image picker; onActivityResult decodes a result only when it carries
     * this code.
     */
    private int REQUEST_IMAGE = 1;

    /**
     * Given to the camera fragment; either outcome finishes the activity, so one scan attempt ends
     * the screen.
     */
    public CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
           notifySuccess(DeviceScanActivity.this, result);
        }

        @Override
        public void onAnalyzeFailed() {
            notifyFailure(DeviceScanActivity.this);
        }
    };

    /**
     * Static entry used by both the camera and album callbacks; it forwards to the private method
     * of the given activity.
     */
    public static void notifySuccess(DeviceScanActivity activity, String result){
        activity.analyzeSuccess(result);
    }

    /**
     * Success reply: a scanned string "ABC" comes back as result_type=1, result_string="ABC", and
     * finish() then hands it to the caller.
     */
    private void analyzeSuccess(String result){
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public static void notifyFailure(DeviceScanActivity activity){
        activity.analyzeFailed();
    }

    /**
     * Failure reply has the same shape with result_type 2 and an empty string, still under
     * RESULT_OK.
     */
    private void analyzeFailed(){
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE lets the user pick any openable image; the chosen
     * Uri comes back to onActivityResult under REQUEST_IMAGE.
     */
    private void handleAlbum(){
        // 跳转到系统的图片选择
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent,REQUEST_IMAGE);
    }

    private void handleBack(){
        finish();
    }

    private void initData() {
        // Both permissions are requested together when either is missing, with request code 0,
        // which is the code onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_device_scan_back);
        albumTV = (TextView) findViewById(R.id.tv_device_scan_album);

        backRL.setOnClickListener(this);
        albumTV.setOnClickListener(this);

        // The custom layout activity_my_camera goes into the fragment arguments, and the callback
        // is set, before the replace transaction adds the fragment.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /*
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before super, so resources loaded
        // by this activity use that locale.
        String language = MyApplication.getLanguage(newBase);
        super.attachBaseContext(SupportLanguageUtil.attachBaseContext(newBase, language));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. When the picker returns no intent, nothing is decoded and the
        // scanner stays open.
        if (requestCode == REQUEST_IMAGE && data != null){
            Uri uri = data.getData();
            // The content Uri becomes a file path because analyzeBitmap takes a path; a failed
            // decode closes the screen with result_type 2.
            String path = BitmapUtil.getPathByUri4kitkat(this, uri);
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                   notifySuccess(DeviceScanActivity.this, result);
                }

                @Override
                public void onAnalyzeFailed() {
                   notifyFailure(DeviceScanActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_device_scan_back:
                handleBack();
                break;
            case R.id.tv_device_scan_album:
                handleAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        MyApplication.setStatusBar(this);
        // initView runs before initData, so the scanner fragment is attached while the permission
        // prompt is still pending.
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 0:
                // Each permission's outcome is only logged, and a denial does not close the
                // activity. The grantResults.length check keeps the loop from indexing past that
                // array.
                for (int i = 0; i < permissions.length; i++) {
                    switch (permissions[i]){
                        case Manifest.permission.CAMERA:
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            if(grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                                Log.i("DeviceScanActivity", "获取权限成功");
                            }else {
                                Log.e("DeviceScanActivity", "获取权限失败");
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
