/*
 * A user-center fragment that shows the logged-in account, the app version and a marker for
 * pending device updates, and routes taps on its rows to other activities or to a cache wipe.
 * onCreateView builds the views in initView and then fills them in initData. initData runs again
 * each time the fragment becomes visible, so the header and the marker pick up changes made in the
 * activities it opens. The fragment subscribes to the activity-scoped event bus in initView and
 * unsubscribes in onDestroyView, so those two calls must stay paired whenever the view is
 * re-created.
 */
package com.LanmeNex.AliYunSmart.fragment.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AboutActivity;
import com.LanmeNex.AliYunSmart.activity.AddToHomeActivity;
import com.LanmeNex.AliYunSmart.activity.AdviceBackActivity;
import com.LanmeNex.AliYunSmart.activity.LanguageActivity;
import com.LanmeNex.AliYunSmart.activity.OTADeviceListActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.LanmeNex.AliYunSmart.activity.ShareDevicesActivity;
import com.LanmeNex.AliYunSmart.activity.SpeakerBindingDescriptionActivity;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.fragment.BaseMainFragment;
import com.LanmeNex.AliYunSmart.utils.DeleteUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我，
 *
 */

public class UserFragment extends BaseMainFragment implements View.OnClickListener {


    /**
     * Tappable rows looked up in initView; each uses this fragment as its click listener, and
     * onClick tells them apart by view id.
     */
    private RelativeLayout personalRL,languageRL,feedbackRL,clearRL,otaRL,newsRL,amazonRL,googleRL,shareRL,aboutRl,addToHomeRL;
    private RoundedImageView headRIV;
    private TextView phoneTV,nickNameTV,appVersionTV;
    /**
     * Account snapshot, re-read from LoginBusiness on every initData call; when it is null the
     * header views keep whatever text and image they already had.
     */
    private UserInfo userInfo;
    private MySharedPreferences mySharedPreferences;
    /**
     * Shown only when the stored OTA device list holds at least one entry, otherwise set to GONE.
     */
    private ImageView updateIV;

