/*
 * Step screen in the add-device flow. It reads productKey and type from the launching intent's
 * extras. It shows the product's demo picture from the stored menu entry for that key and warns
 * with a toast if Bluetooth is off. Its next button opens DeviceWifiActivity for manual pairing.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AddDeviceActivity extends BaseActivity {

    private RelativeLayout backRl;
    private TextView step3TV;

    private ImageView icon;

    private MySharedPreferences mySharedPreferences;

    private String productKey;
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        MyApplication.addActivity(this);
        MyApplication.addClearActivity(this);
        MyApplication.setStatusBar(this);
        // The launching intent must carry extras, because productKey and type are read from them
        // straight away.
        Bundle bundle = getIntent().getExtras();
        productKey = bundle.getString("productKey");
        type = bundle.getInt("type");

        backRl = findViewById(R.id.rl_add_device_step2_back);
        step3TV = findViewById(R.id.tv_goto_step3);
        icon = findViewById(R.id.iv_icon);

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        step3TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step3Intent = new Intent();
                Bundle step3Bundle = new Bundle();
                step3Bundle.putString("productKey", productKey);
                // Position -1 and type 0 mark this manual path, unlike AddDeviceListActivity,
                // which passes the scanned index and type 2.
                step3Bundle.putInt("position", -1);
                step3Bundle.putInt("type", 0);
                step3Intent.putExtras(step3Bundle);
                step3Intent.setClass(AddDeviceActivity.this, DeviceWifiActivity.class);
                startActivity(step3Intent);
            }
        });
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On a device with no Bluetooth adapter the check is skipped. An adapter that is switched
        // off only triggers a toast and the screen still continues.
        if (mBluetoothAdapter != null) {
            //检查蓝牙开关是否开启
            if (!mBluetoothAdapter.isEnabled()) {
                // 提示用户打开蓝牙
                ToastUtil.shortToast(this, getResources().getString(R.string.bluetooth_not_open));
            }
        }
        mySharedPreferences = MySharedPreferences.getInstance(this);
        MenuDeviceEntity menuDeviceEntity = mySharedPreferences.getMenuDeviceEntity(productKey);
        // Without a stored entry for the key, no image is loaded and the icon keeps whatever the
        // layout sets.
        if (menuDeviceEntity != null) {
            String goodURL = MyApplication.getBaseUrl() + menuDeviceEntity.getProductKey() + "/";
            // The picture URL is the base URL, the product key, a slash and the demo picture name.
            // With DiskCacheStrategy.NONE, Glide keeps no disk copy of it.
            Glide.with(this).load(goodURL + menuDeviceEntity.getDemoPic()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.iv_bind_desc).into(icon);
        }
    }
}
