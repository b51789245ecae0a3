/*
 * Lets the user name a new room (place) in the current home and sends it to the cloud IoT API.
 * onCreate looks up the views, then loads the stored place list and wires the name box. Typing,
 * the clear icon and ten preset name buttons all edit that one box. Tapping add trims the name,
 * disables the button and calls addPlace, which builds a /living/home/room/create request and
 * hands it to AliApi with addPlaceHandler as the reply target. The handler shows a toast, closes
 * the page on success and re-enables the add button.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: AddPlaceActivity
 * @Description: add place page
 */
public class AddPlaceActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddPlaceActivity.class.getSimpleName();

    private EditText ETplaceName;//Name of the place
    private RelativeLayout IVback;//back
    /**
     * Preset name buttons; a click on any of them writes its localized room name into ETplaceName.
     */
    private TextView TVaddPlace, TVlivingRoom, TVmasterBedroom, TVsecondBedroom, TVdiningHall, TVkitchen, TVstudy, TVentrance, TVbalcony, TVchildrenRoom, TVcloakroom;
    private ImageView clearIV;//Clear button
    private MySharedPreferences mySharedPreferences; //locally stored
    private AliApi aliApi;
    /**
     * Places already stored for the home. Only its size is read, to choose the index passed to
     * addPlace, and a null list is treated like an empty one.
     */
    private List<PlaceEntity> placeList;

    //Handles the result of the add place request
    @SuppressLint("HandlerLeak")
    public Handler addPlaceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the two add-place codes are handled; any other what value is ignored.
            switch (msg.what) {
                case Constants.PLACE_ADD_SUCCESS:
                    Log.i(TAG, "添加房间返回的值-->>" + msg.obj);
                    // On success msg.obj is cast straight to a fastjson JSONObject. The request
                    // counts as successful only when the reply has a result key, whatever that
                    // key's value is.
                    JSONObject returnValue = (JSONObject) msg.obj;
                    try {
                        if (returnValue.containsKey("result")) {
                            ToastUtil.shortToast(AddPlaceActivity.this, getResources().getString(R.string.place_add_place_success));
                            // finish() only schedules the page to close, so the line after this
                            // if/else still runs and re-enables the button.
                            finish();
                        } else {
                            ToastUtil.shortToast(AddPlaceActivity.this, getResources().getString(R.string.place_add_place_failed));
                        }
                        TVaddPlace.setEnabled(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(AddPlaceActivity.this, getResources().getString(R.string.place_add_place_failed));
                        TVaddPlace.setEnabled(true);
                    }
                    break;
                case Constants.PLACE_ADD_FAILURE:
                    // A failure message with no payload skips the toasts and only re-enables the
                    // button.
                    if (msg.obj != null) {
                        Log.e(TAG, "添加房间失败返回的值-->>" + msg.obj);
                        JSONObject errorValue = (JSONObject) msg.obj;
                        String result = errorValue.getString("result");
                        int code = errorValue.getIntValue("code");
                        // Reads the same result key as above, so detailContent and result hold the
                        // same server text.
                        String detailContent = errorValue.getString("result");
                        // For code 28804 the server's own text is shown. One of the two toasts
                        // below is then shown as well, because the checks are independent.
                        if (code == 28804) {
                            ToastUtil.shortToast(AddPlaceActivity.this, detailContent);
                        }
                        // This is an exact, case-sensitive match on the server's English message
                        // about allowed characters. Any other text, including a reworded one, gets
                        // the generic failure toast.
                        if (result.equals("Only English letters, numbers, space and Chinese characters are supported.")) {
                            ToastUtil.shortToast(AddPlaceActivity.this, getResources().getString(R.string.room_name_failed_tips));
                        } else {
                            ToastUtil.shortToast(AddPlaceActivity.this, getResources().getString(R.string.place_add_place_failed));
                        }
                    }
                    TVaddPlace.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Time of the last accepted add tap, in epoch milliseconds. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted add taps. The check in onClick uses strictly
     * greater than.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private int count = 0;
    /**
     * The trimmed name taken from the box when the add tap was accepted.
     */
    private String place = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        MyApplication.setStatusBar(this);
        // initView must run first, because initData attaches the watcher to ETplaceName and
        // focuses it.
        initView();
        initData();
    }

    /**
     * @Method initData
     * @Description: Initialize data
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
        // Read once here; placeList is not reloaded anywhere else in this class.
        placeList = mySharedPreferences.getPlaceEntityList("placeList");
        ETplaceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows while the box holds at least one character. setText from
                // the preset buttons and from the clear icon also fires this watcher, so the icon
                // follows those changes too.
                if (ETplaceName.getEditableText().length() >= 1) {
                    clearIV.setVisibility(View.VISIBLE);
                } else {
                    clearIV.setVisibility(View.GONE);
                }
            }
        });
        // Focuses the name box and opens the keyboard as the page appears.
        setEditTextState(ETplaceName);
    }

    /**
     * @Method initView
     * @Description: Initialize view
     */
    private void initView() {
        IVback = (RelativeLayout) findViewById(R.id.rl_add_room_back);
        TVaddPlace = (TextView) findViewById(R.id.tv_add_place);
        ETplaceName = (EditText) findViewById(R.id.et_place_content);
        clearIV = (ImageView) findViewById(R.id.iv_add_scene_clear);
        TVlivingRoom = (TextView) findViewById(R.id.tv_living_room);
        TVmasterBedroom = (TextView) findViewById(R.id.tv_master_bedroom);
        TVsecondBedroom = (TextView) findViewById(R.id.tv_second_bedroom);
        TVdiningHall = (TextView) findViewById(R.id.tv_dining_hall);
        TVkitchen = (TextView) findViewById(R.id.tv_kitchen);
        TVstudy = (TextView) findViewById(R.id.tv_study);
        TVentrance = (TextView) findViewById(R.id.tv_entrance);
        TVbalcony = (TextView) findViewById(R.id.tv_balcony);
        TVchildrenRoom = (TextView) findViewById(R.id.tv_children_room);
        TVcloakroom = (TextView) findViewById(R.id.tv_cloakroom);
        IVback.setOnClickListener(this);
        TVaddPlace.setOnClickListener(this);
        TVlivingRoom.setOnClickListener(this);
        TVmasterBedroom.setOnClickListener(this);
        TVsecondBedroom.setOnClickListener(this);
        TVdiningHall.setOnClickListener(this);
        TVkitchen.setOnClickListener(this);
        TVstudy.setOnClickListener(this);
        TVbalcony.setOnClickListener(this);
        TVchildrenRoom.setOnClickListener(this);
        TVentrance.setOnClickListener(this);
        TVcloakroom.setOnClickListener(this);
        clearIV.setOnClickListener(this);
        setButtonShadow(TVlivingRoom);
        setButtonShadow(TVmasterBedroom);
        setButtonShadow(TVsecondBedroom);
        setButtonShadow(TVdiningHall);
        setButtonShadow(TVkitchen);
        setButtonShadow(TVstudy);
        setButtonShadow(TVbalcony);
        setButtonShadow(TVentrance);
        setButtonShadow(TVchildrenRoom);
        setButtonShadow(TVcloakroom);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setButtonShadow(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackground(getResources().getDrawable(R.drawable.place_recommend_pressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackground(getResources().getDrawable(R.drawable.place_recommend_normal));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackground(getResources().getDrawable(R.drawable.place_recommend_normal));
                }
                // Returning false leaves the touch unconsumed, so the normal click still reaches
                // onClick and fills the name. This listener only swaps the pressed and normal
                // backgrounds.
                return false;
            }
        });
    }

    /***
     *
     * @method: Set EditText focus
     */
    private void setEditTextState(final EditText ed) {
        //Auto focus input box
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        //Pop up the keyboard
        final Timer timer = new Timer();
        // The keyboard request runs once, on the Timer's own thread, 200 ms after focus is
        // requested. Cancelling the timer inside the task lets that thread end after this single
        // run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(ed, 0);
                timer.cancel();
            }

        }, 200);

    }


    /**
     * @Method: Main view components click callback
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_room_back:
                //back
                finish();
                break;
            case R.id.tv_add_place:
                //Add the place, ignoring repeated clicks
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // This drops a tap that comes within 1000 ms of the last accepted one. Example:
                // with an accepted tap at t=5000, a tap at 5800 gives a gap of 800, which is not
                // more than 1000, so it is ignored; a tap at 6001 passes.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    // The button stays disabled until addPlaceHandler replies, so any local early
                    // exit must re-enable it, as the empty-name branch does.
                    TVaddPlace.setEnabled(false);
                    // Updated before the empty-name check, so even a rejected empty name starts a
                    // new 1000 ms window.
                    lastClickTime = currentTime;
                    place = ETplaceName.getText().toString().trim();
                    if (!"".equals(place)) {
                        // The index is the stored place count plus one, or 0 when the list is null
                        // or empty. For example, with 3 stored places it is 4.
                        if (placeList != null && placeList.size() > 0) {
                            addPlace(place, placeList.size() + 1);
                        } else {
                            addPlace(place, 0);
                        }
                    } else {
                        ToastUtil.shortToast(this, getResources().getString(R.string.place_name_empty));
                        TVaddPlace.setEnabled(true);
                    }
                }
                break;
            case R.id.iv_add_scene_clear:
                //Delete all the content in the input box
                ETplaceName.setText("");
                break;
            // Each preset fills the box with its localized name and moves the cursor to the end,
            // so typing continues after it.
            case R.id.tv_living_room://Living room
                ETplaceName.setText(getResources().getString(R.string.living_room));
                ETplaceName.setSelection(getResources().getString(R.string.living_room).length());
                break;
            case R.id.tv_master_bedroom://master bedroom
                ETplaceName.setText(getResources().getString(R.string.master_bedroom));
                ETplaceName.setSelection(getResources().getString(R.string.master_bedroom).length());
                break;
            case R.id.tv_second_bedroom://secondary bedroom
                ETplaceName.setText(getResources().getString(R.string.second_bedroom));
                ETplaceName.setSelection(getResources().getString(R.string.second_bedroom).length());
                break;
            case R.id.tv_dining_hall://dining hall
                ETplaceName.setText(getResources().getString(R.string.dining_hall));
                ETplaceName.setSelection(getResources().getString(R.string.dining_hall).length());
                break;
            case R.id.tv_kitchen://kitchen
                ETplaceName.setText(getResources().getString(R.string.kitchen));
                ETplaceName.setSelection(getResources().getString(R.string.kitchen).length());
                break;
            case R.id.tv_study://study
                ETplaceName.setText(getResources().getString(R.string.study));
                ETplaceName.setSelection(getResources().getString(R.string.study).length());
                break;
            case R.id.tv_balcony://balcony
                ETplaceName.setText(getResources().getString(R.string.balcony));
                ETplaceName.setSelection(getResources().getString(R.string.balcony).length());
                break;
            case R.id.tv_entrance://entrance
                ETplaceName.setText(getResources().getString(R.string.entrance));
                ETplaceName.setSelection(getResources().getString(R.string.entrance).length());
                break;
            case R.id.tv_children_room://children's room
                ETplaceName.setText(getResources().getString(R.string.children_room));
                ETplaceName.setSelection(getResources().getString(R.string.children_room).length());
                break;
            case R.id.tv_cloakroom://cloakroom
                ETplaceName.setText(getResources().getString(R.string.cloakroom));
                ETplaceName.setSelection(getResources().getString(R.string.cloakroom).length());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the room-create request for the home saved in shared preferences and sends it through
     * AliApi. The result comes back as a message to addPlaceHandler.
     */
    private void addPlace(String PlaceName, int index) {
        Log.i(TAG, "添加房间index的值-->>" + index);
        // Expects a home to be saved under homeEntity; its homeId selects the home the new room
        // belongs to.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> map = new HashMap<>();
        map.put("name", PlaceName);
        // backgroudImage is sent as the four-letter text null, not as a JSON null.
        map.put("backgroudImage", "null");
        map.put("homeId", homeEntity.getHomeId());
        // The outer map describes the call itself: the API path, version, protocol, an auth flag
        // and a timeout. The room fields go under params.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("router", "/living/home/room/create");
        requestMap.put("apiVersion", "1.0.1");
        requestMap.put("protocol", "https");
        requestMap.put("isAuth", true);
        requestMap.put("timeoutInterval", 3000);
        requestMap.put("params", map);
        JSONObject params = new JSONObject(requestMap);
        // AddPlace labels this call, and addPlaceHandler receives the PLACE_ADD_SUCCESS or
        // PLACE_ADD_FAILURE message.
        aliApi.iotRequestForApp("AddPlace", params, addPlaceHandler);
    }
}
