/*
 * Lists scene conditions, each a fastjson object whose "uri" picks the row's title, icon and
 * one-line summary built from its "params" object. onCreateViewHolder inflates a row and
 * ItemViewHolder caches its views. onBindViewHolder fills them and stores the row position as a
 * tag on the row layout. The click listener reads that tag back before calling OnItemListener. The
 * list is held by reference, and updateAllData swaps it and refreshes every row.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.WeekUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class RecyclerSceneConditionAdapter extends RecyclerView.Adapter {
    private final String TAG = RecyclerSceneConditionAdapter.class.getSimpleName();
    private Context mContext;
    private List<JSONObject> mDataList;
    private RecyclerSceneConditionAdapter.OnItemListener mOnItemListener;
    //引入sp
    private MySharedPreferences mySharedPreferences;

    /**
     * Sent to the listener as the second argument of every onItemClick call.
     */
    private boolean isEnable = true;
    /**
     * When true, onBindViewHolder hides each row's arrow; when false it shows it.
     */
    private boolean isShow = true;

    /**
     * @param context 上下文
     * @param list
     */
    public RecyclerSceneConditionAdapter(Context context, List<JSONObject> list, boolean isShow) {
        mContext = context;
        mDataList = list;
        this.isShow = isShow;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }

    /**
     * Turns a week field into display text: null, empty, or any value containing "*" gets the
     * scene_add_timer_one string, and anything else goes through WeekUtil.numToWeek. Both the
     * time-range "repeat" value and the fifth cron field use it.
     */
    private String getTimerWeekString(String weekStr) {
        String result = "";
        if (weekStr == null || weekStr.equals("") || weekStr.contains("*")) {
            result = mContext.getResources().getString(R.string.scene_add_timer_one);
        } else {
            result = WeekUtil.numToWeek(mContext, weekStr);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        //显示布局
        itemViewHolder.getConditionItemRL().setTag(position);
        itemViewHolder.getIvArrow().setTag(position);
        if (isShow) {
            itemViewHolder.getIvArrow().setVisibility(View.GONE);
        } else {
            itemViewHolder.getIvArrow().setVisibility(View.VISIBLE);
        }
        JSONObject jsonObject = mDataList.get(position);
        String uri = jsonObject.getString("uri");
        JSONObject params = jsonObject.getJSONObject("params");
        String content = "";
        // Only these three uri values are handled; for any other uri the content text stays empty.
        if (uri.equals("condition/timeRange")) {
            //时间段
            itemViewHolder.getTitleTV().setText(mContext.getResources().getString(R.string.scene_condition_time_period));
            itemViewHolder.getIconTV().setImageResource(R.drawable.time_range);
            // Example: beginDate "08:00" and endDate "18:00" give "08:00-18:00 " followed by the
            // week text for "repeat".
            content = params.getString("beginDate") + "-" + params.getString("endDate") + " " + getTimerWeekString(params.getString("repeat"));
        } else if (uri.equals("condition/timer")) {
            //时间点
            itemViewHolder.getTitleTV().setText(mContext.getResources().getString(R.string.scene_condition_time_point));
            itemViewHolder.getIconTV().setImageResource(R.drawable.timer);
            String cron = params.getString("cron");
            // The cron string is split on single spaces. Field 0 is used as minutes, field 1 as
            // hours and field 4 as the week part, so a string with fewer than five fields throws
            // ArrayIndexOutOfBoundsException here.
            String[] timerInfoArray = cron.split(" ");
            // Only the minutes are zero-padded: cron "5 8 * * 1,2" gives "8:05", followed by the
            // week text for "1,2".
            String timer = timerInfoArray[1] + ":" + (timerInfoArray[0].length() == 1 ? "0" + timerInfoArray[0] : timerInfoArray[0]);
            content = timer + " " + getTimerWeekString(timerInfoArray[4]);
        } else if (uri.equals("condition/device/property")) {
            //属性变化
            itemViewHolder.getTitleTV().setText(mContext.getResources().getString(R.string.scene_condition_device_status));
            itemViewHolder.getIconTV().setImageResource(R.drawable.device_property);
            String deviceName = "";
            //带别名的deviceName
            String deviceNickName = params.getString("deviceNickName");
            // Falls back to the product name when the nickname is null or empty; that may be null
            // too, as in the scene list.
            if (TextUtils.isEmpty(deviceNickName)) deviceNickName = params.getString("localizedProductName");
            // A name containing "@" keeps only the text before the first "@", trimmed: "Lamp
            // @Room" becomes "Lamp".
            deviceName += (deviceNickName != null && deviceNickName.contains("@") ? deviceNickName.split("@")[0].trim() : deviceNickName);
            String localizedPropertyName = deviceName + " " + params.getString("localizedPropertyName");
            // The summary is the device name, the property name and the compare value name,
            // separated by single spaces.
            content = localizedPropertyName + " " + params.getString("localizedCompareValueName");
        }
        //显示内容
        itemViewHolder.getContentTV().setText(content);
        //设置item侦听事件
        itemViewHolder.getConditionItemRL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnItemListener has supplied a listener.
                if (mOnItemListener != null) {
                    int itemPosition = (int) v.getTag();
                    mOnItemListener.onItemClick(itemPosition, isEnable);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scene_condition_list, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * item侦听器
     */
    public interface OnItemListener {
        //item 点击事件
        void onItemClick(int position, boolean isEnable);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    /**
     * 更新全部数据
     *
     * @param mResultJsonList
     */
    public void updateAllData(List<JSONObject> mResultJsonList) {
        // The given list is kept as is, not copied, so later changes the caller makes to it show
        // up on the next bind.
        mDataList = mResultJsonList;
        notifyDataSetChanged();
    }

    /**
     * 创建viewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTV;
        private ImageView iv_arrow;
        private TextView contentTV;
        private ImageView iconTV;
        private RelativeLayout conditionItemRL;

        /**
         * Looks up the row views once, so binds can skip findViewById.
         */
        public ItemViewHolder(View myView) {
            super(myView);
            titleTV = myView.findViewById(R.id.tv_condition_title);
            iv_arrow = myView.findViewById(R.id.iv_arrow);
            contentTV = myView.findViewById(R.id.tv_condition_content);
            iconTV = myView.findViewById(R.id.iv_condition_icon);
            conditionItemRL = myView.findViewById(R.id.rl_condition_list_item);
        }

        public TextView getTitleTV(){
            return this.titleTV;
        }

        public TextView getContentTV(){
            return this.contentTV;
        }

        public ImageView getIconTV(){
            return this.iconTV;
        }

        public RelativeLayout getConditionItemRL(){
            return this.conditionItemRL;
        }

        public ImageView getIvArrow(){
            return this.iv_arrow;
        }
    }



}
