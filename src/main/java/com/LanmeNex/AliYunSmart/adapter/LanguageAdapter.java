/*
 * Shows the language names from dataList and marks the row whose code in dataMap equals
 * selectedLan. While the adapter follows the system language, no row is marked. Tapping a row
 * calls the listener and then redraws all rows. setFollowSystem lets the caller switch the
 * follow-system mode and redraws every row.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.listener.OnItemClickListener;

import java.util.List;
import java.util.Map;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private List<String> dataList;
    /**
     * A language code, compared against dataMap values, so it must be non-null whenever the
     * adapter is not following the system.
     */
    private String selectedLan;
    /**
     * Maps each displayed name to its language code.
     */
    private Map<String, String> dataMap;
    private boolean isFollowSystem;
    private OnItemClickListener mClickListener;

    public LanguageAdapter(List<String> dataList, Map<String, String> dataMap, String selectedLan, boolean isFollowSystem) {
        this.dataList = dataList;
        this.selectedLan = selectedLan;
        this.dataMap = dataMap;
        this.isFollowSystem = isFollowSystem;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setFollowSystem(boolean followSystem) {
        // Setting this to true hides every mark, while selectedLan is kept for when it is false
        // again.
        isFollowSystem = followSystem;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        String language = dataList.get(position);
        holder.tvLanguage.setText(language);
        if (isFollowSystem) {
            holder.ivSelected.setVisibility(View.GONE);
        } else {
            // Example: selectedLan "en" with dataMap {"English"→"en"} marks only the English row.
            if (selectedLan.equals(dataMap.get(language))) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }
        }
        holder.rlLanguageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live adapter position instead of the bind-time one, so rows moved
                // since binding report correctly.
                int position = holder.getAdapterPosition();
                if (mClickListener != null) {
                    // selectedLan only moves when a listener is set. Picking a row ends
                    // following the system, so the mark shows on the tapped row.
                    mClickListener.onItemClick(position, v, holder);
                    isFollowSystem = false;
                    selectedLan = dataMap.get(language);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Attaching is left to RecyclerView, while the parent still supplies the item's layout
        // params.
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLanguage;
        public ImageView ivSelected;
        public RelativeLayout rlLanguageItem;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguage = (TextView) itemView.findViewById(R.id.tv_language);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            rlLanguageItem = (RelativeLayout) itemView.findViewById(R.id.rl_language_item);
        }
    }
}
