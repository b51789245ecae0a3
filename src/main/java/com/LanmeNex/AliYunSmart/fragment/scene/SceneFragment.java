/*
 * Shows the current home's scenes in a pull-to-refresh list and lets the user add, edit, run or
 * delete scenes through asynchronous IoT cloud requests. Each request method builds a
 * router/params JSON and hands it to AliApi together with mHandler, and the replies come back as
 * messages that mHandler dispatches on the main looper by message code. The current scene and its
 * action and condition lists are shared with other screens through MyApplication's static setters,
 * so the fragment resets and republishes them before opening AddSceneActivity or loading a scene's
 * details. Running a scene is a chain: getSceneAction fills the action and condition lists, then
 * the scene is fired at once, or, if it is disabled, it is first enabled with updateScene(true),
 * then fired, then disabled again, with isExecute tracking that detour.
 */
package com.LanmeNex.AliYunSmart.fragment.scene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddSceneActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.LanmeNex.AliYunSmart.adapter.RecyclerAdapter;
import com.LanmeNex.AliYunSmart.adapter.RecyclerSceneAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.SetDeviceActionPopWindow;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.ConditionTimerEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
import com.LanmeNex.AliYunSmart.entity.SceneEntity;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.fragment.BaseMainFragment;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the add-scene views and the avatar, and as the swipe
 * listener, so onClick and onRefresh are the entry points for those gestures.
 */
