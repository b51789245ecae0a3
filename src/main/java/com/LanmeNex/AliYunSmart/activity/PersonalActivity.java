/*
 * Lets a signed-in user view and change their profile: avatar, nickname link, region, logout and
 * account removal. The avatar path runs from a popup choice into the album or camera, then a crop
 * screen, then a background thread that uploads the cropped file to object storage and records its
 * URL in the account profile. The phone IDs ruling these steps are kept in the request codes and
 * in the shared fields mImagePath, photoOutputUri and uritempFile. SDK callbacks report outcomes
 * only as message codes to messageHandler, which runs on the main thread and updates the screen.
 * Logout and account removal both clear the stored login state, close the tracked activities and
 * open GuiderActivity.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.custom.IconPopwindow;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.FileProvider7;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.PhotoUtils;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the profile rows; popup and title bar clicks go through the
 * separate listener fields below.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag, the simple class name.
     */
    private final String TAG = PersonalActivity.class.getSimpleName();
    //控件
    private CustomTitleBar customTitleBar;
    /**
     * Target of both Glide loads: the saved avatar URL in onResume and the freshly uploaded URL
     * after UPDATE_SUCCESS.
     */
    private RoundedImageView headRIV;
    private RelativeLayout headRL, nickNameRL, logoutRL, unSubscribeRL, setPasswordRL;
    private TextView nickNameTV, phoneTV, timeZoneTV;
    private ImageView bindFacebookIV, bindPhoneIV, bindQqIV, bindTwitterIV, bindWeixinIV;
    //参数
    private UserInfo userInfo;
    /**
     * Assigned in initData and written by the logout and account-removal handlers to drop the
     * stored login flag and home entity.
     */
    private MySharedPreferences mySharedPreferences;
    /**
     * Its changeToMap converts the "params" object in unregisterUser into the map the request
     * builder takes.
     */
    private AliApi aliApi;
    private Dialog loadingDialog;
    private String headValue;
    /**
     * Set once in initData to headIconSmall.png in the app's external cache directory; on SDK
     * levels below 30 the crop screen is told to write here.
     */
    private String mImagePath; //存储获取的头像文件的路径
    /**
     * A FileProvider7 URI for the mImagePath file: the camera writes its photo here, and on SDK
     * 30+ the crop screen reads from and writes to it.
     */
    private Uri photoOutputUri;// 裁剪后图片输出的路径
    private Uri fileUri;// 获取到的图片路径 真实路径file

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: album pick,
     * camera capture and crop result.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Message codes for the avatar upload outcome, handled in messageHandler.
     */
    private static final int UPDATE_SUCCESS = 163;
    private static final int UPDATE_FAILURE = 164;
    /**
     * Crop output size in pixels, read only by cropRawPhoto; the other crop paths pass 600
     * directly.
     */
    private static int output_X = 600;
    private static int output_Y = 600;
    private String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    /**
     * Replaced by a new popup on each head-row tap; popwindowClickListener dismisses it before
     * acting on the choice.
     */
    private IconPopwindow iconPopwindow;
    /**
     * The cropped image URI: written on the background thread in the crop-result branch, or by
     * cropRawPhoto, and read by postIcon to find the file to upload.
     */
    private Uri uritempFile;
    private File pngFile;
    /*点击事件监听*/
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

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {

        //子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以根据msg的what属性去处理不同的消息
            DialogUtil.closeDialog(loadingDialog);
            // Every message closes loadingDialog first, even a what that no case below matches.
            switch (msg.what) {
                case UPDATE_SUCCESS: {
                    // Rebuilds the same URL that addAvatar stored: for userId "u1" it is
                    // avatarBaseUrl + "u1.png". The URL stays the same after each upload, so the
                    // disk and memory caches are switched off to fetch the new image and not a
                    // stale copy.
                    String headUrl = Constants.avatarBaseUrl + userInfo.userId + ".png";
                    Glide.with(PersonalActivity.this)
                            .load(headUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE )
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.iv_default_head)
                            .into(headRIV);
                    // Runs after the profile update, which in turn runs only after a successful
                    // upload.
                    ToastUtil.shortToast(PersonalActivity.this, getResources().getString(R.string.personal_change_icon_success));
                } break;
                case UPDATE_FAILURE: {
                    ToastUtil.shortToast(PersonalActivity.this, getResources().getString(R.string.modify_avatar_fail));
                } break;
                // UNSUBSCRIBE_SUCCESS and UNSUBSCRIBE_FAILURE (111, 112) are the account removal
                // results sent by unregisterUser. They share the what space with UPDATE_SUCCESS and
                // UPDATE_FAILURE (163, 164), so new codes must not collide.
                case Constants.UNSUBSCRIBE_SUCCESS:{
                    /* 注销帐号结果处理 */
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Log.i(TAG, "注销用户返回的json-->>"+jsonObject);
                    try {
                        // Success is judged only by the presence of "result", and unregisterUser
                        // puts that key into every UNSUBSCRIBE_SUCCESS message.
                        if (jsonObject.containsKey("result")) {
                            //注销成功响应
                            ToastUtil.shortToast(PersonalActivity.this, getResources().getString(R.string.personal_unsubscribe_success));
                            // Same teardown as a successful logout: clear the stored login flag
                            // and home entity, finish the tracked activities, then open
                            // GuiderActivity.
                            mySharedPreferences.setBooleanValue("isLogin", false);
                            mySharedPreferences.setHomeEntity("homeEntity", null);
                            MyApplication.clearActivity();
                            Intent intent = new Intent();
                            intent.setClass(PersonalActivity.this, GuiderActivity.class);
                            startActivity(intent);

                        }else{
                            //注销失败响应
                            jsonObject.getString("error_message");
                            // The error_message value is read but not shown; the user sees the
                            // generic failure text.
                            ToastUtil.shortToast(PersonalActivity.this, getResources().getString(R.string.personal_unsubscribe_failure));
                        }
                    } catch (JSONException e) {
                        // A JSON error here only logs; no toast is shown and the user stays on
                        // this screen.
                        e.printStackTrace();
                    }
                }break;
                // Sent by unregisterUser for a transport failure or a non-200 response code; the
                // message object is not read.
                case Constants.UNSUBSCRIBE_FAILURE:{
                    /* 注销帐号失败 */
                    ToastUtil.shortToast(PersonalActivity.this, getResources().getString(R.string.personal_unsubscribe_failure));
                }break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and initView runs before
        // initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        MyApplication.setStatusBar(PersonalActivity.this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so edits made in NickNameActivity appear on return; if it is
        // null the views keep their layout text.
        userInfo = LoginBusiness.getUserInfo();
        /* 设置用户头像、昵称、注册手机号或者邮箱 */
        String headSmallImgUrl = null;
        if (userInfo != null){
            headSmallImgUrl = userInfo.userAvatarUrl;
            Log.e(TAG, "ImageUrl=" + headSmallImgUrl);
            // An empty avatar URL leaves whatever image headRIV already shows.
            if (!TextUtils.isEmpty(headSmallImgUrl)) {
                Glide.with(this)
                        .load(headSmallImgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.iv_default_head)
                        .into(headRIV);
            }

            String nikename = userInfo.userNick;
            // The literal text "null" is treated like an empty value and not shown.
            if (!TextUtils.isEmpty(nikename) && !nikename.equals("null")) {
                nickNameTV.setText(nikename);
            }

            String phone = userInfo.userPhone;
            String email = userInfo.userEmail;
            // A usable phone number takes priority over the email; if both are empty or "null",
            // the field is left unchanged.
            if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
                //在这里显示手机号
                phoneTV.setText(phone);
            }else if(!TextUtils.isEmpty(email) && !email.equals("null")){
                //在这里显示邮箱
                phoneTV.setText(email);
            }
            /* 设置区域 */
            setTimeZone();
        }
    }
    /*界面初始化*/
    private void initView() {
        // Registers this screen with MyApplication so that clearActivity, called on logout or
        // account removal, finishes it as well.
        MyApplication.addActivity(this);
        customTitleBar = (CustomTitleBar)findViewById(R.id.ctb_personal);
        headRIV = (RoundedImageView)findViewById(R.id.riv_personal_head_content);
        headRL = (RelativeLayout)findViewById(R.id.rl_personal_head);
        nickNameTV = (TextView)findViewById(R.id.tv_personal_nickname_content);
        unSubscribeRL = (RelativeLayout)findViewById(R.id.rl_personal_unsubscribe);
        nickNameRL = (RelativeLayout)findViewById(R.id.rl_personal_nickname);
        phoneTV = (TextView)findViewById(R.id.tv_personal_phonenum_content);
        timeZoneTV = (TextView)findViewById(R.id.tv_personall_phone_timezone_content);
        logoutRL = (RelativeLayout)findViewById(R.id.rl_personal_logout);

        // Only the four rows and the title bar get listeners; the other row and image fields are
        // never looked up here.
        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        headRL.setOnClickListener(this);
        nickNameRL.setOnClickListener(this);
        logoutRL.setOnClickListener(this);
        unSubscribeRL.setOnClickListener(this);
    }

    /**
     * 显示注销对话框
     */
    private void unSubscribe(){
        // Builds the account-removal confirmation from dialog_logout, reusing its title, message,
        // cancel and confirm views.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        final TextView titleTV = (TextView) v.findViewById(R.id.tv_title);
        final TextView messageTV = (TextView) v.findViewById(R.id.tv_message);
        final TextView cancelTV = (TextView) v.findViewById(R.id.tv_cancel);
        final TextView confirmTV = (TextView) v.findViewById(R.id.tv_confirm);
        // The shared layout may hide the message view by default, so it is made visible for the
        // removal warning text.
        messageTV.setVisibility(View.VISIBLE);

        titleTV.setText(getResources().getString(R.string.personal_unsubscribe));
        messageTV.setText(getResources().getString(R.string.personal_unsubscribe_tips));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "注销账号");
                //请求阿里云服务器，注销账户
                Map<String, Object> mapParams = new HashMap<>();
                Map<String, Object> jsonObj = new HashMap<>();
                jsonObj.put("router", "/account/unregister");
                jsonObj.put("apiVersion", "1.0.6");
                jsonObj.put("protocol", "https");
                jsonObj.put("isAuth", true);
                jsonObj.put("timeoutInterval", 10000);
                jsonObj.put("params", mapParams);
                // Packs the gateway settings into a fastjson object that unregisterUser reads back
                // key by key: router, apiVersion, protocol, isAuth, timeoutInterval and params.
                JSONObject param = new JSONObject(jsonObj);
                // The request runs asynchronously, so the dialog closes at once and the result
                // arrives later as an UNSUBSCRIBE message.
                unregisterUser("CancelAccount", param);
                dialog.dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Back press and outside taps close the dialog with no request sent.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 设置布局
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置宽高
        Window window = dialog.getWindow();
        // Width and height are changed on the window's current attributes and applied by
        // setAttributes after gravity and animation are set.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setGravity(Gravity.CENTER);
        // 设置动画
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        // 设置属性
        window.setAttributes(wl);

        // Shown only after the content view and window attributes are set.
        dialog.show();
    }

    /*初始化数据*/
    private void initData() {
        // Besides loading shared state, this asks for camera and storage access in one request
        // (code 0) when any of the three permissions is missing.
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();

        //图片输出-临时文件
        mImagePath = getApplicationContext().getExternalCacheDir().getPath() +"/" +"headIconSmall"+".png";
        // Computed once per screen, so the camera and crop intents all share this one file URI.
        photoOutputUri = FileProvider7.getUriForFile(this,new File(mImagePath));

        //检查权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 0);
        }

    }

    /*按钮点击事件*/
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            //头像
            case R.id.rl_personal_head://更换头像
                handleHead();
                break;
            //注册账号
            case R.id.rl_personal_nickname://我的注册账号设置昵称
                handleNickName();
                break;
            case R.id.rl_personal_unsubscribe://注销账号
                unSubscribe();
                break;
            case R.id.rl_personal_logout://退出登录
                handleLogout();
                break;
            default:
                break;
        }

    }

    /*头像*/
    private void handleHead() {
        //获取pop窗口
        iconPopwindow = new IconPopwindow(this, popwindowClickListener);
        //显示窗口
        iconPopwindow.showAtLocation((View) findViewById(R.id.ll_personal), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }



    //PopWindow的点击事件监听
    public View.OnClickListener popwindowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //隐藏底部pop菜单
            iconPopwindow.dismiss();

            // The popup is dismissed before dispatching, so an id other than album or camera
            // simply closes it.
            switch(v.getId()){
                //相册
                case R.id.popwindowAlbumTV:
                    handleAlbum();
                    break;
                //摄像
                case R.id.popwindowCameraTV:
                    handleCamera();
                    break;
            }

        }
    };

    /*返回按钮*/
    private void handleLeftBtn() {
        // Only finishes this screen; no profile state is saved.
        PersonalActivity.this.finish();
    }

    /*注册账号*/
    private void handleNickName() {
        Intent intent = new Intent();
        intent.setClass(PersonalActivity.this, NickNameActivity.class);
        startActivity(intent);
    }

    /*注册手机号-密码*/
    private void handlePassword() {

    }

    /*退出登录*/
    private void handleLogout() {
        // Logout is only attempted when the SDK reports a session; otherwise the same failure
        // toast is shown at once.
        if(LoginBusiness.isLogin()) {
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    Log.i(TAG, "登出成功");
                    // Toasts use the application context, so they still show after clearActivity
                    // finishes this screen.
                    mySharedPreferences.setBooleanValue("isLogin", false);
                    mySharedPreferences.setHomeEntity("homeEntity", null);
                    ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_success));
                    MyApplication.clearActivity();
                    Intent intent = new Intent();
                    intent.setClass(PersonalActivity.this, GuiderActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onLogoutFailed(int code, String message) {
                    Log.i(TAG, "登出失败");
                    ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_failure));
                }
            });
        }else {
            ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_failure));
        }
    }

    /*判断sdcard是否存在*/
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only when the state equals MEDIA_MOUNTED; read-only mounts and all other states
        // give false.
        return state.equals(Environment.MEDIA_MOUNTED)?true:false;
    }

    /*启动相机*/
    private void handleCamera(){
        //判断当前有无授权情况
        if (ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission this only asks for it with request code 1; the camera is
            // not opened in the same tap.
            ActivityCompat.requestPermissions(PersonalActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //有权限就打开相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The grant flags let the camera app write into the FileProvider URI passed as
            // EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //创建图片保存地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
            // The photo goes to photoOutputUri and not to the result intent, which is why the
            // camera-result branch crops photoOutputUri.
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }


    }

    /*启动相册*/
    private void handleAlbum() {
        //判断当前有无授权情况
        if (ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both storage permissions are asked for together with request code 2 when either one
            // is missing.
            ActivityCompat.requestPermissions(PersonalActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            //有权限就打开相册
            Intent intent = new Intent();
            // On SDK 30+ the pick targets the MediaStore images collection directly; below that it
            // asks for any image by MIME type. Both paths use ACTION_PICK.
            if (Build.VERSION.SDK_INT >= 30) {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
            }
            //打开相册，获取数据，并把数据返回到onActivityResult
            startActivityForResult(intent, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 获取图片路径。
     * @param uri 图片Uri
     */
    public static String imageUri2Path(Context context, Uri uri){
        // Returns null for a null URI, a null cursor or an empty cursor; otherwise the DATA column
        // of the first row.
        String path = null;
        if(uri == null){
            return null;
        }
        // Asks only for the DATA column, which holds the file path for media-store image URIs.
        String[] projection = new String[] {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri,projection, null,null, null);

        if(cursor != null && cursor.moveToFirst()){
            path = cursor.getString(cursor.getColumnIndex(projection[0]));
        }

        // The cursor is closed in every non-null case, whether or not a row was found.
        if(cursor != null){
            cursor.close();
        }
        return path;
    }

    // 根据计算得到的inSampleSize值对图片进行合适的缩小
    private int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){
        //1.获取到图片的最大宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images that fit inside the requested box keep the factor 1.
        if(height > reqHeight || width > reqWidth){
            //2.先取到缩小一半后的图片宽高   宽高必须是2的整数次幂
            int halfHeight = height/2;
            int halfWidth = width/2;
            //3.取到最终缩小的比例
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth){
                inSampleSize*=2;
            }
        }
        return inSampleSize;
    }



    /*添加头像*/
    private void addAvatar() {
        // The stored URL is fixed per user, avatarBaseUrl + userId + ".png", matching both the
        // object key that postIcon uploads and the URL that messageHandler reloads.
        String headUrl = Constants.avatarBaseUrl + userInfo.userId + ".png";
        Log.e(TAG, "添加头像地址: " + headUrl);
        Map<String, Object> customInfo = new LinkedHashMap<String, Object>();
        // 用户的头像地址
        customInfo.put("avatarUrl", headUrl);

        // Writes avatarUrl into the account's custom profile through the OpenAccount UI service.
        OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
        service.updateProfile(getApplicationContext(), customInfo, new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // 更新自定义信息失败
                Log.e(TAG, "updateProfile errorCode=" +  code + " ,errorMessage=" + msg);
                // Profile failures and upload failures both end in the same UPDATE_FAILURE toast.
                HandlerUtil.sendMessage(UPDATE_FAILURE,messageHandler);
            }

            @Override
            public void onSuccess(OpenAccountSession arg0) {
                // 更新自定义信息成功
                Log.e(TAG, "updateProfile onSuccess");
                // Only this path leads to the avatar reload in messageHandler.
                HandlerUtil.sendMessage(UPDATE_SUCCESS,messageHandler);
            }
        });
    }

    /**
     * 上传头像至阿里云
     * @param rawBitmap
     */
    private void postIcon(Bitmap rawBitmap) {
        // The upload reads the file behind uritempFile's path component; the decoded bitmap
        // argument is not used.
        String path = uritempFile.getPath();
        File avatarFile = new File(path);

        //1、实例化OSSClient
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        String securityToken = "";
        // Builds an STS-token credential provider from the key id, secret and security token given
        // here.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        String endpoint = "https://oss-cn-beijing.aliyuncs.com";
        // A new client is made for every upload, bound to the endpoint above.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        //使用日志分析操作 ; 如果不想使用，可以不调用此方法
        OSSLog.enableLog();
        //2、创建请求：PutObjectRequest
        String bucketName = "iplink-storage";
        //云空间中的文件路径
        String objectKey = "i.Link/app_user_avatar/" + userInfo.userId + ".png";
        //本地文件的存储路径
        String filePath =  avatarFile.getPath();
        // The object key is fixed per user (app_user_avatar/<userId>.png), so each upload replaces
        // the previous avatar object.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

        //设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; the screen shows no progress.
                Log.d(TAG, "PutObject---currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        //3、上传头像
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "PutObject---UploadSuccess");
                Log.d(TAG, "ETag: " + result.getETag());
                Log.d(TAG, "RequestId: " + result.getRequestId());
                // The profile update runs only after the object is stored, so the saved URL always
                // points at uploaded content.
                addAvatar();//刷新头像数据
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) { // 请求异常
                // Client and service exceptions can each be null, so each is checked and logged on
                // its own.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "ErrorCode: " + serviceException.getErrorCode());
                    Log.e(TAG, "RequestId: " + serviceException.getRequestId());
                    Log.e(TAG, "HostId: " + serviceException.getHostId());
                    Log.e(TAG, "RawMessage: " + serviceException.getRawMessage());
                }

                //通知头像修改失败
                HandlerUtil.sendMessage(UPDATE_FAILURE,messageHandler);
            }
        });
        // Blocks the calling thread until the upload callback has run; this is why the crop-result
        // branch calls it from a new Thread and not from the UI thread.
        task.waitUntilFinished();
    }

    /**
     * 刷新图片
     */
    private void refreshGallery(String path){
        // Asks the media scanner to index the file at the given path so gallery apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 设置区域信息
     */
    private void setTimeZone(){
        // Shows the area name of the region the IoT SDK currently has set.
        IoTSmart.Country country = IoTSmart.getCountry();
        String areaName = country.areaName;
        timeZoneTV.setText(areaName);
    }

    //Activity返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, camera or crop returns at once, skipping super.onActivityResult.
        if(resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case CODE_GALLERY_REQUEST://相册
                // Tries to turn the picked content URI into a real file path through the DATA
                // column.
                String pickedPath = imageUri2Path(PersonalActivity.this,data.getData());
                // A resolved path is wrapped in a FileProvider URI under this app's authority; if
                // no path was found, the original picker URI is used. This local fileUri shadows
                // the field of the same name.
                Uri fileUri = pickedPath == null ? data.getData() : FileProvider.getUriForFile(PersonalActivity.this,
                        "com.LanmeNex.AliYunSmart.provider",
                        new File(pickedPath));
                // On SDK 30+ the crop reads fileUri and writes to photoOutputUri at 600x600; below
                // that it reads the raw picker URI and writes to mImagePath.
                if (Build.VERSION.SDK_INT >= 30) {
                    Intent intent1 = PhotoUtils.startPhotoZoom(fileUri,photoOutputUri,600,600);
                    startActivityForResult(intent1,CODE_RESULT_REQUEST);
                }else {
                    //获取图片路径，显示图片
                    //图片物理路径
                    Intent intent1 = PhotoUtils.startPhotoZoom(data.getData(),mImagePath,600);
                    startActivityForResult(intent1,CODE_RESULT_REQUEST);
                }
                break;

            case CODE_CAMERA_REQUEST://相机
            Intent intent1;
                // The camera has written to photoOutputUri, so that URI is the crop source on
                // every SDK level.
                if (Build.VERSION.SDK_INT >= 30) {
                    intent1 = PhotoUtils.startPhotoZoom(photoOutputUri,photoOutputUri,600,600);
                }else {
                    intent1 = PhotoUtils.startPhotoZoom(photoOutputUri,mImagePath,600);
                }
                // Both camera variants lead to the same crop result code.
                startActivityForResult(intent1,CODE_RESULT_REQUEST);
                break;

            case CODE_RESULT_REQUEST://返回值
                // Runs on a new thread because decoding and the upload block; results reach the UI
                // only through messageHandler.
                new Thread( () -> {
                    //获取头像临时文件路径
                    uritempFile = FileProvider7.getFilePathString(PersonalActivity.this,photoOutputUri,mImagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Set for the size calculation and cleared again before the real decode.
                    options.inJustDecodeBounds = true;
                    int i = calculateInSampleSize(options,300,300);
                    options.inSampleSize = i;
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel instead of 4, so a 600x600 crop decodes to
                    // about 720 KB instead of 1.4 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    final ContentResolver resolver = getContentResolver();
                    InputStream input = null;
                    final String scheme = uritempFile.getScheme();
                    // Only content and file URIs are opened; any other scheme only logs and sends
                    // no message, so any pending dialog stays open.
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
                        try {
                            input = resolver.openInputStream(uritempFile);
                            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                            // postIcon blocks until the upload finishes, so the stream stays open
                            // until it returns.
                            postIcon(bitmap);
                        } catch (Exception e) {
                            Log.e(TAG, "Unable to open content: " + uritempFile, e);
                            // Any failure to open or decode is reported as an avatar update
                            // failure.
                            HandlerUtil.sendMessage(UPDATE_FAILURE,messageHandler);
                        } finally {
                            if (input != null) {
                                try {
                                    // The stream is closed whether the decode and upload succeeded
                                    // or threw.
                                    input.close();
                                } catch (IOException e) {
                                    Log.w(TAG, "Unable to close content: " + uritempFile, e);
                                }
                            }
                        }
                    } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                        Log.e(TAG, "Unable to close content: " + uritempFile);
                    } else {
                        Log.e(TAG, "Unable to close content: " + uritempFile);
                    }
                }).start();
                break;
        }
        // Called for every handled result except a cancelled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropRawPhoto(Uri uri) {
        // A file URI is first mapped to its media-store content URI, where one exists, before
        // cropping.
        if (uri.getScheme().equals("file")) {
            uri = getFileUri(uri);
        }

        // Asks the system crop action for a 1:1 crop of output_X by output_Y pixels, saved as PNG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        // The crop writes back into the source URI, and uritempFile points at it so postIcon
        // uploads the cropped result.
        uritempFile = uri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);//把裁剪后的图片保存至临时文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());//裁剪压缩的图片类型

        // The grant flags let the crop app read and write the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    public Uri getFileUri(Uri uri) {
        // Only file URIs are looked up; any other URI is returned unchanged.
        if (uri.getScheme().equals("file")) {
            String path = null;
            String name = uri.getEncodedPath();
            if (name != null) {
                path = Uri.decode(name);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // Looks up images whose DATA column equals the decoded path, asking only for their
                // _ID.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // When several rows match, the id of the last one wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (u != null) {
                        return u;
                    }
                }
            }
        }
        return uri;
    }


    /**
     * 该方法用于完成注销账号的时候，通过IoTRequest的send方法发送注销请求
     */
    public void unregisterUser(final String action, JSONObject jsonObject) {
        // Expects the keys that unSubscribe puts in the object; getBoolean and the equals call on
        // the protocol need isAuth and protocol to be present.
        Log.e(TAG, "iotRequest action = " + action);
        Map<String,Object> valueMap = new HashMap<>();
        // The "params" object becomes the request's parameter map, empty for account removal.
        HashMap<String, Object> mapParam = aliApi.changeToMap(jsonObject.getJSONObject("params"));

        String router = jsonObject.getString("router");
        String protocol = jsonObject.getString("protocol");
        String apiVersion = jsonObject.getString("apiVersion");
        boolean isAuth = jsonObject.getBoolean("isAuth");
        int timeoutInterval = jsonObject.getIntValue("timeoutInterval");
        //调用API网关
        IoTRequestBuilder builder = new IoTRequestBuilder();
        builder.setParams(mapParam);
        builder.setPath(router);//路由
        // Only the exact value "https" selects HTTPS; any other protocol string falls back to
        // HTTP.
        if(protocol.equals("https")) {
            builder.setScheme(Scheme.HTTPS);
        }else {
            builder.setScheme(Scheme.HTTP);
        }
        builder.setApiVersion(apiVersion);//版本
        // iotAuth signs the call with the signed-in session; without isAuth no auth type is set.
        if(isAuth) {
            builder.setAuthType("iotAuth");
        }
        // timeoutInterval is read above but not given to the builder.
        IoTRequest iotRequest = builder.build();

        //发送请求
        new IoTAPIClientFactory().getClient().send(iotRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //异常回调
                Log.e(TAG, "iotRequest onFailure, error = " + e.getLocalizedMessage());
                Map<String,Object> valueMap = new HashMap<>();
                valueMap.put("result", e.getLocalizedMessage());
                // Transport errors put the exception text under "result" and send
                // UNSUBSCRIBE_FAILURE.
                HandlerUtil.sendMessage(Constants.UNSUBSCRIBE_FAILURE, new JSONObject(valueMap), messageHandler);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                //正常返回回调
                if(200 != ioTResponse.getCode()){
                    //服务器返回失败
                    String message = ioTResponse.getMessage();//返回的结果...
                    // A non-200 code is sent as UNSUBSCRIBE_FAILURE with the gateway message under
                    // "result".
                    Map<String,Object> valueMap = new HashMap<>();
                    valueMap.put("result", message);
                    HandlerUtil.sendMessage(Constants.UNSUBSCRIBE_FAILURE, new JSONObject(valueMap), messageHandler);

                }else{
                    //服务器返回成功
                    String message = ioTResponse.getMessage();//返回的结果...
                    // A 200 response always puts "result" in the message, which messageHandler
                    // takes as a successful removal.
                    Map<String,Object> valueMap = new HashMap<>();
                    valueMap.put("result", message);
                    HandlerUtil.sendMessage(Constants.UNSUBSCRIBE_SUCCESS, new JSONObject(valueMap), messageHandler);
                }
            }
        });
    }
}
