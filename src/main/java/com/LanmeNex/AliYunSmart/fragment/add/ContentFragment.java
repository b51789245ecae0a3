/*
 * Shows the device types of one category in a three-column grid and opens AddDeviceActivity for
 * the tapped type. The types come from a JSON object cached in shared preferences under
 * "DeviceMenuList". onCreate reads the category key from the arguments, and onCreateView then
 * fills menuDeviceList before the adapter is built over it. A tap passes that type's productKey to
 * the activity.
 */
package com.LanmeNex.AliYunSmart.fragment.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddDeviceActivity;
import com.LanmeNex.AliYunSmart.adapter.SelectAddDeviceAdapter;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 添加设备页右侧，显示某个分类下可添加的设备类型
 */
public class ContentFragment extends SupportFragment {

    private final String TAG = ContentFragment.class.getSimpleName();
    private static final String ARG_CATEGORY = "arg_category";

    private Context mContext;
    /**
     * 分类的Key，如category_1
     */
    private String mCategory;
    private RecyclerView deviceTypeRV;
    private SelectAddDeviceAdapter selectAddDeviceAdapter;
    private List<MenuDeviceEntity> menuDeviceList = new ArrayList<>();
    private MySharedPreferences mySharedPreferences;

    public static ContentFragment newInstance(Context context, String category) {
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        ContentFragment fragment = new ContentFragment();
        // mContext is a plain field, not an argument, so it is lost when the fragment is
        // re-created; onCreateView then falls back to _mActivity.
        fragment.mContext = context;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCategory = args.getString(ARG_CATEGORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = _mActivity;
        }
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
        deviceTypeRV = view.findViewById(R.id.recycler_device_type);
        deviceTypeRV.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Filled before the adapter is built from menuDeviceList, so the adapter starts with the
        // category's types.
        initData();
        selectAddDeviceAdapter = new SelectAddDeviceAdapter(mContext, menuDeviceList);
        selectAddDeviceAdapter.setOnItemClickListener(new SelectAddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The grid index i is used directly on menuDeviceList, the same list the adapter
                // was built from.
                gotoAddDevice(menuDeviceList.get(i));
            }
        });
        deviceTypeRV.setAdapter(selectAddDeviceAdapter);
        return view;
    }

    /**
     * 从AddDeviceFragment下载并缓存的"DeviceMenuList"中取出本分类的设备类型
     */
    private void initData() {
        // Cleared first, so a second call, for example after the view is re-created, does not add
        // the same types twice.
        menuDeviceList.clear();
        String deviceMenuList = mySharedPreferences.getStringValue("DeviceMenuList");
        // If either value is missing the list stays empty and the grid is blank; no error is
        // shown.
        if (TextUtils.isEmpty(deviceMenuList) || TextUtils.isEmpty(mCategory)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(deviceMenuList);
            // The cached object maps category keys to arrays. For example,
            // {"category_1":[{...},{...}]} yields two entries for category_1.
            if (jsonObject != null && jsonObject.containsKey(mCategory)) {
                JSONArray jsonArray = jsonObject.getJSONArray(mCategory);
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element is turned back into text and parsed again as a
                        // MenuDeviceEntity.
                        menuDeviceList.add(JSON.parseObject(jsonArray.get(i).toString(), MenuDeviceEntity.class));
                    }
                }
            }
        } catch (JSONException ex) {
            // A parse error ends the loop, but types added before the bad element stay in the list
            // and are shown.
            Log.e(TAG, "设备分类列表解析失败: " + ex.getMessage());
        }
    }

    private void gotoAddDevice(MenuDeviceEntity menuDeviceEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("productKey", menuDeviceEntity.getProductKey());
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        intent.setClass(_mActivity, AddDeviceActivity.class);
        startActivity(intent);
    }
}