    /**
     * Attaches an empty Bundle so that getArguments() returns a non-null value for this fragment.
     */
    public static UserFragment newInstance() {

        Bundle bundle = new Bundle();

        UserFragment user = new UserFragment();
        user.setArguments(bundle);
        return user;
    }


    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != 0) return;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // initView must run first, since initData writes into the view fields it assigns;
        // reversing the two would dereference null fields.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void initView(View view) {
        MyApplication.addActivity(activity);
        personalRL = view.findViewById(R.id.rl_center_personal);//个人信息
        feedbackRL = view.findViewById(R.id.rl_center_feedback);//反馈
        clearRL = view.findViewById(R.id.rl_clear_cache);//清除缓存
        languageRL = view.findViewById(R.id.rl_language);//语言设置
        aboutRl = view.findViewById(R.id.rl_about);//关于
        otaRL = view.findViewById(R.id.rl_ota);//OTA升级
        addToHomeRL = view.findViewById(R.id.rl_add_to_home);//添加到桌面
        newsRL = view.findViewById(R.id.rl_center_news);//新闻
        amazonRL = view.findViewById(R.id.rl_center_amazon_alexa);//amazon alexa
        googleRL = view.findViewById(R.id.rl_center_google_assistant);//google home
        shareRL = view.findViewById(R.id.rl_share);//分享
        headRIV = view.findViewById(R.id.riv_center_personal);//头像
        updateIV = view.findViewById(R.id.iv_has_update);


        phoneTV = view.findViewById(R.id.tv_center_personal_phone);//手机号
        nickNameTV = view.findViewById(R.id.tv_center_personal_name);//昵称
        appVersionTV = view.findViewById(R.id.tv_center_app_version);//当前APP版本

        personalRL.setOnClickListener(this);
        feedbackRL.setOnClickListener(this);
        clearRL.setOnClickListener(this);
        newsRL.setOnClickListener(this);
        languageRL.setOnClickListener(this);
        otaRL.setOnClickListener(this);
        addToHomeRL.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        amazonRL.setOnClickListener(this);
        googleRL.setOnClickListener(this);
        shareRL.setOnClickListener(this);


        // Runs on every view creation, and the matching unregister in onDestroyView keeps each
        // view instance to a single bus registration.
        EventBusActivityScope.getDefault(activity).register(this);
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(activity);
        userInfo = LoginBusiness.getUserInfo();
        // With no user info the whole header fill is skipped, but the version text and the update
        // marker below are still set.
        if (userInfo != null) {
            String headUrl = userInfo.userAvatarUrl;
            if (!TextUtils.isEmpty(headUrl)){
                // Memory and disk caching are both off, so an avatar changed at the same URL is
                // fetched fresh on each refresh; the default head image shows while it loads.
                Glide.with(activity)
                        .load(headUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.iv_default_head)
                        .into(headRIV);
            }

            String phone = userInfo.userPhone;
            String email = userInfo.userEmail;
            if (!TextUtils.isEmpty(phone) && !phone.equals("null")){
                phoneTV.setText(phone);
            }else if (!TextUtils.isEmpty(email) && !email.equals("null")){
                phoneTV.setText(email);
            }
            String nickName = userInfo.userNick;
            String userId = userInfo.userId;
            // Same fallback for the name line: nickname first, then the user id, and otherwise no
            // change to the text.
            if (!TextUtils.isEmpty(nickName) && !nickName.equals("null")){
                nickNameTV.setText(nickName);
            }else if (!TextUtils.isEmpty(userId) && !userId.equals("null")){
                nickNameTV.setText(userId);
            }
        }
        String appVersion = SystemUtil.getAppVersion(activity);
        appVersionTV.setText(appVersion);

        // Reads the list stored under the key "otaDeviceEntityList"; a null list and an empty list
        // both hide the marker.
        List<OTADevieEntity> sourceList = mySharedPreferences.getOtaDeviceEntityList("otaDeviceEntityList");
        if (sourceList != null && sourceList.size() > 0){
            updateIV.setVisibility(View.VISIBLE);
        }else {
            updateIV.setVisibility(View.GONE);
        }

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each listener set in initView has a case here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.rl_center_personal:
                handlePersonal();
                break;
            case R.id.rl_center_feedback:
                handleAdviceBack();
                break;
            case R.id.rl_clear_cache:
                boolean status1 = false;
                boolean status2 = false;
                DeleteUtil deleteUtil = new DeleteUtil();
                // Deletes the uni-app mini-program base directory and then the app's external
                // cache directory; the second delete runs whatever the first one returned.
                status1 = deleteUtil.delete(DCUniMPSDK.getInstance().getAppBasePath(activity));
                status2 = deleteUtil.delete("/storage/emulated/0/Android/data/com.LanmeNex.AliYunSmart/cache/");

                if (status1 && status2){
                    ToastUtil.shortToast(activity,activity.getResources().getString(R.string.user_clear_cache_complete));
                }else {
                    ToastUtil.shortToast(activity,activity.getResources().getString(R.string.user_clear_cache_complete));
                }
                break;
            case R.id.rl_center_news:
                handleNews();
                break;
            case R.id.rl_language:
                handleLanguage();
                break;
            case R.id.rl_about:
                handleAbout();
                break;
            case R.id.rl_ota:
                handleOTA();
                break;
            case R.id.rl_center_amazon_alexa:
                // The Alexa row passes type 0 and the Google Assistant row passes type 1, so both
                // rows open the same activity.
                handleSpeaker(0);
                break;
            case R.id.rl_center_google_assistant:
                handleSpeaker(1);
                break;
            case R.id.rl_share:
                handleShare();
                break;
            case R.id.rl_add_to_home:
               handleAddToHome();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-reads the account, the version and the OTA list whenever the fragment becomes visible
        // again, for example after returning from PersonalActivity or OTADeviceListActivity.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must resolve to the same activity-scoped bus that initView registered on through the
        // activity field; otherwise this fragment stays subscribed after its view is gone.
        EventBusActivityScope.getDefault(getActivity()).unregister(this);
    }



    private void handlePersonal() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalActivity.class);
        startActivity(intent);
    }

    private void handleNews() {

    }

    private void handleLanguage() {
        Intent intent = new Intent();
        intent.setClass(activity, LanguageActivity.class);
        startActivity(intent);
    }

    private void handleAbout(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),AboutActivity.class);
        startActivity(intent);
    }

    private void handleOTA(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),OTADeviceListActivity.class);
        startActivity(intent);
    }

    private void handleAdviceBack(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),AdviceBackActivity.class);
        startActivity(intent);
    }


    private void handleSpeaker(int type){
        Intent intent = new Intent();
        // The speaker choice (0 or 1, from onClick) is the only extra passed, under the key
        // "type".
        intent.putExtra("type",type);
        intent.setClass(getActivity(),SpeakerBindingDescriptionActivity.class);
        startActivity(intent);
    }

    private void handleShare(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ShareDevicesActivity.class);
        startActivity(intent);
    }

    private void handleAddToHome(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),AddToHomeActivity.class);
        startActivity(intent);
    }
}
