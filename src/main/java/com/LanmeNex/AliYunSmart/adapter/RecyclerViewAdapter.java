/*
 * Shows the current home's rooms as a reorderable list with an edit mode. In edit mode each row
 * shows a drag handle, which starts a drag through OnStartDragListener, and a delete icon. Drags
 * come back as onItemMove and swipes as onItemDismiss through IItemTouchHelperAdapter. Moves and
 * deletes rewrite the room order in MySharedPreferences under "placeIndex" as 1-based positions.
 * Deletes also send a room delete request through AliApi, whose replies reach the handler field,
 * and OnItemClickListener is told about clicks, deletions and whether the list has become empty.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.recyclerviewHelper.IItemTouchHelperAdapter;
import com.LanmeNex.AliYunSmart.recyclerviewHelper.IItemTouchHelperViewHolder;
import com.LanmeNex.AliYunSmart.recyclerviewHelper.OnStartDragListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> implements IItemTouchHelperAdapter{
    private final String TAG = RecyclerViewAdapter.class.getSimpleName();
    /**
     * Rows in display order. It is swapped for the list stored under "placeList" when a delete
     * position falls outside it.
     */
    private List<PlaceEntity> mList;
    private final OnStartDragListener mDragListener;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Picks each row's mode at bind time; switchEditble changes it and rebinds every row.
     */
    private boolean isEditble = false;
    //引入sp
    private MySharedPreferences mySharedPreferences;
    /**
     * Filled from AliApi.getInstance on each delete request.
     */
    private AliApi aliApi;

    /**
     * @param list
     * @param dragListener
     * @param context
     */
    public RecyclerViewAdapter(List<PlaceEntity> list, OnStartDragListener dragListener, Context context) {
        mList = list;
        mContext = context;
        mDragListener = dragListener;
        //创建sp实例
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_main_list, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @SuppressLint("HandlerLeak")
    public  Handler handler =new Handler(){ // handle
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The delete and index-update results are only logged here.
                case Constants.PLACE_DELETE_SUCCESS:
                    Log.i(TAG, "删除房间返回的值-->>"+msg.obj);
                    JSONObject responseJsonObject = (JSONObject) msg.obj;
                    try {
                        if(responseJsonObject.containsKey("result")){
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // An index-update failure only shows the network error toast.
                case Constants.PLACE_UPDATE_INDEX_FAILURE:
                    ToastUtil.shortToast(mContext, mContext.getResources().getString(R.string.internet_error_text));
                    break;
                case Constants.PLACE_UPDATE_INDEX_SUCCESS:
                    Log.i(TAG, "更新房间序号返回的值-->>"+msg.obj);
                    //字符串转换json
                    JSONObject updatePlaceResponseJsonObject = (JSONObject) msg.obj;
                    try {
                        if(updatePlaceResponseJsonObject.getString("success").equals("true")){
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A failure reply with a body shows its "result" text; a null body falls back to
                // the network error string.
                case Constants.PLACE_DELETE_FAILURE:
                    JSONObject wrObject = (JSONObject) msg.obj;
                    if(wrObject!=null){
                        String result = wrObject.getString("result");
                        ToastUtil.shortToast(mContext, result);

                    }else{
                        ToastUtil.shortToast(mContext, mContext.getResources().getString(R.string.internet_error_text));
                    }

                    break;
            }
        }
    };

    /**
     * 删除指定房间
     * @param roomId 房间id
     */
    private void deletePlace(String roomId) {
        // Sends the delete request for one room of the home stored under the "homeEntity"
        // preference. The label "DeletePlace" and this adapter's handler go to
        // AliApi.iotRequestForApp.
        aliApi = AliApi.getInstance();
        Log.i(TAG, "删除房间");
        HomeEntity currentHomeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        //创建参数实例
        Map<String, Object> deletePlaceParamsMap = new HashMap<String, Object>();
        deletePlaceParamsMap.put("roomId", roomId);
        // The homeId comes from the stored home, so a home must already be saved before any
        // delete.
        deletePlaceParamsMap.put("homeId", currentHomeEntity.getHomeId());
        //创建api实例
        Map<String, Object> deletePlaceMaxMap = new HashMap<String, Object>();
        deletePlaceMaxMap.put("router", "/living/home/room/delete");
        deletePlaceMaxMap.put("apiVersion", "1.0.0");
        deletePlaceMaxMap.put("protocol", "https");
        deletePlaceMaxMap.put("isAuth", true);
        deletePlaceMaxMap.put("timeoutInterval", 3*1000);
        deletePlaceMaxMap.put("params", deletePlaceParamsMap);
        //Map转换Json，json字符串转jsonObject
        JSONObject deletePlaceJson = new JSONObject(deletePlaceMaxMap);
        // Nothing waits for the reply: the callers go on to change the local list and saved order
        // right after this call returns.
        aliApi.iotRequestForApp("DeletePlace", deletePlaceJson, handler);
    }

    /**
     * 删除item
     * @param position
     */
    private void deleteItem(int position){
        // Deletes run only in edit mode and only for a position the RecyclerView still knows;
        // getAdapterPosition gives NO_POSITION for a holder with no current item.
        if(isEditble && position != RecyclerView.NO_POSITION){
            // A position past the end of mList first reloads the stored "placeList", and the same
            // position is then used on that list.
            if(position>=mList.size()){
                //重新获取SP
                mySharedPreferences = MySharedPreferences.getInstance(mContext);
                //从SP中获得列表
                mList = mySharedPreferences.getPlaceEntityList("placeList");
            }
            //删除房间
            deletePlace(mList.get(position).getRoomId());
            //排序
            TreeMap<String, Integer> indexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
            // The room is dropped from the saved order before the list shrinks, because its id is
            // read through mList.get(position).
            indexMap.remove(mList.get(position).getRoomId());
            mList.remove(position);
            // The removal is animated first; the saved order is rebuilt from the shortened list
            // afterwards.
            notifyItemRemoved(position);
            //修改序号
            for(int j  = 0; j < mList.size(); j++){
                Log.i(TAG, j+"-"+mList.get(j).getName()+"index: "+mList.get(j).getIndex());
                // Renumbers the remaining rooms from 1 in list order. Example: with rooms A, B and
                // C and B removed, A keeps 1 and C becomes 2.
                indexMap.put(mList.get(j).getRoomId(), j+1);
            }
            //跟新sp
            mySharedPreferences.setPlaceIndexMap("placeIndex", indexMap);
            //更新界面状态
            if (mOnItemClickListener != null) {
                // onItemDelete gets the removed position and the new count; then onItemChange
                // reports true only when no rooms are left.
                mOnItemClickListener.onItemDelete(position, mList.size());
                if(mList.size()>0){
                    mOnItemClickListener.onItemChange(false);
                }else{
                    mOnItemClickListener.onItemChange(true);
                }
            }
            // A full refresh rebinds every row, so the rows after the removed one get their new
            // index as their tag.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves are ignored outside edit mode. Collections.swap exchanges only the two given
        // entries, and rows between them keep their places.
        if(isEditble){
            //不删除，只进行排序
            Collections.swap(mList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            //排序
            TreeMap<String, Integer> indexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
            for(int j  = 0; j < mList.size(); j++){
                Log.i(TAG, j+"-"+mList.get(j).getName()+"index: "+mList.get(j).getIndex());
                // Every room's 1-based index is rewritten after each swap, not just the two rooms
                // that moved.
                indexMap.put(mList.get(j).getRoomId(), j+1);
            }
            mySharedPreferences.setPlaceIndexMap("placeIndex", indexMap);
            if (mOnItemClickListener != null) {
                // Passes false because a move leaves the list non-empty.
                mOnItemClickListener.onItemChange(false);
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Handles a swipe with the same steps as deleteItem, except that the listener gets no
        // onItemDelete call and no full refresh follows.
        if(isEditble){
            if(position>=mList.size()){
                //重新获取SP
                mySharedPreferences = MySharedPreferences.getInstance(mContext);
                //从SP中获得列表
                mList = mySharedPreferences.getPlaceEntityList("placeList");
            }
            //删除房间---底部删除
            deletePlace(mList.get(position).getRoomId());
            //排序
            TreeMap<String, Integer> indexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
            // The swiped room's entry is removed from the saved order before renumbering, so it
            // does not keep an index.
            indexMap.remove(mList.get(position).getRoomId());
            //更新UI---底部删除
            mList.remove(position);
            notifyItemRemoved(position);
            //修改序号
            for(int j  = 0; j < mList.size(); j++){
                Log.i(TAG, j+"-"+mList.get(j).getName()+"index: "+mList.get(j).getIndex());
                indexMap.put(mList.get(j).getRoomId(), j+1);
            }
            //跟新sp
            mySharedPreferences.setPlaceIndexMap("placeIndex", indexMap);
            //更新界面状态
            if (mOnItemClickListener != null) {
                if(mList.size()>0){
                    mOnItemClickListener.onItemChange(false);
                }else{
                    mOnItemClickListener.onItemChange(true);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Text and tag are refreshed on every bind because holders are reused for other rooms.
        ItemViewHolder.getText(holder).setText(mList.get(position).getName());
        ItemViewHolder.getClItem(holder).setTag(position);
        if(isEditble){
            //显示拖动菜单
            ItemViewHolder.getMenu(holder).setImageResource(R.drawable.imageview_menu);
            // Touching down on the handle starts a drag at once, with no long press. Returning
            // false leaves the event for the view's own handling.
            ItemViewHolder.getMenu(holder).setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //触发拖动
                    mDragListener.onStartDrag(holder);
                }
                return false;
            });
            //显示删除菜单
            ItemViewHolder.getIvDelete(holder).setVisibility(View.VISIBLE);
            // Delete fires on ACTION_DOWN and uses getAdapterPosition, so it acts on the row's
            // current position even if the row has moved since this bind.
            ItemViewHolder.getIvDelete(holder).setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //删除节点
                        deleteItem(holder.getAdapterPosition());
                    }
                    return false;
                }
            });
        }else{
            //显示菜单
            ItemViewHolder.getMenu(holder).setImageResource(R.drawable.ic_jtb_sy);
            ItemViewHolder.getIvDelete(holder).setVisibility(View.GONE);
            // The handle listener is cleared so that a holder recycled out of edit mode cannot
            // start drags; the delete icon is only hidden.
            ItemViewHolder.getMenu(holder).setOnTouchListener(null);
        }
        //设置侦听
        ItemViewHolder.getClItem(holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isEditble){
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mOnItemClickListener.onItemClick(v, RecyclerAdapter.ViewName.ITEM, holder.getAdapterPosition());
                    }
                }else{
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mOnItemClickListener.onItemClick(v, RecyclerAdapter.ViewName.ITEM, holder.getAdapterPosition());
                    }
                }
                return !isEditble;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 切换编辑状态
     * @param enable 编辑启用状态
     */
    public void switchEditble(boolean enable){
        // The full refresh rebinds every visible row, so handles, delete icons and touch listeners
        // switch to the new mode.
        this.isEditble = enable;
        //更新界面
        notifyDataSetChanged();
    }

    /**
     * 更新列表
     * @param list
     */
    public void updateDate(List<PlaceEntity> list){
        // Keeps the given list itself and redraws every row.
        mList=list;
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     * @param entity
     * @param position
     */
    public void updateItemDate(PlaceEntity entity, int position){
        //修改数据
        mList.set(position, entity);
        // Replaces one row in place; the position must already be inside the list, since List.set
        // does not append.
        notifyItemChanged(position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        private TextView text;
        private ImageView menu;
        private ImageView ivDelete;
        private ConstraintLayout clItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_list_text_textView);
            menu = itemView.findViewById(R.id.item_list_menu_imageView);
            ivDelete = itemView.findViewById(R.id.iv_place_delete);
            clItem = itemView.findViewById(R.id.cl_list_item);
        }

        /**
         * Static accessors take the holder explicitly and return its cached views.
         */
        public static TextView getText(ItemViewHolder holder){
            return holder.text;
        }

        public static ConstraintLayout getClItem(ItemViewHolder holder){
            return holder.clItem;
        }

        public static ImageView getMenu(ItemViewHolder holder){
            return holder.menu;
        }

        public static ImageView getIvDelete(ItemViewHolder holder){
            return holder.ivDelete;
        }

        @Override
        public void onItemSelected() {
            // Raises the dragged row 10 pixels in Z so it draws above its neighbours; onItemClear
            // puts it back at 0.
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0);
        }
    }

    /**
     * In this adapter, onItemClick always receives RecyclerAdapter.ViewName.ITEM, and onItemChange
     * receives true only when the list is empty.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerAdapter.ViewName viewName, int position);
        void onItemDelete(int position, int count);
        void onItemChange(boolean listIsEmpty);
    }

}
