/*
 * Lists found DeviceInfo entries, each row showing a name, an icon and an add button, with the
 * name and icon looked up by product key in a menu JSON kept in shared preferences. Each bind
 * reads and parses the stored "DeviceMenuList" object. It walks the categories from
 * Constants.getListContens and resolves the display language from the saved or system setting,
 * which it also pushes to IoTSmart. A tap on the add button reports the row position to the
 * listener from setOnItemListener, so that listener must be set before rows can be tapped.
 * updateData swaps in a new list and redraws every row.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddDevicesAdapter extends RecyclerView.Adapter {
    private String TAG = AddDevicesAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show up at the next bind.
     */
    private List<DeviceInfo> mDataList;
    private OnItemListener mOnItemListener;
    /**
     * Source of both the menu JSON and the language settings read on every bind.
     */
    private MySharedPreferences mySharedPreferences;

    public AddDevicesAdapter(Context mContext, List<DeviceInfo> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }

    //点击事件接口
    public interface OnItemListener{
        void onClick(int position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they follow the row slot rather than the device in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 自定义holder，关联布局文件
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivAdd;
        private ImageView tvIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_device_name);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_device_add);
            tvIcon = (ImageView) itemView.findViewById(R.id.iv_item_device_icon);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        // The product key is the only link between a found device and its menu entry.
        DeviceInfo deviceInfo = mDataList.get(position);
        String productKey = deviceInfo.productKey;

        // Both stay empty when no menu entry lists the product key, which leaves the row with a
        // blank name.
        String imagePath = "";
        String deviceName = "";
        ArrayList<String> listContens = Constants.getListContens();
        // The whole stored menu is re-read and re-parsed for every row that binds.
        JSONObject jsonObject = JSON.parseObject(mySharedPreferences.getStringValue("DeviceMenuList"));
        for (String key : listContens) {
            if (jsonObject.containsKey(key)) {
                JSONArray jsonObjectOfContent = jsonObject.getJSONArray(key);
                if (jsonObjectOfContent != null && jsonObjectOfContent.size() > 0) {
                    for (int i = 0; i < jsonObjectOfContent.size(); i++) {
                        MenuDeviceEntity menuDeviceEntity = JSON.parseObject(jsonObjectOfContent.get(i).toString(), MenuDeviceEntity.class);
                        // The entry's sub-object is read as a map whose keys are product keys, so
                        // containsKey tests whether this entry covers the device.
                        Map map = JSON.parseObject(menuDeviceEntity.getPkSubJsonObject().toString(), Map.class);
                        if (map.containsKey(productKey)) {
                            // The language is resolved only once a match is found; following the
                            // system, or having no saved value, both fall back to the system
                            // language code.
                            boolean isFollowSystem = mySharedPreferences.getBooleanValue("isFollowSystem", true);
                            String language = mySharedPreferences.getStringValue("language") ;
                            if (isFollowSystem) {
                                language = SupportLanguageUtil.getSystemLanguage().getLanguage();
                            } else if (TextUtils.isEmpty(language)) {
                                language = SupportLanguageUtil.getSystemLanguage().getLanguage();
                            }
                            // Turns a language code into an IoT locale; a code with no mapping
                            // falls back to "en-US".
                            String iotLanguage = SystemUtil.getAllIotLanguageMap().get(language);
                            if (TextUtils.isEmpty(iotLanguage)) {
                                iotLanguage = "en-US";
                            }
                            // Binding a matched row also changes the SDK language as a side
                            // effect.
                            IoTSmart.setLanguage(iotLanguage);
                            // URL is base URL + entry product key + "/" + icon name; for example
                            // key "a1" and icon "on.png" give base + "a1/on.png".
                            imagePath = MyApplication.getBaseUrl() + menuDeviceEntity.getProductKey() + "/" + menuDeviceEntity.getIconEnable();
                            // Any code containing "zh" picks the Chinese name, and every other
                            // code picks the English one.
                            deviceName = language.contains("zh") ? menuDeviceEntity.getNameZh() : menuDeviceEntity.getNameEn();
                            // This break leaves only the inner loop, so a match in a later
                            // category of listContens overwrites an earlier one.
                            break;
                        }
                    }
                }
            }
        }
        //绑定设备名
        itemViewHolder.tvName.setText(deviceName);
        //绑定图标
        Glide.with(mContext).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(itemViewHolder.tvIcon);

        //添加点击事件
        itemViewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; updateData redraws all rows, so the
                // value is refreshed after a data change.
                mOnItemListener.onClick(position);
            }
        });
    }

    /**
     * 创建Holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item keep the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_device, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 添加点击事件
     */
    public void setOnItemListener(OnItemListener onItemListener){
        this.mOnItemListener = onItemListener;
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<DeviceInfo> dataList){
        // Swaps the reference rather than copying, so the adapter then shares the new list with
        // the caller.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}
