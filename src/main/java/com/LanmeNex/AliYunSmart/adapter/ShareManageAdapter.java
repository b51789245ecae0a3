/*
 * Feeds a ListView of share entries and shows each entry's identity alias as the row name. Every
 * getView call inflates a new row and attaches a new ViewHolder to it as the tag. The holder looks
 * up each child view the first time it is asked for and then keeps the reference.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.entity.ShareManageEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShareManageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ShareManageEntity> shareManageList;

    public ShareManageAdapter(Context context, List<ShareManageEntity> shareManageList) {
        mInflater = LayoutInflater.from(context);
        this.shareManageList = shareManageList;
    }

    @Override
    public int getCount() {
        return shareManageList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareManageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // convertView is not used; each call inflates a fresh row from item_share_manage_lv.
        view = mInflater.inflate(R.layout.item_share_manage_lv, null);
        viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        ShareManageEntity shareManageEntity = shareManageList.get(position);
        viewHolder.getHolderName(viewHolder).setText(shareManageEntity.getIdentityAlias());
        return view;
    }

    public class ViewHolder {
        private RoundedImageView headRIV;
        private TextView nameTV;
        private View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        private RoundedImageView getHeadRIV() {
            if (null == headRIV) {
                headRIV = (RoundedImageView) view.findViewById(R.id.riv_share_manage_head);
            }
            return headRIV;
        }

        /**
         * Finds the name view on the first call and returns the cached reference after that.
         */
        private TextView getNameTV() {
            if (null == nameTV) {
                nameTV = (TextView) view.findViewById(R.id.tv_share_manage_name);
            }
            return nameTV;
        }

        /**
         * Returns the name view of the holder passed in, not of this one; getView passes the same
         * holder, so the two match there.
         */
        public TextView getHolderName(ViewHolder viewHolder) {
            return viewHolder.getNameTV();
        }

    }
}