public class SceneFragment extends BaseMainFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = SceneFragment.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView recycler_scene;
    private RoundedImageView headRIV;
    private RelativeLayout rl_scene_no_scene;

    private ImageView iv_no_scene, iv_scene_add_scene;
    private TextView tv_scene_add_scene;
    /**
     * Timeout task posted by onRefresh that clears the spinner after 10 s if no reply has arrived;
     * stopRefreshing removes it so it does not run after the list has already loaded.
     */
    private Runnable reFreshRunnuble;
    /**
     * Loading dialog created by onRefresh and deleteScene; each new dialog replaces the reference,
     * and the handler closes whichever one is current when a reply or failure arrives.
     */
    private Dialog loadingDialog;
    private MySharedPreferences mySharedPreferences;
    private RecyclerSceneAdapter recyclerSceneAdapter;
    private SetDeviceActionPopWindow setDeviceActionPopWindow;
    /**
     * Scenes of the current home. getScene replaces this with an empty list before each query and
     * the scene-list reply appends the parsed entries, so row positions in MyItemClickListener
     * index this list.
     */
    private List<SceneEntity> sceneList;
    /**
     * Actions of the scene being edited or run; the same list object is published to
     * MyApplication, so filling it in mHandler is visible to updateScene and to the action popup.
     */
    private List<SceneActionEntity> sceneActionList;
    /**
     * Condition objects for that scene (the timer trigger first, then caConditions), shared
     * through MyApplication in the same way; updateScene sends them only when the list is
     * non-empty.
     */
    private List<JSONObject> caConditionList;
    private AliApi aliApi;
    /**
     * True while a disabled scene has been switched on only to run it. It makes the update reply
     * open the action popup and the execute reply switch the scene back off, and it is cleared at
     * that point so the second update reply does nothing more.
     */
    private boolean isExecute = false;
    private UserInfo userInfo;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments, so this only
     * serves as a factory for callers.
     */
    public static SceneFragment newInstance() {
        SceneFragment sceneFragment = new SceneFragment();
        Bundle args = new Bundle();
        sceneFragment.setArguments(args);
        return sceneFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        MyApplication.addActivity(_mActivity);
        // initView must run before initData, because initData loads the avatar into headRIV, which
        // initView looks up. The registration on the activity-scoped bus is paired with the
        // unregister in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same activity-scoped bus used in onCreateView, so events stop
        // reaching a fragment whose views are gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    // fragment  从后台切换到前台的时候 回调这个方法：
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportInvisible() {
        // Closes any loading dialog still open when the tab is hidden, so it does not stay on
        // screen over another tab.
        super.onSupportInvisible();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Set again here because getScene, reached through onRefresh below, reads the home entity
        // from these preferences.
        if (mySharedPreferences == null) {
            mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Reloads the scenes each time the tab becomes visible, unless a refresh is already
        // running, so a second query is not sent while the first is pending.
        if (!mRefreshLayout.isRefreshing()) {
            onRefresh();
        }
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        switch (event.position) {
            case 1:
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // With a connection: hide the parent's offline cover, show a loading dialog with a 10 s
        // timeout, query the scenes and schedule a 10 s fallback that clears the spinner. Without
        // one: stop any spinner, show a toast and show the cover.
        if (NetHelper.IsHaveInternet(_mActivity)) {
            ((MainFragment) getParentFragment()).changeCover(false);
            //加载数据 toast
            loadingDialog = DialogUtil.createLoadingDialogOT(_mActivity, 10000, getResources().getString(R.string.scene_get_scene_failed));
            mRefreshLayout.setRefreshing(true);
            getScene();
            // The fallback only clears the spinner; nothing cancels the request itself, so a late
            // reply still fills the list.
            reFreshRunnuble = () -> {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            };
            mRefreshLayout.postDelayed(reFreshRunnuble, 10000L);
            return;
        }
        stopRefreshing();
        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
        ((MainFragment) getParentFragment()).changeCover(true);

    }

    /**
     * Clears the spinner and cancels the pending 10 s fallback from onRefresh. Both steps check
     * their state first, so calling this when nothing is refreshing has no effect.
     */
    public void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (reFreshRunnuble != null) {
            mRefreshLayout.removeCallbacks(reFreshRunnuble);
            reFreshRunnuble = null;
        }
    }

    /**
     * Row callbacks from the scene adapter; position indexes sceneList, the list the adapter was
     * last given.
     */
    private RecyclerSceneAdapter.OnItemClickListener MyItemClickListener = new RecyclerSceneAdapter.OnItemClickListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onItemClick(View view, RecyclerAdapter.ViewName viewName, int position) {
            // Clicks are ignored while sceneList is null or empty, so get(position) is only
            // reached once scenes have loaded.
            if (sceneList != null && sceneList.size() > 0) {
                switch (view.getId()) {
                    //点击进入编辑界面
                    case R.id.rl_scene_edit:
                        Log.i(TAG, "rl_scene_edit-->>" + position);
                        // The selected scene is stored in MyApplication before branching, because
                        // updateScene, openDeviceActionPopWindow and the popup callbacks read the
                        // current scene from there rather than from the position.
                        MyApplication.setSceneEntity(sceneList.get(position));
                        // A valid scene opens the editor with fresh, empty action and condition
                        // lists published to MyApplication, and isAddScene=false marks this as an
                        // edit. An invalid scene only offers deletion.
                        if (sceneList.get(position).getValid()) {
                            //创建新的场景集合
                            sceneActionList = new ArrayList<>();
                            MyApplication.setSceneActionEntityLists(sceneActionList);
                            caConditionList = new ArrayList<>();
                            MyApplication.setSceneConditionLists(caConditionList);
                            Intent intent = new Intent(_mActivity, AddSceneActivity.class);
                            intent.putExtra("isAddScene", false);
                            startActivity(intent);
                        } else {
                            deleteSceneDialog(_mActivity, sceneList.get(position).getId());
                        }

                        break;
                    //点击执行场景
                    case R.id.rl_scene_execute:
                        Log.i(TAG, "ll_scene_execute-->>" + position);
                        MyApplication.setSceneEntity(sceneList.get(position));
                        // Running a valid scene starts by fetching its details; the fire request
                        // is sent later, from mHandler, once the actions have loaded.
                        if (sceneList.get(position).getValid()) {
                            getSceneAction(sceneList.get(position).getId());
                        } else {
                            deleteSceneDialog(_mActivity, sceneList.get(position).getId());
                        }
                        break;
                }
            }

        }

        @Override
        public void onOnCheckedChange(SwitchButton switchButton, boolean isChecked, int position) {
            // Only flips the enable flag on the local entity. No request is sent here, so the
            // server-side state changes only through updateScene.
            sceneList.get(position).setEnable(isChecked);
        }
    };

    /**
     * Callbacks from the confirmation popup shown by openDeviceActionPopWindow.
     */
    private SetDeviceActionPopWindow.OnItemClickListener actionClickListener = new SetDeviceActionPopWindow.OnItemClickListener() {

        @Override
        public void onCheckChange(boolean isCheck) {
            Log.i(TAG, "onCheckChange: " + isCheck);
            // Saves the checkbox state under the scene id; when this flag is true,
            // openDeviceActionPopWindow runs the scene directly without showing the popup again.
            mySharedPreferences.setBooleanValue(MyApplication.getSceneEntity().getId(), isCheck);
        }

        @Override
        public void onConfirmClick() {
            Log.i(TAG, "onConfirmClick");
            // Confirming closes the popup and then fires the scene through executeScene.
            setDeviceActionPopWindow.dismiss();
            setDeviceStatus();
        }
    };

    private void handlePersonal() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the delete request for one scene behind a 12 s loading dialog. mHandler is passed so
     * the reply arrives as a message, and the delete reply then starts a fresh scene query.
     * Without a connection this only shows a toast.
     */
    private void deleteScene(String sceneId) {
        if (NetHelper.IsHaveInternet(_mActivity)) {
            //loading dialog
            loadingDialog = DialogUtil.createLoadingDialogOT(_mActivity, 12000, _mActivity.getResources().getString(R.string.scene_delete_scene_failed));
            Log.e(TAG, "删除场景");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("catalogId", "1");
            params.put("sceneId", sceneId);

            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("router", "/living/scene/delete");
            objectMap.put("apiVersion", "1.0.0");
            objectMap.put("protocol", "https");
            objectMap.put("isAuth", true);
            objectMap.put("timeoutInterval", 15000);
            objectMap.put("params", params);
            JSONObject request = new JSONObject(objectMap);
            aliApi.iotRequestForApp("DeleteScene", request, mHandler);
        } else {
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));

        }

    }

    /**
     * Fires the scene on the cloud, with the shortest timeout of these requests (3000 ms). No
     * connectivity check or loading dialog is made here, and the execute reply may also switch a
     * temporarily enabled scene back off.
     */
    private void executeScene(String SceneId) {
        Log.e(TAG, "执行场景动作");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sceneId", SceneId);

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("router", "/scene/fire");
        objectMap.put("apiVersion", "1.0.4");
        objectMap.put("protocol", "https");
        objectMap.put("isAuth", true);
        objectMap.put("timeoutInterval", 3000);
        objectMap.put("params", params);
        JSONObject request = new JSONObject(objectMap);
        aliApi.iotRequestForApp("ExecuteSceneAction", request, mHandler);
    }

    /**
     * Queries page 1, with pageSize 10, of catalog "1" for the home saved under "homeEntity", so
     * each refresh asks for up to ten scenes. sceneList is replaced first, so the reply's entries
     * go into an empty list instead of being added after the previous ones.
     */
    private void getScene() {
        sceneList = new ArrayList<>();
        Log.e(TAG, "获取场景列表");
        Map<String, Object> params = new HashMap<String, Object>();
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        params.put("catalogId", "1");
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("homeId", homeEntity.getHomeId());


        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("router", "/living/scene/query");
        objectMap.put("apiVersion", "1.0.1");
        objectMap.put("protocol", "https");
        objectMap.put("isAuth", true);
        objectMap.put("timeoutInterval", 10000);
        objectMap.put("params", params);
        JSONObject request = new JSONObject(objectMap);
        aliApi.iotRequestForApp("GetScene", request, mHandler);
    }

    /**
     * Resets the action and condition lists and publishes the new objects to MyApplication before
     * the request, so the reply handler fills exactly the lists that other code reads and drops
     * the details of any scene run before.
     */
    private void getSceneAction(String SceneId) {
        sceneActionList = new ArrayList<>();
        caConditionList = new ArrayList<>();
        MyApplication.setSceneActionEntityLists(sceneActionList);
        MyApplication.setSceneConditionLists(caConditionList);
        Log.e(TAG, "获取场景动作列表");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("catalogId", "1");
        params.put("sceneId", SceneId);

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("router", "/living/scene/info/get");
        objectMap.put("apiVersion", "1.0.0");
        objectMap.put("protocol", "https");
        objectMap.put("isAuth", true);
        objectMap.put("timeoutInterval", 10000);
        objectMap.put("params", params);
        JSONObject request = new JSONObject(objectMap);
        aliApi.iotRequestForApp("GetSceneAction", request, mHandler);
    }

    /**
     * Sends a full update of the scene stored in MyApplication with the given enable flag,
     * rebuilding every field from the stored entity, the saved home and the shared lists.
     */
    private void updateScene(boolean enable) {
        Log.i(TAG, "更新场景------" + "enable=" + enable);
        SceneEntity sceneEntity = MyApplication.getSceneEntity();
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();

        params.put("catalogId", sceneEntity.getCatalogId());
        params.put("sceneId", sceneEntity.getId());
        params.put("enable", enable);
        params.put("name", sceneEntity.getName());
        // The description is derived from two values; for example, name "Night" and home id "h1"
        // give "Night in h1".
        params.put("description", sceneEntity.getName() + " in " + homeEntity.getHomeId());
        params.put("icon", sceneEntity.getIcon());
        params.put("iconColor", sceneEntity.getIconColor());
        params.put("sceneType", sceneEntity.getSceneType());
        params.put("mode", sceneEntity.getMode());


        // Each SceneActionEntity is serialized with fastjson and parsed back, which turns it into
        // a JSONObject keyed by the entity's bean properties.
        List<JSONObject> actionJsons = new ArrayList();
        for (SceneActionEntity entity : MyApplication.getSceneActionEntityLists()) {
            String jsonString = JSON.toJSONString(entity);
            actionJsons.add(JSON.parseObject(jsonString));
        }
        params.put("actions", actionJsons);

        caConditionList = MyApplication.getSceneConditionLists();
        // Conditions are included only when at least one exists; a null or empty list leaves
        // caConditions out of the request.
        if (caConditionList != null && caConditionList.size() > 0) {
            params.put("caConditions", caConditionList);
        }


        params.put("actions", actionJsons);
        params.put("homeId", homeEntity.getHomeId());


        objectMap.put("router", "/living/scene/update");
        objectMap.put("apiVersion", "1.0.0");
        objectMap.put("protocol", "https");
        objectMap.put("isAuth", true);
        objectMap.put("timeoutInterval", 15000);
        objectMap.put("params", params);
        JSONObject request = new JSONObject(objectMap);

        // Enabling is sent at once, because the run continues from its reply. Disabling is delayed
        // 500 ms after the execute reply, and is posted on a Handler bound to the calling thread's
        // looper, which is the main looper when the call comes from mHandler.
        if (enable) {
            aliApi.iotRequestForApp("UpdateScene", request, mHandler);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aliApi.iotRequestForApp("UpdateScene", request, mHandler);
                }
            }, 500);
        }

    }

    /**
     * Gets the singletons and the logged-in user. The avatar is loaded only when there is a user
     * with a non-empty URL, and with disk and memory caching off, so a changed picture is fetched
     * again; otherwise the layout's own image stays.
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        aliApi = AliApi.getInstance();
        userInfo = LoginBusiness.getUserInfo();
        if (userInfo != null) {
            String url = userInfo.userAvatarUrl;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(_mActivity).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.iv_default_head)
                        .into(headRIV);
            }
        }

    }

    /**
     * Looks up the views. The add-scene text and icon and the avatar all route to onClick, and the
     * swipe gesture routes to onRefresh.
     */
    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout_scene);
        recycler_scene = view.findViewById(R.id.recycler_scene);
        rl_scene_no_scene = view.findViewById(R.id.rl_scene_no_scene);
        iv_no_scene = view.findViewById(R.id.iv_no_scene);
        tv_scene_add_scene = view.findViewById(R.id.tv_scene_add_scene);
        iv_scene_add_scene = view.findViewById(R.id.iv_scene_add_scene);
        headRIV = view.findViewById(R.id.riv_scene_personal);


        tv_scene_add_scene.setOnClickListener(this);

        iv_scene_add_scene.setOnClickListener(this);
        headRIV.setOnClickListener(this);

        //刷新
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add-scene views start a new scene: fresh, empty action and condition lists are
            // shared through MyApplication, and isAddScene=true is passed.
            case R.id.tv_scene_add_scene:
            case R.id.iv_scene_add_scene:
                sceneActionList = new ArrayList<>();//创建新的场景集合
                caConditionList = new ArrayList<>();
                MyApplication.setSceneActionEntityLists(sceneActionList);
                MyApplication.setSceneConditionLists(caConditionList);
                Intent intent = new Intent(_mActivity, AddSceneActivity.class);
                intent.putExtra("isAddScene", true);
                startActivity(intent);
                break;
            case R.id.riv_scene_personal:
                handlePersonal();


        }
    }

    /**
     * Builds a centered, full-width confirmation dialog from the dialog_logout layout, titled with
     * the invalid-scene text. Confirming sends deleteScene and then dismisses; cancelling or
     * tapping outside only dismisses.
     */
    private void deleteSceneDialog(Context ctx, String sceneId) {
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_logout, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_title.setText(getResources().getString(R.string.scene_invalid));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScene(sceneId);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击外部可以让dialog消失
        // The inner dialog_view container, not the inflated root, becomes the content. The window
        // is then given full width, wrapped height and centered gravity.
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.CENTER);
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }


    /**
     * Receives the AliApi replies for the requests built in this class on the main looper, so the
     * view and dialog calls in each case run on the UI thread. In each success case msg.obj is
     * cast to a fastjson JSONObject.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Scene-list reply: the entries under result.scenes are parsed into SceneEntity
                // objects and added to the list that getScene emptied. A non-empty array updates
                // the adapter and shows the list, an empty array shows the no-scene view, and a
                // missing scenes key is reported as a failure.
                case Constants.SCENE_GET_SUCCESS: //获取场景
                    Log.i(TAG, "获取场景列表返回的值-->>" + msg.obj);
                    JSONObject msgJson = (JSONObject) msg.obj;
                    try {
                        JSONObject json = msgJson.getJSONObject("result");
                        // 关闭加载的弹窗
                        DialogUtil.closeDialog(loadingDialog);
                        if (json.containsKey("scenes")) {
                            JSONArray jsonArray = json.getJSONArray("scenes");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    SceneEntity sceneEntity = JSON.parseObject(jsonArray.get(i).toString(), SceneEntity.class);
                                    sceneList.add(sceneEntity);
                                }
                                refreshListView();
                                showSceneList();
                            } else {
                                showNoSceneList();
                            }
                            // Both array outcomes stop the spinner and cancel the 10 s fallback.
                            stopRefreshing();
                        } else {
                            stopRefreshing();
                            ToastUtil.shortToast(_mActivity, getResources().getString(R.string.scene_get_scene_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopRefreshing();
                        ToastUtil.shortToast(_mActivity, getResources().getString(R.string.scene_get_scene_failed));
                    }
                    break;
                case Constants.SCENE_GET_FAILURE:  //   获取场景失败
                    stopRefreshing();
                    ToastUtil.shortToast(_mActivity, getResources().getString(R.string.scene_get_scene_failed));
                    break;
                // Scene-detail reply: fills caConditionList from the timer trigger and from
                // caConditionsJson, fills sceneActionList from actionsJson, and then decides how
                // to run the scene.
                case Constants.SCENE_ACTION_GET_SUCCESS: // 获取场景动作
                    Log.i(TAG, "获取场景动作列表返回的值-->>" + msg.obj);
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    try {
                        JSONObject jsonO = jsonObj.getJSONObject("result");

                        if (jsonO.containsKey("triggersJson")) {
                            // triggersJson is a JSON string whose items array is parsed. Only the
                            // first item's cron and cronType are kept; they are wrapped in a
                            // ConditionTimerEntity and stored as a JSONObject in the condition
                            // list.
                            JSONArray jsonArray = JSON.parseObject(jsonO.getString("triggersJson")).getJSONArray("items");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                JSONObject jsonParams = ((JSONObject) jsonArray.get(0)).getJSONObject("params");
                                ConditionTimerEntity conditionTimerEntity = new ConditionTimerEntity();
                                ConditionTimerEntity.ParamsDTO paramsDTO = new ConditionTimerEntity.ParamsDTO();
                                paramsDTO.setCron(jsonParams.getString("cron"));
                                paramsDTO.setCronType(jsonParams.getString("cronType"));
                                conditionTimerEntity.setParams(paramsDTO);
                                String userData = JSON.toJSONString(conditionTimerEntity);
                                caConditionList.add(JSON.parseObject(userData));
                            }
                        }

                        if (jsonO.containsKey("caConditionsJson")) {
                            JSONArray jsonArray = jsonO.getJSONArray("caConditionsJson");
                            Log.e(TAG, "caConditionsJson: " + jsonArray.toString().replaceAll("\\\\", ""));
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each caConditionsJson element is itself a JSON string, so it
                                    // is parsed into an object before it is added after the timer
                                    // entry.
                                    JSONObject caConditoinObj = JSON.parseObject((String) jsonArray.get(i));

                                    caConditionList.add(caConditoinObj);
                                }
                                MyApplication.setSceneConditionLists(caConditionList);
                            }
                        }

                        if (jsonO.containsKey("actionsJson")) {

                            JSONArray jsonArray = jsonO.getJSONArray("actionsJson");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each action element is a JSON string. Status, uri and the
                                    // base params are always copied, while the localized names,
                                    // productKey, identifier and compareValue are copied only when
                                    // present.
                                    JSONObject actionJsonObject = JSON.parseObject((String) jsonArray.get(i));
                                    JSONObject jsonParams = actionJsonObject.getJSONObject("params");
                                    SceneActionEntity sceneActionEntity = new SceneActionEntity();
                                    sceneActionEntity.setStatus(actionJsonObject.getInteger("status"));
                                    sceneActionEntity.setUri(actionJsonObject.getString("uri"));

                                    SceneActionEntity.ParamsDTO paramsDTO = new SceneActionEntity.ParamsDTO();
                                    paramsDTO.setDeviceName(jsonParams.getString("deviceName"));
                                    paramsDTO.setIotId(jsonParams.getString("iotId"));
                                    paramsDTO.setProductImage(jsonParams.getString("productImage"));
                                    paramsDTO.setPropertyName(jsonParams.getString("propertyName"));
                                    paramsDTO.setPropertyValue(jsonParams.getInteger("propertyValue"));
                                    paramsDTO.setName(jsonParams.getString("name"));
                                    paramsDTO.setPropertyValueString(jsonParams.getString("propertyValueString"));
                                    if (jsonParams.containsKey("localizedCompareValueName")) {
                                        paramsDTO.setLocalizedCompareValueName(jsonParams.getString("localizedCompareValueName"));
                                    }
                                    if (jsonParams.containsKey("localizedProductName")) {
                                        paramsDTO.setLocalizedProductName(jsonParams.getString("localizedProductName"));
                                    }
                                    if (jsonParams.containsKey("localizedPropertyName")) {
                                        paramsDTO.setLocalizedPropertyName(jsonParams.getString("localizedPropertyName"));
                                    }
                                    if (jsonParams.containsKey("productKey")) {
                                        paramsDTO.setProductKey(jsonParams.getString("productKey"));
                                    }
                                    if (jsonParams.containsKey("identifier")) {
                                        paramsDTO.setIdentifier(jsonParams.getString("identifier"));
                                    }
                                    if (jsonParams.containsKey("compareValue")) {
                                        paramsDTO.setCompareValue(jsonParams.getInteger("compareValue"));
                                    }

                                    sceneActionEntity.setParams(paramsDTO);
                                    sceneActionList.add(sceneActionEntity);
                                }

                                Log.e(TAG, "sceneActionList.size = " + sceneActionList.size());
                                MyApplication.setSceneActionEntityLists(sceneActionList);
                                // Enabled scene: close the dialog and go to the popup, or run it
                                // directly. Disabled scene: set isExecute and enable it first. The
                                // full path is updateScene(true), then the update reply opens the
                                // popup, then confirming fires the scene, then the execute reply
                                // clears isExecute and calls updateScene(false), whose reply does
                                // nothing more.
                                if (MyApplication.getSceneEntity().getEnable()) {
                                    isExecute = false;
                                    // 关闭加载的弹窗
                                    DialogUtil.closeDialog(loadingDialog);

                                    openDeviceActionPopWindow();
                                } else {
                                    isExecute = true;
                                    updateScene(true);
                                }
                            } else {
                                // When the action array is empty, nothing is run and only the
                                // dialog is closed.
                                DialogUtil.closeDialog(loadingDialog);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.closeDialog(loadingDialog);
                    }
                    break;

                case Constants.SCENE_ACTION_GET_FAILURE: // 获取场景动作失败
                    DialogUtil.closeDialog(loadingDialog);
                    break;
                // Delete reply: a result key counts as success. Either way the list is reloaded
                // through onRefresh, unless a refresh is already running, as in onSupportVisible.
                case Constants.SCENE_DELETE_SUCCESS: // 删除场景
                    Log.i(TAG, "删除场景返回的值-->>" + msg.obj);
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    try {
                        DialogUtil.closeDialog(loadingDialog);
                        if (jsonObject.containsKey("result")) {
                            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.scene_delete_scene_success));
                        } else {
                            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.scene_delete_scene_failed));
                        }

                        if (mySharedPreferences == null) {
                            mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (!mRefreshLayout.isRefreshing()) {
                            onRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.closeDialog(loadingDialog);
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.scene_delete_scene_failed));
                    }
                    break;
                case Constants.SCENE_DELETE_FAILURE: // 删除场景失败
                    DialogUtil.closeDialog(loadingDialog);
                    ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.scene_delete_scene_failed));
                    break;
                // Execute reply: shows the outcome in a toast, and if the scene was enabled only
                // for this run, switches it back off. That happens both on success and on a reply
                // without a result.
                case Constants.SCENE_ACTION_EXECUTE_SUCCESS: // 执行场景
                    Log.i(TAG, "执行场景动作返回的值-->>" + msg.obj);
                    JSONObject executeJsonO = (JSONObject) msg.obj;
                    try {
                        if (executeJsonO.containsKey("result")) {
                            ToastUtil.shortToast(getActivity(), getResources().getString(R.string.scene_action_execute_scene_success));
                        } else {
                            ToastUtil.shortToast(getActivity(), getResources().getString(R.string.scene_action_execute_scene_failed));
                        }

                        if (isExecute) {
                            isExecute = false;
                            updateScene(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(getActivity(), getResources().getString(R.string.scene_action_execute_scene_failed));
                    }
                    break;

                case Constants.SCENE_ACTION_EXECUTE_FAILURE: // 执行场景失败
                    ToastUtil.shortToast(getActivity(), getResources().getString(R.string.scene_action_execute_scene_failed));
                    break;

                // Update reply: closes the dialog and, while isExecute is set, continues the run
                // by opening the popup. After the disabling update isExecute is already false, so
                // nothing more happens.
                case Constants.SCENE_UPDATE_SUCCESS: // 更新场景
                    Log.i(TAG, "更新场景返回的值-->>" + msg.obj);
                    JSONObject updateJsonObject = (JSONObject) msg.obj;

                    try {
                        DialogUtil.closeDialog(loadingDialog);
                        if (isExecute) {
                            openDeviceActionPopWindow();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case Constants.SCENE_UPDATE_FAILURE: // 更新场景失败
                    // Falls through to default, which does nothing further.
                    DialogUtil.closeDialog(loadingDialog);

                default:
                    break;
            }
        }
    };

    /**
     * Creates the adapter on the first load, with a one-column grid and stable ids. Later loads
     * pass the newly built sceneList to updateAllData, because getScene replaces the list object
     * on every refresh.
     */
    private void refreshListView() {
        if (recyclerSceneAdapter == null) {
            recyclerSceneAdapter = new RecyclerSceneAdapter(_mActivity, sceneList);
            recyclerSceneAdapter.setOnItemClickListener(MyItemClickListener);
            recyclerSceneAdapter.setHasStableIds(true);
            recycler_scene.setLayoutManager(new GridLayoutManager(_mActivity, 1));
            recycler_scene.setHasFixedSize(true);
            recycler_scene.setAdapter(recyclerSceneAdapter);

        } else {

            recyclerSceneAdapter.updateAllData(sceneList);
        }
    }

    /**
     * Runs the scene without the popup when the per-scene flag saved by onCheckChange is true.
     * Otherwise it shows the action popup from the bottom of the activity's fl_scene_main view.
     */
    private void openDeviceActionPopWindow() {
        if (mySharedPreferences.getBooleanValue(MyApplication.getSceneEntity().getId(), false)) {
            setDeviceStatus();
        } else {
            setDeviceActionPopWindow = new SetDeviceActionPopWindow(_mActivity, actionClickListener, sceneActionList);
            //设置Popupwindow显示位置（从底部弹出）
            setDeviceActionPopWindow.showAtLocation((View) _mActivity.findViewById(R.id.fl_scene_main), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Fires the scene currently stored in MyApplication, which the row click set.
     */
    private void setDeviceStatus() {
        executeScene(MyApplication.getSceneEntity().getId());
    }


    /**
     * The empty view and the refresh layout swap visibility. While the layout is hidden, reloads
     * come from onSupportVisible or from a delete reply rather than from a swipe.
     */
    private void showNoSceneList() {
        rl_scene_no_scene.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    private void showSceneList() {
        rl_scene_no_scene.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 用来回调的接口
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
