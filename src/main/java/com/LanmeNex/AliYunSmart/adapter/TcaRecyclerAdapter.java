/*
 * Shows a list of strings in a RecyclerView with a check icon on the one row whose index was given
 * at construction. Tapping a row's layout forwards its position to the OnItemListener. The adapter
 * never changes its selected index, so the check mark stays on the same row whatever is tapped.
 * Each holder finds its three views once, in its constructor.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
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

import java.util.List;

public class TcaRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private int selected;
    private List<String> mDataList;
    private MySharedPreferences mySharedPreferences;
    private OnItemListener mOnItemListener;

    public interface OnItemListener {
        void onClick(int pos);

    }

    /**
     * select is compared against bound positions; a value outside 0 to size-1, such as -1, leaves
     * every row without the icon.
     */
    public TcaRecyclerAdapter(Context context, List<String> list, int select) {
        mContext = context;
        mDataList = list;
        selected = select;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item XML root, while the RecyclerView handles attaching the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tca_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String itemName = mDataList.get(position);
        itemViewHolder.getItemName(itemViewHolder).setText(itemName);
        // Only the row at the selected index shows the icon; other rows have it cleared.
        if (selected == position) {
            itemViewHolder.getSelectedIcon(itemViewHolder).setImageResource(R.drawable.iv_timer_add_week_yes);
        } else {
            // Clearing explicitly matters because holders are reused: a recycled holder that last
            // showed the selected row would otherwise keep the icon.
            itemViewHolder.getSelectedIcon(itemViewHolder).setImageDrawable(null);
        }
        itemViewHolder.getItemLayout(itemViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked without a null check, so setOnItemListener must be
                // called before any row can be tapped.
                mOnItemListener.onClick(position);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RelativeLayout rlListItem;
        private ImageView selectedIV;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_tca_name);
            rlListItem = itemView.findViewById(R.id.rl_list_tca_item);
            selectedIV = itemView.findViewById(R.id.iv_selected);
        }
        /**
         * Each getter returns the field of the holder passed in; onBindViewHolder always passes
         * the holder itself.
         */
        public TextView getItemName(ItemViewHolder itemViewHolder) {
            return itemViewHolder.tvName;
        }

        public RelativeLayout getItemLayout(ItemViewHolder itemViewHolder) {
            return itemViewHolder.rlListItem;
        }

        public ImageView getSelectedIcon(ItemViewHolder itemViewHolder) {
            return itemViewHolder.selectedIV;
        }
    }
}
