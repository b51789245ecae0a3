/*
 * Lists the devices saved in shared preferences. Tapping one opens AppWidgetConfigureActivity and
 * passes that device's iotId in the extras. onCreate builds the vertical list first, then loads
 * the devices and attaches the adapter along with mOnItemListener, whose positions index the same
 * deviceList.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.AddToHomeAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;

import java.util.List;

public class AddToHomeActivity extends AppCompatActivity {
    private String TAG = AddToHomeActivity.class.getSimpleName();
    private RecyclerView addToHomeRV;
    private RelativeLayout backRL;
    private AddToHomeAdapter addToHomeAdapter;
    private MySharedPreferences mySharedPreferences; //locally stored
    private List<DeviceEntity> deviceList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_to_home);
        MyApplication.setStatusBar(this);
        initView();
        initData();

    }

    /**
     * @Method initData
     * @Description:  Initialize data
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        // Creates the adapter on the first load. If one already exists, only its data is replaced,
        // so the list keeps the same adapter and listener.
        if(addToHomeAdapter == null){
            addToHomeAdapter = new AddToHomeAdapter(this, deviceList);
            addToHomeAdapter.setOnItemListener(mOnItemListener);
            addToHomeRV.setAdapter(addToHomeAdapter);
        } else {
            addToHomeAdapter.updateData(deviceList);
        }
    }

    /**
     * @Method initView
     * @Description:  Initialize view
     */
    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_add_to_home_back);
        addToHomeRV = (RecyclerView) findViewById(R.id.rv_add_to_home);
        addToHomeRV.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assigned as a field initializer, so it already exists when initData hands it to the adapter
     * during onCreate.
     */
    private AddToHomeAdapter.OnItemListener mOnItemListener = new AddToHomeAdapter.OnItemListener(){

        @Override
        public void onClick(int position) {
            Log.e(TAG,"onClick="+position);
            // The position is read against deviceList, the same list the adapter was built or
            // updated with.
            String iotId = deviceList.get(position).getIotId();
            Intent intent = new Intent();
            intent.setClass(AddToHomeActivity.this,AppWidgetConfigureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("iotId",iotId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

}
