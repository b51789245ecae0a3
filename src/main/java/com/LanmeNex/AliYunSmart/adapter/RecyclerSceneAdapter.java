/*
 * Binds the scene list to rows that show a name, an on/off switch, the first action's device and
 * icon, a count of distinct devices, and the first trigger or condition. A scene's detail is
 * loaded lazily: a bind of an uncached row sends a scene info request, and the reply reaches
 * mHandler on the main thread. The reply is stored in sceneDetialMap under the scene id, and the
 * matching rows are notified so they bind again from the cache. Flipping a switch rebuilds the
 * whole scene from that cached detail, sends an update request, then tells the click listener.
 * updateAllData empties the cache so every row fetches again.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.ConditionTimerEntity;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
import com.LanmeNex.AliYunSmart.entity.SceneEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.WeekUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerSceneAdapter extends RecyclerView.Adapter<com.LanmeNex.AliYunSmart.adapter.RecyclerSceneAdapter.RecyclerSceneHolder> {

    private final String TAG = RecyclerSceneAdapter.class.getSimpleName();
    /**
     * Set through setOnItemClickListener; the edit and execute click handlers skip the call when
     * it is null.
     */
    private RecyclerSceneAdapter.OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Holds the list object passed in, without copying it, until updateAllData swaps in another.
     */
    private List<SceneEntity> scenesList;
    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;
    /**
     * Maps a scene id to the "result" object of its info reply. Only the SCENE_ACTION_GET_SUCCESS
     * handler adds entries, and updateAllData clears them. Whether a key is present decides, in
     * onBindViewHolder, between rendering a row and fetching its detail.
     */
    private Map<String, JSONObject> sceneDetialMap;
    /**
     * Read once from shared preferences under "deviceEntityList" when the adapter is built.
     * setActionView matches action iotIds against it to find a device name and image.
     */
    private List<DeviceEntity> deviceEntityListList;

    /**
     * Bound to the main looper, so replies handed to it can touch views and notify the adapter. It
     * is the reply target for both the info and the update requests, and msg.what tells them
     * apart.
     */
    private Handler mHandler = new Handler (Looper.getMainLooper ()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            switch (msg.what) {
                // Update results are only logged. The switch keeps the state the user gave it
                // whether the update succeeds or fails.
                case Constants.SCENE_UPDATE_SUCCESS:
                    Log.i (TAG, "更新场景成功-->>"+msg.obj);
                    JSONObject updateResult = (JSONObject) msg.obj;
                    break;
                case Constants.SCENE_UPDATE_FAILURE:
                    Log.i (TAG, "更新场景失败" + msg.obj);
                    break;
                case Constants.SCENE_ACTION_GET_SUCCESS:
                    JSONObject resultObjectMsg = (JSONObject) msg.obj;

                    try {
                        JSONObject ob = resultObjectMsg.getJSONObject ("result");
                        String id = ob.getString ("id");
                        Log.e (TAG, id + ":" + ob.toString ());

                        // The detail is stored before the rows are notified, so the rebind finds
                        // the key and renders instead of sending another request. For example, a
                        // result with id "abc" is cached under "abc", then every row with that id
                        // is refreshed.
                        sceneDetialMap.put (id, ob);
                        updateItemData (id);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                    break;
                case Constants.SCENE_ACTION_GET_FAILURE:
                    Log.i (TAG, "获取场景动作列表失败" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the item view most recently inflated by onCreateViewHolder.
     */
    private View view;

    public RecyclerSceneAdapter(Context mContext, List<SceneEntity> scenesList) {
        this.mContext = mContext;
        this.scenesList = scenesList;

        mySharedPreferences = MySharedPreferences.getInstance (mContext);
        aliApi = AliApi.getInstance ();

        sceneDetialMap = new HashMap<> ();

        // A later change to the saved device list is not seen by this adapter instance.
        deviceEntityListList = mySharedPreferences.getDeviceEntityList ("deviceEntityList");

    }


    /**
     * Builds one list in a fixed order: the first timer trigger from triggersJson, then each
     * caConditionsJson entry, then each actionsJson entry. Index 0 is therefore the timer if there
     * is one, otherwise the first condition, otherwise the first action. The caller shows index 0,
     * and updateScene filters the actions out. The detail for sceneid must already be cached. If a
     * JSONException occurs, the entries added before it are returned.
     */
    private List<JSONObject> getCaConditionList(String sceneid) {
        List<JSONObject> caConditionList = new ArrayList<> ();

        try {

            JSONObject sceneDetial = sceneDetialMap.get (sceneid);
            if (sceneDetial.containsKey ("triggersJson")) {
                String timerstr = sceneDetial.getString ("triggersJson");
                // triggersJson holds JSON text rather than an object, so it is parsed before its
                // "items" array is read.
                JSONObject timerListobj = JSON.parseObject (timerstr);
                JSONArray timerList = timerListobj.getJSONArray ("items");
                if (timerList != null && timerList.size () > 0) {

                    // Only the first trigger item is used, and only its cron and cronType are
                    // copied. The entity is serialized and parsed back, so the list holds plain
                    // JSONObjects.
                    JSONObject timerParam = ((JSONObject) timerList.get (0)).getJSONObject ("params");
                    ConditionTimerEntity conditionTimerEntity = new ConditionTimerEntity ();
                    ConditionTimerEntity.ParamsDTO conditionTimerParamsDTO = new ConditionTimerEntity.ParamsDTO ();
                    conditionTimerParamsDTO.setCron (timerParam.getString ("cron"));
                    conditionTimerParamsDTO.setCronType (timerParam.getString ("cronType"));
                    conditionTimerEntity.setParams (conditionTimerParamsDTO);
                    caConditionList.add (JSON.parseObject (JSON.toJSONString (conditionTimerEntity)));

                }
            }
            if (sceneDetial.containsKey ("caConditionsJson")) {
                JSONArray caConditionsJson = sceneDetial.getJSONArray ("caConditionsJson");
                if (caConditionsJson.size () > 0) {
                    for (int i = 0; i < caConditionsJson.size (); i++) {
                        // Each array entry is JSON text and is parsed into its own object.
                        caConditionList.add (JSON.parseObject ((String) caConditionsJson.get (i)));
                    }

                }
            }
            if (sceneDetial.containsKey ("actionsJson")) {
                JSONArray actionList = sceneDetial.getJSONArray ("actionsJson");
                if (actionList.size () > 0) {
                    for (int i = 0; i < actionList.size (); i++) {
                        caConditionList.add (JSON.parseObject ((String) actionList.get (i)));
                    }
                }
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace ();
        }


        return caConditionList;
    }

    /**
     * Sends an asynchronous scene info request with a fixed catalogId of "1". The reply comes back
     * on mHandler. Nothing tracks requests in flight, so each bind of a row that is still uncached
     * sends another request.
     */
    private void getSceneAction(String sceneid) {
        Log.e (TAG, "获取场景动作列表");
        Map params = new HashMap<> ();
        params.put ("catalogId", "1");
        params.put ("sceneId", sceneid);

        Map<String, Object> apiMap = new HashMap<> ();
        apiMap.put ("router", "/living/scene/info/get");
        apiMap.put ("apiVersion", "1.0.0");
        apiMap.put ("protocol", "https");
        apiMap.put ("isAuth", true);
        apiMap.put ("timeoutInterval", 10000);
        apiMap.put ("params", params);
        JSONObject bodyObject = new JSONObject (apiMap);
        aliApi.iotRequestForApp ("GetSceneAction", bodyObject, mHandler);

    }

    /**
     * Turns each actionsJson text entry into a SceneActionEntity. Fields the code always reads are
     * copied directly, including propertyValue as an Integer. Localized names, productKey,
     * identifier and compareValue are set only when their keys are present, otherwise they keep
     * the DTO's defaults. Returns an empty list when actionsJson is absent or null. On a
     * JSONException it returns the actions parsed so far.
     */
    private List<SceneActionEntity> getSceneActionList(String sceneid) {
        List<SceneActionEntity> sceneActionList = new ArrayList<> ();

        try {

            JSONObject sceneDetial = sceneDetialMap.get (sceneid);
            if (sceneDetial.containsKey ("actionsJson")) {
                JSONArray actionList = sceneDetial.getJSONArray ("actionsJson");
                if (actionList == null) {
                    return sceneActionList;
                }
                if (actionList.size () > 0) {
                    for (int i = 0; i < actionList.size (); i++) {
                        JSONObject actionstring = JSON.parseObject ((String) actionList.get (i));
                        JSONObject param = actionstring.getJSONObject ("params");
                        SceneActionEntity sceneActionEntity = new SceneActionEntity ();
                        sceneActionEntity.setStatus (actionstring.getInteger ("status"));
                        sceneActionEntity.setUri (actionstring.getString ("uri"));
                        SceneActionEntity.ParamsDTO sceneActionParamsDTO = new SceneActionEntity.ParamsDTO ();
                        sceneActionParamsDTO.setDeviceName (param.getString ("deviceName"));
                        sceneActionParamsDTO.setIotId (param.getString ("iotId"));
                        sceneActionParamsDTO.setProductImage (param.getString ("productImage"));
                        sceneActionParamsDTO.setPropertyName (param.getString ("propertyName"));
                        sceneActionParamsDTO.setPropertyValue (param.getInteger ("propertyValue"));
                        sceneActionParamsDTO.setName (param.getString ("name"));
                        sceneActionParamsDTO.setPropertyValueString (param.getString ("propertyValueString"));
                        if (param.containsKey ("localizedCompareValueName")) {
                            sceneActionParamsDTO.setLocalizedCompareValueName (param.getString ("localizedCompareValueName"));
                        }
                        if (param.containsKey ("localizedProductName")) {
                            sceneActionParamsDTO.setLocalizedProductName (param.getString ("localizedProductName"));
                        }
                        if (param.containsKey ("localizedPropertyName")) {
                            sceneActionParamsDTO.setLocalizedPropertyName (param.getString ("localizedPropertyName"));
                        }
                        if (param.containsKey ("productKey")) {
                            sceneActionParamsDTO.setProductKey (param.getString ("productKey"));

                        }
                        if (param.containsKey ("identifier")) {
                            sceneActionParamsDTO.setIdentifier (param.getString ("identifier"));

                        }
                        if (param.containsKey ("compareValue")) {
                            sceneActionParamsDTO.setCompareValue (param.getInteger ("compareValue"));
                        }
                        sceneActionEntity.setParams (sceneActionParamsDTO);

                        sceneActionList.add (sceneActionEntity);
                    }

                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace ();
        }


        return sceneActionList;
    }

    /**
     * A null, empty or wildcard repeat field, such as "*", maps to the scene_add_timer_one text. A
     * list such as "1,2,3" goes to WeekUtil.numToWeek for conversion.
     */
    private String getTimerWeekString(String week) {
        if (week == null || week.equals ("") || week.contains ("*")) {
            return mContext.getResources ().getString (R.string.scene_add_timer_one);
        } else {
            return WeekUtil.numToWeek (mContext, week);
        }
    }

    /**
     * Finds the action's device by iotId and fills in the row's icon and device name. It returns
     * the action description, which setConditionView appends to the condition text. If no saved
     * device matches, the row shows the default image and the scene_action_invalid text, and the
     * description stays empty.
     */
    private String setActionView(SceneActionEntity sceneActionEntity,RecyclerSceneHolder holder) {
        String propertyName = sceneActionEntity.getParams ().getPropertyName ();
        String actionDesc = "";
        String deviceName = "";
        String iotId = sceneActionEntity.getParams ().getIotId ();
        DeviceEntity deviceEntity = null;
        // The loop does not stop at the first match, so the last device with the same iotId wins.
        for (DeviceEntity dev : deviceEntityListList) {
            if (dev.getIotId ().equals (iotId)) {
                deviceEntity = dev;
            }
        }

        if (deviceEntity != null) {

             // Disk caching is turned off, so the product image is fetched again rather than read
             // from Glide's disk cache. The default device drawable shows while it loads.
             Glide.with (mContext)
                     .load(deviceEntity.getProductImage ())
                     .diskCacheStrategy (DiskCacheStrategy.NONE)
                     .placeholder (R.drawable.default_device)
                     .into(holder.actionIcon);
            String nickName = deviceEntity.getNickName ();
            if (TextUtils.isEmpty (nickName)) {
                nickName = deviceEntity.getProductName ();
            }
            // The name falls back from the device's nickname, to its product name, to the
            // deviceName stored in the action itself.
            deviceName += TextUtils.isEmpty (nickName) ? sceneActionEntity.getParams ().getDeviceName () : nickName;
            if (propertyName != null && !"".equals (propertyName)) {

                // Brightness shows its numeric value as a percentage. For example, localized name
                // "Brightness" and value 80 give " Brightness 80%". Other properties show the
                // localized compare value name instead. Both forms start with a space.
                if ("brightness".equals (propertyName)) {

                    actionDesc += " " + sceneActionEntity.getParams ().getLocalizedPropertyName () + " " + sceneActionEntity.getParams ().getPropertyValue () + "%";
                } else {
                    actionDesc += " " + sceneActionEntity.getParams ().getLocalizedPropertyName () + " " + sceneActionEntity.getParams ().getLocalizedCompareValueName ();
                }
            }
        } else {
            Glide.with (mContext)
                    .load(R.drawable.default_device)
                    .diskCacheStrategy (DiskCacheStrategy.NONE)
                    .placeholder (R.drawable.default_device)
                    .into(holder.actionIcon);
            deviceName += mContext.getResources ().getString (R.string.scene_action_invalid);
        }

        holder.deviceNameText.setText(deviceName);
            return actionDesc;
    }

    /**
     * Builds a label from the condition's uri and writes it, followed by the action description,
     * into conditionText.
     */
    private void setConditionView(JSONObject json,RecyclerSceneHolder holder,String actionDesc) {
        String timerDesc = "";
        JSONObject param = null;
        String uri = json.getString ("uri");
        param = json.getJSONObject ("params");

        // Example: a timeRange with beginDate "08:00", endDate "18:00" and repeat "*" gives the
        // time period label, then " 08:00-18:00", then the scene_add_timer_one text.
        if (uri.equals ("condition/timeRange")) {
            timerDesc = mContext.getResources ().getString (R.string.scene_condition_time_period);
            String beginDate = param.getString ("beginDate");
            String endDate = param.getString ("endDate");
            String startDate = beginDate + "-" + endDate;
            timerDesc += " " + startDate;
            String repeat = param.getString ("repeat");
            timerDesc += " " + getTimerWeekString (repeat);
        } else if (uri.equals ("condition/timer")) {
            timerDesc = mContext.getResources ().getString (R.string.scene_condition_time_point);
            String cron = param.getString ("cron");

            // Fields are read in cron order: minute, hour, day-of-month, month, day-of-week. "30 7
            // * * 1,2,3" gives "7:30" with repeat "1,2,3". A one-digit minute is zero-padded, so
            // "0 8 * * *" gives "8:00". The cron needs at least five space-separated fields.
            String[] cronArray = cron.split (" ");
            String time = cronArray[1] + ":" + (cronArray[0].length () == 1 ? "0" + cronArray[0] : cronArray[0]);
            timerDesc += " " + time;
            String repeat = cronArray[4];
            timerDesc += " " + getTimerWeekString (repeat);
        } else if (uri.equals ("condition/device/property")) {

            timerDesc = mContext.getResources ().getString (R.string.scene_condition_device_status);
            // The nickname is preferred, with the localized product name as the fallback. Any text
            // from the first "@" onward is dropped, so "Lamp @Hall" becomes "Lamp".
            String deviceName = param.getString ("deviceNickName");
            if (TextUtils.isEmpty (deviceName)) {
                deviceName = param.getString ("localizedProductName");
            }
            if (deviceName != null && deviceName.contains ("@")) {
                deviceName = deviceName.split ("@")[0].trim ();
            }
            timerDesc += " " + deviceName;
            String localizedPropertyName = param.getString ("localizedPropertyName");
            timerDesc += " " + localizedPropertyName;
            String compareValue = param.getString ("localizedCompareValueName");
            timerDesc += " " + compareValue;
        } else {
            // empty label and empty detail still keep their separator
            timerDesc = " ";
        }

        // actionDesc carries its own leading space, so the two parts end up separated by two
        // spaces.
        holder.conditionText.setText(timerDesc + " " + actionDesc);
    }

    /**
     * Renders a row from cached detail only; onBindViewHolder calls it only when the scene id is
     * already in the map. The first action supplies the icon, device name and description. All
     * actions together decide the device count. The first entry of getCaConditionList supplies the
     * condition line.
     */
    private void updateItemDetial(String sceneId, RecyclerSceneHolder holder) {
        String actionDesc = "";
        List<SceneActionEntity> sceneActionEntityList = getSceneActionList (sceneId);
        if (sceneActionEntityList.size () > 0) {
            SceneActionEntity sceneActionEntity = sceneActionEntityList.get (0);
             actionDesc = setActionView (sceneActionEntity,holder);


            // Counts actions per iotId, but only the number of distinct keys is shown. For
            // example, actions on devices A, A and B give {A:2, B:1}, so num is 2, and "999" in
            // the and_devices text becomes "2".
            Map deviceNumMap = new HashMap<> ();
            Integer deviceNum = 0;
            for (SceneActionEntity sceneActionEntity1 : sceneActionEntityList) {
                String iotId = sceneActionEntity1.getParams ().getIotId ();
                deviceNum = (Integer) deviceNumMap.get (iotId);
                if (deviceNum != null) {
                    deviceNum++;
                } else {
                    deviceNum = 1;
                }
                deviceNumMap.put (iotId, deviceNum);
            }

            Set entrySet = deviceNumMap.entrySet ();
            int num = entrySet.size ();
            if (num > 1) {
                String andDevicesText = mContext.getResources ().getString (R.string.and_devices).replace ("999", num + "");
                holder.deviceNumText.setText(andDevicesText);
            } else {
                holder.deviceNumText.setText("");
            }

        }else {
            holder.deviceNumText.setText("");
        }

        // When the list is empty the condition text is cleared. This matters because holders are
        // reused, so stale text from another row would otherwise remain.
        List<JSONObject> caConditionList = getCaConditionList (sceneId);

            if (caConditionList.size () > 0) {
                setConditionView (caConditionList.get (0),holder,actionDesc);
            }else {
                holder.conditionText.setText("");

            }
    }
    /**
     * Sends the whole scene back with the new enable flag, rebuilt from the cached detail. Nothing
     * is sent while the detail is not cached. The saved home entity must exist.
     */
    private void updateScene(boolean enable, SceneEntity sceneEntity) {
        if (sceneDetialMap.get (sceneEntity.getId ()) == null) {
            return;
        }

        List<SceneActionEntity> actionListObject = getSceneActionList (sceneEntity.getId ());
        // getCaConditionList also appends the actions (for the row text); they are dropped here.
        List<JSONObject> conditionListObject = getCaConditionList (sceneEntity.getId ());
        // String.valueOf turns a missing uri into "null", which lets such an entry survive the
        // filter instead of throwing.
        conditionListObject.removeIf(c -> String.valueOf(c.getString("uri")).startsWith("action/"));
        Log.i (TAG, "更新场景------enable=" + enable);

        // The saved home entity supplies both the homeId field and the description text. For
        // example, scene "Morning" in home "h1" gets the description "Morning in h1".
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity ("homeEntity");

        Map params = new HashMap<> ();
        params.put ("catalogId", sceneEntity.getCatalogId ());
        params.put ("sceneId", sceneEntity.getId ());
        params.put ("enable", enable);
        params.put ("name", sceneEntity.getName ());
        params.put ("description", sceneEntity.getName () + " in " + homeEntity.getHomeId ());
        params.put ("icon", sceneEntity.getIcon ());
        params.put ("iconColor", sceneEntity.getIconColor ());
        params.put ("sceneType", sceneEntity.getSceneType ());
        params.put ("mode", sceneEntity.getMode ());


       List<JSONObject> actionList = new ArrayList<> ();
        for (SceneActionEntity sceneActionEntity : actionListObject) {

            // Each action entity is serialized and parsed back, so the request holds JSON objects
            // rather than entity instances.
            actionList.add (JSON.parseObject (JSON.toJSONString (sceneActionEntity)));
        }
        params.put ("actions", actionList);

        // When no timer or condition remains, the caConditions key is left out of the request
        // entirely.
        if (conditionListObject.size () > 0) {
            params.put ("caConditions", conditionListObject);
        }



        params.put ( "actions", actionList);

        params.put ("homeId", homeEntity.getHomeId ());

        Map<String, Object> apiMap = new HashMap<> ();
        apiMap.put ("router", "/living/scene/update");
        apiMap.put ("apiVersion", "1.0.0");
        apiMap.put ("protocol", "https");
        apiMap.put ("isAuth", true);
        apiMap.put ("timeoutInterval", 15000);
        apiMap.put ("params", params);


        final JSONObject updateObject = new JSONObject (apiMap);
         // Enabling sends the request at once. Disabling posts it 500 later on a Handler bound to
         // the calling thread's looper; the switch listener runs on the main thread. The reply
         // goes to mHandler in both cases.
         if(enable){

             aliApi.iotRequestForApp ("UpdateScene", updateObject, mHandler);
         }else{
             Handler  handler =new Handler ();
             Runnable runnable=new Runnable(){
                 @Override

                 public void run() {
                     aliApi.iotRequestForApp ("UpdateScene", updateObject, mHandler);
                 }
             };
             handler.postDelayed (runnable, 500);
         }
    }

    @Override
    public int getItemCount() {
        return scenesList.size ();
    }

    /**
     * Derived from the String.hashCode of the scene id, so a scene keeps the same id even when the
     * list is replaced. RecyclerView uses it only when stable ids are enabled, and this adapter
     * does not enable them itself.
     */
    @Override
    public long getItemId(int position) {
        String id = scenesList.get (position).getId ();
        return id.hashCode ();
    }

    public void setOnItemClickListener(RecyclerSceneAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The old list object is emptied before the reference is replaced. Clearing the cache makes
     * every row fetch its detail again on its next bind.
     */
    public void updateAllData(List<SceneEntity> ses) {
        scenesList.clear ();
        scenesList = ses;
        sceneDetialMap.clear ();
        notifyDataSetChanged ();
    }

    /**
     * Replaces one entry and rebinds it. The position is passed as the payload, but no
     * payload-aware bind is overridden, so the full onBindViewHolder runs. The cached detail is
     * kept, so the row redraws from the cache rather than fetching again.
     */
    public void updateItemData(SceneEntity watchScene, int position) {


        scenesList.set (position, watchScene);
        // 局部刷新
        notifyItemChanged (position, position);
    }

    /**
     * Each bind either renders the cached detail or requests it; in the second case the detail
     * views are filled in when the reply triggers another bind. All listeners are set again on
     * every bind, and each captures this bind's position.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerSceneHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.executeLayout.setTag (position);
        holder.itemLayout.setTag (position);
        holder.editLayout.setTag (position);
        holder.sceneSwitch.setTag (position);
        holder.sceneNameText.setTag (position);
        holder.conditionText.setTag (position);
        holder.deviceNumText.setTag (position);
        holder.deviceNameText.setTag (position);

        // 获取场景id
        String sceneId = scenesList.get (position).getId ();
        String sceneName = scenesList.get (position).getName ();
        Log.e (TAG,sceneName+":"+sceneId);
        // Each row's log line shows its name and id. Only rows with cached detail reach
        // updateItemDetial.
        if (sceneDetialMap.containsKey (sceneId)){
            updateItemDetial (sceneId,holder);
        }else{
            getSceneAction (sceneId);
        }

        // Without the effect the state is set at once; an animated setChecked reports itself as a user change when it ends.
        holder.sceneSwitch.setEnableEffect (false);
        holder.sceneSwitch.setChecked (scenesList.get (position).getEnable ());
        holder.sceneSwitch.setEnableEffect (true);
        // 设置场景列表名称
        holder.sceneNameText.setText (sceneName);

        holder.editLayout.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick (v, RecyclerAdapter.ViewName.INNER, position);
                }
            }
        });
        holder.executeLayout.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick (v, RecyclerAdapter.ViewName.INNER, position);
                }
            }
        });


        // Returns false so the touch is not consumed and the click listener above still fires.
        holder.executeLayout.setOnTouchListener (new View.OnTouchListener () {

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Sends or schedules the scene update first, then reports the change to the listener,
        // which must be set by then.
        holder.sceneSwitch.setOnCheckedChangeListener (new SwitchButton.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                updateScene (isChecked, scenesList.get (position));

                mOnItemClickListener.onOnCheckedChange (view, isChecked, position);
            }
        });

    }

    @Override
    public RecyclerSceneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not applied and
        // RecyclerView gives the view default layout params.
        view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_recycler_scene, null);
        return new com.LanmeNex.AliYunSmart.adapter.RecyclerSceneAdapter.RecyclerSceneHolder (view);
    }

    /**
     * Notifies every row whose scene id matches, so duplicate ids each rebind. An id that is no
     * longer in the list, for example after updateAllData, notifies nothing.
     */
    private void updateItemData(String id) {

        for (int i = 0; i < scenesList.size (); i++) {
            if (id.equals (scenesList.get (i).getId ())) {
                notifyItemChanged (i, i);
            }
        }

    }

    public static enum ViewName {
        ITEM, INNER
    }

    /**
     * onItemClick is used for both the edit and the execute taps, always with INNER; the passed
     * view tells them apart. onOnCheckedChange is called after the update request has been sent or
     * scheduled.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerAdapter.ViewName viewName, int position);

        void onOnCheckedChange(SwitchButton view, boolean isChecked, int position);
    }

    /**
     * Looks up each child view once per inflated item, so binds reuse these references instead of
     * searching again.
     */
    public class RecyclerSceneHolder extends RecyclerView.ViewHolder {
        public TextView sceneNameText;
        public RelativeLayout executeLayout;
        public RelativeLayout editLayout;
        public RelativeLayout itemLayout;
        public SwitchButton sceneSwitch;
        public TextView conditionText;

        public TextView deviceNumText;
        public TextView deviceNameText;
        public ImageView actionIcon;

        public RecyclerSceneHolder(View itemView) {
            super (itemView);
            sceneNameText = (TextView) itemView.findViewById (R.id.tv_scene_name);
            executeLayout = itemView.findViewById (R.id.rl_scene_execute);
            editLayout = itemView.findViewById (R.id.rl_scene_edit);
            itemLayout = itemView.findViewById (R.id.rl_item_recycler_scene);
            sceneSwitch = itemView.findViewById (R.id.tb_scene);
            deviceNameText = itemView.findViewById (R.id.tv_item_device_name);
            deviceNumText = itemView.findViewById (R.id.tv_item_device_num);
            conditionText = (TextView) itemView.findViewById (R.id.tv_cacondition);
            actionIcon= (ImageView) itemView.findViewById (R.id.iv_scene_action_icon);


        }
    }
}
