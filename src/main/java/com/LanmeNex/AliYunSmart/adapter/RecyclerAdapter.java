/*
 * Shows one switch row per DeviceEntity and talks to each device through the Link SDK's
 * PanelDevice. Each bind creates a new PanelDevice for the row's iotId and asks asynchronously for
 * online status and properties; callbacks write to the holder only while its position tag still
 * matches, and the power state is cached on the entity. A switch tap flips that cached value,
 * sends it over MQTT through setProperties and redraws the icon without waiting for a reply. Other
 * taps and long presses go to an OnItemClickListener with ViewName.INNER.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开关控制界面 Adapter
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerHolder> {
    private final String TAG = RecyclerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Last accepted switch-tap time in milliseconds per iotId, used to drop taps on the same
     * device that come within 200 ms.
     */
    private Map<String, Long> clickTimeMap = new HashMap<String, Long>();
    /**
     * Property key read from getProperties replies and written in setProperties requests.
     */
    private String PropertyName = "powerstate";
    private OnItemClickListener mOnItemClickListener;
    private View view;
    private List<DeviceEntity> devicesList ;
    private Handler mHandler;
    private MySharedPreferences mySharedPreferences;

    public RecyclerAdapter(Context context, List<DeviceEntity> devicesList, Handler handler) {
        this.mContext = context;
        this.devicesList = devicesList;
        this.mHandler = handler;
        this.mySharedPreferences = MySharedPreferences.getInstance(context);
    }

    /**
     * MQTT 协议，开关控制该设备
     *
     * @param deviceEntity 设备实体类
     * @param panelDevice 设备对象
     * @param value 开关状态的值
     */
    private void setDeviceStatusByMqtt(DeviceEntity deviceEntity, PanelDevice panelDevice, int value) {
        // The request is a JSON object of the form {"iotId": id, "items": {"powerstate": value}},
        // where the switch click passes 0 or 1.
        Map<String, Object> request = new HashMap<String, Object>();
        Map item = new HashMap();
        item.put(PropertyName, value);
        request.put("iotId", deviceEntity.getIotId());
        request.put("items", item);

        // The callback only logs the outcome, so a failed write leaves the already updated icon
        // and cached value as they are.
        panelDevice.setProperties(new JSONObject(request).toJSONString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object o) {
                Log.i(TAG, "setProps(), request complete," + success);
            }
        });
    }

    /**
     * 设置Item背景
     *
     * @param holder        RecyclerHolder
     * @param isPowerOpened 设备是否处于开启状态
     */
    private void setItemBg(RecyclerHolder holder, boolean isPowerOpened) {
        // Only the power icon follows the state; the rest of the row is left alone.
        if (isPowerOpened) {
            holder.powerStatus.setImageResource(R.drawable.ic_power_open);
        } else {
            holder.powerStatus.setImageResource(R.drawable.ic_power_close);
        }
    }

    @Override
    public int getItemCount() {
        return devicesList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the iotId hash, so rows for the same iotId share an id, and a null iotId throws.
        return devicesList.get(position).getIotId().hashCode();
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView connectStatus;
        public ImageView gotoControl;
        public ImageView powerStatus;
        public ImageView logo;
        public RelativeLayout switchLayout;
        public RelativeLayout gotoControlLayout;

        public RecyclerHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_device_name);
            connectStatus = (TextView) view.findViewById(R.id.tv_device_connect_status);
            gotoControl = (ImageView) view.findViewById(R.id.iv_device_goto_control);
            powerStatus = (ImageView) view.findViewById(R.id.iv_power_status);
            logo = (ImageView) view.findViewById(R.id.iv_logo);

            switchLayout = (RelativeLayout) view.findViewById(R.id.rl_device_switch);
            gotoControlLayout = (RelativeLayout) view.findViewById(R.id.rl_device_goto_control);
        }
    }

    /**
     * Tells the listener which part of a row was touched; every call in this adapter passes INNER.
     */
    public enum ViewName {
        ITEM, INNER
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Clears and refills the list given to the constructor, which the caller also holds; passing
     * that same list object would leave it empty.
     */
    public void updateAllData(List<DeviceEntity> deviceEntities) {
        devicesList.clear();
        devicesList.addAll(deviceEntities);
        notifyDataSetChanged();
    }

    public void updateItemData(DeviceEntity deviceEntity, int position) {
        devicesList.set(position, deviceEntity);
        // The position goes in as a payload, but with no payload-taking override RecyclerView
        // falls back to the full onBindViewHolder, so the row's device requests all run again.
        this.notifyItemChanged(position, position);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, @SuppressLint("RecyclerView") int position) {
        final DeviceEntity deviceEntity = devicesList.get(position);

        // A new PanelDevice is created and initialised on every bind, so scrolling or any notify
        // call issues fresh init, status and property requests.
        PanelDevice panelDevice = new PanelDevice(deviceEntity.getIotId());
        panelDevice.init(mContext, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object o) {
                Log.e(TAG, "init, request complete," + success);
            }
        });

        // 记录各控件对应的列表项位置
        holder.name.setTag(position);
        // Only the connectStatus and powerStatus tags are read back, inside the async callbacks,
        // to tell whether the holder still shows this position.
        holder.connectStatus.setTag(position);
        holder.gotoControlLayout.setTag(position);
        holder.switchLayout.setTag(position);
        holder.gotoControl.setTag(position);
        holder.logo.setTag(position);
        holder.powerStatus.setTag(position);

        // 名称
        String deviceName = deviceEntity.getNickName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = deviceEntity.getProductName();
        }
        holder.name.setText(deviceName);
        // Cached under "nickName" plus the iotId, and the image below under "ProductImage" plus
        // the iotId, on every bind.
        mySharedPreferences.setStringValue("nickName" + deviceEntity.getIotId(), deviceName);

        // 设备图标
        Glide.with(mContext)
                .load(deviceEntity.getProductImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_device)
                .into(holder.logo);

        mySharedPreferences.setStringValue("ProductImage" + deviceEntity.getIotId(), deviceEntity.getProductImage());

        holder.gotoControl.setEnabled(true);
        holder.switchLayout.setEnabled(true);

        // 获取设备的在线/离线状态
        panelDevice.getStatus(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object o) {
                Log.i(TAG, "getStatus(), request complete," + success);
                if (success) {
                    // The reply is a JSON string whose data.status is read: 1 gives the online
                    // text, 3 the offline text, any other value an empty string that still
                    // replaces the old text.
                    int status = JSON.parseObject((String) o).getJSONObject("data").getInteger("status");
                    String tip = "";
                    if (status == 1) {
                        tip = mContext.getResources().getString(R.string.online);
                    } else if (status == 3) {
                        tip = mContext.getResources().getString(R.string.offline);
                    }
                    // A row rebound to another device meanwhile keeps that device's text.
                    if (Integer.valueOf(position).equals(holder.connectStatus.getTag())) {
                        holder.connectStatus.setText(tip);
                    }
                }
            }
        });

        // A value cached on the entity by an earlier reply or tap is drawn at once; null leaves
        // the icon as the holder had it until getProperties answers.
        if (deviceEntity.getPropertyValue() != null) {
            if (deviceEntity.getPropertyValue() == 1) {
                setItemBg(holder, true);
            } else if (deviceEntity.getPropertyValue() == 0) {
                setItemBg(holder, false);
            }
        }


        // 获取设备的属性
        panelDevice.getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object o) {
                if (success) {
                    try {
                        JSONObject response = JSON.parseObject((String) o);
                        Log.e(TAG, "getProperties: " + response.toJSONString());
                        JSONObject data = response.getJSONObject("data");
                        // A reply without data or powerstate throws here and the catch swallows
                        // it, leaving the icon and cache unchanged.
                        JSONObject powerStateJson = data.getJSONObject(PropertyName);
                        int status = powerStateJson.getInteger("value");

                        // 是否已加载开关状态
                        if (deviceEntity.getPropertyValue() == null) {
                            // 切换开关图标; a row rebound to another device meanwhile keeps its icon.
                            boolean bound = Integer.valueOf(position).equals(holder.powerStatus.getTag());
                            // The entity is updated even if the row has been rebound, so the state
                            // appears the next time this device binds; values other than 0 and 1
                            // keep it null.
                            if (status == 1) {
                                deviceEntity.setPropertyValue(1);
                                if (bound) setItemBg(holder, true);
                            } else if (status == 0) {
                                deviceEntity.setPropertyValue(0);
                                if (bound) setItemBg(holder, false);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // 设置开关设备
        holder.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击开关按钮" + position);
                // 如果当前是同一个设备，则发送的时间需要控制时间间隔后才生效
                if (clickTimeMap.containsKey(deviceEntity.getIotId()) && (System.currentTimeMillis() - clickTimeMap.get(deviceEntity.getIotId())) <= 200) {
                    // Example: an accepted tap at 1000 ms, then one at 1150 gives 150 <= 200 and
                    // shows this toast; one at 1250 gives 250 and goes through. Rejected taps do
                    // not move the stored time.
                    ToastUtil.shortToastForMqtt(mContext, mContext.getResources().getString(R.string.main_device_query_wait));
                } else {
                    // 记录当前设备发送指令的时间
                    clickTimeMap.put(deviceEntity.getIotId(), System.currentTimeMillis());
                    // The time is recorded before the network check, so a tap without a connection
                    // still starts a new 200 ms window while sending nothing.
                    if (NetHelper.IsHaveInternet(mContext)) {
                        try {
                            // Unboxing throws while no state has been loaded; the catch swallows
                            // it, so such a tap has no effect.
                            int powerState = deviceEntity.getPropertyValue();

                            if (powerState == 1) {
                                // The new value is sent, then applied to the entity and drawn,
                                // ahead of any reply from the device.
                                setDeviceStatusByMqtt(deviceEntity, panelDevice, 0);
                                deviceEntity.setPropertyValue(0);
                                setItemBg(holder, false);
                            } else if (powerState == 0) {
                                setDeviceStatusByMqtt(deviceEntity, panelDevice, 1);
                                deviceEntity.setPropertyValue(1);
                                setItemBg(holder, true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        holder.switchLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the bind-time index captured by these listeners, not read from
                    // the holder at tap time.
                    mOnItemClickListener.onItemLongClick(v, ViewName.INNER, position);
                }
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });

        holder.gotoControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, ViewName.INNER, position);
                }
            }
        });

        holder.gotoControlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, ViewName.INNER, position);
                }
                return true;
            }
        });
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the returned view itself, and the view
        // is also kept in the view field.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_device, null);
        return new RecyclerHolder(view);
    }
}
