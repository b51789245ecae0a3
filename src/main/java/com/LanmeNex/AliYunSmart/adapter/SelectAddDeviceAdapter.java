/*
 * Builds the rows of a RecyclerView that lists device types a user can choose to add. Each bind
 * loads the row icon from a remote URL, picks the display name by language, and wires the add area
 * to report the row position. The URL is made from the app base URL, the product key and either
 * the enabled or the default icon file. The list passed to the constructor is held by reference
 * and read on every bind, so its size and order must match what the RecyclerView was last notified
 * of.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SelectAddDeviceAdapter extends RecyclerView.Adapter<SelectAddDeviceAdapter.SelectAddDeviceHolder> {
    private final String TAG = SelectAddDeviceAdapter.class.getSimpleName();
    private Context mContext;
    private View view;
    private List<MenuDeviceEntity> devicesList;
    private MySharedPreferences mySharedPreferences;
    /**
     * Optional callback; clicks on the add area are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class SelectAddDeviceHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public LinearLayout addLayout;

        public SelectAddDeviceHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_device_type_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_device_add_icon);
            this.addLayout = (LinearLayout) view.findViewById(R.id.ll_goto_add);
        }
    }


    @Override
    @NonNull
    public SelectAddDeviceAdapter.SelectAddDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_add_device, null);
        SelectAddDeviceAdapter.SelectAddDeviceHolder holder = new SelectAddDeviceAdapter.SelectAddDeviceHolder(view);
        return holder;
    }

    /**
     * The context is kept for Glide loads and for getting the shared preferences instance that
     * each bind reads the language from.
     */
    public SelectAddDeviceAdapter(Context context, List<MenuDeviceEntity> list) {
        this.mContext = context;
        this.devicesList = list;
        this.mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        return devicesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAddDeviceAdapter.SelectAddDeviceHolder holder, @SuppressLint("RecyclerView") final int position) {
        MenuDeviceEntity menuItem = devicesList.get(position);
        holder.nameText.setTag(position);
        holder.iconView.setTag(position);
        holder.addLayout.setTag(position);

        // The icon URL is base + productKey + "/" + file name; for product key "k1" and enabled
        // icon "on.png" this gives base + "k1/on.png".
        String baseUrl = MyApplication.getBaseUrl() + menuItem.getProductKey() + "/";
        String iconPathEnable = baseUrl + menuItem.getIconEnable();
        String iconPathDefault = baseUrl + menuItem.getIconDefault();
        // The entity's enable flag picks which icon file is shown. Both loads show the
        // default_device drawable until the image arrives, and both skip the disk cache so the
        // image is fetched again rather than read from disk.
        if (menuItem.getEnable()) {
            Glide.with(mContext).load(iconPathEnable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_device).into(holder.iconView);
        } else {
            Glide.with(mContext).load(iconPathDefault)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(holder.iconView);
        }
        // A missing or empty saved language falls back to the language code of the system's
        // preferred locale.
        String language = mySharedPreferences.getStringValue("language");
        if (TextUtils.isEmpty(language)) {
            language = SupportLanguageUtil.getSystemPreferredLanguage().getLanguage();
        }
        // "in" is the language code Java reports for Indonesian, hence getNameId; any code not
        // listed here shows the English name, the same as "en".
        switch (language) {
            case "th":
                holder.nameText.setText(devicesList.get(position).getNameTh());
                break;
            case "zh":
                holder.nameText.setText(devicesList.get(position).getNameZh());
                break;
            case "en":
                holder.nameText.setText(devicesList.get(position).getNameEn());
                break;
            case "ms":
                holder.nameText.setText(devicesList.get(position).getNameMs());
                break;
            case "in":
                holder.nameText.setText(devicesList.get(position).getNameId());
                break;
            case "vi":
                holder.nameText.setText(devicesList.get(position).getNameVi());
                break;
            default:
                holder.nameText.setText(devicesList.get(position).getNameEn());
                break;
        }


        // The listener receives the position captured at bind time, so rows must be rebound after
        // inserts or removals for the reported index to stay correct.
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
