package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.fragment.BaseMainFragment;

import java.util.List;
import java.util.TreeMap;

/**
 * Pager with one fragment per title; titles, fragments and room ids are read by the same index, so
 * they must line up.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final String TAG = ViewPagerFragmentAdapter.class.getSimpleName();
    private List<String> mTitles;
    private List<BaseMainFragment> fragments;
    private List<Integer> mPlaceIds, mRoomIds;
    private FragmentManager fm;
    private Context mContext;
    private TreeMap<String, Integer> placeIndexMap;
    private MySharedPreferences mySharedPreferences;
    private FragmentTransaction fragmentTransaction;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<BaseMainFragment> fragments, List<String> mTitles, List<Integer> mPlaceIds, List<Integer> mRoomIds, Context context) {
        super(fm);
        this.fm = fm;
        this.mTitles = mTitles;
        this.mPlaceIds = mPlaceIds;
        this.mRoomIds = mRoomIds;
        this.fragments = fragments;
        this.mContext = context;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }


    @Override
    public int getCount() {
        // Page count follows the titles, so fragments and room ids need at least as many entries.
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.e(TAG, position + ": " + mTitles.get(position));
        placeIndexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The room id becomes the item id, which FragmentPagerAdapter uses to tag and look up each
        // page's fragment, so ids must differ between pages.
        return mRoomIds.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Pages leaving the window stay attached; fragments are removed only in instantiateItem.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        // Drop all previously attached fragments so pages are rebuilt from the current list
        if (fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removals now, so the super call below adds a fragment instead of finding a
            // still-attached one by its tag.
            fm.executePendingTransactions();
        }
        return (BaseMainFragment) super.instantiateItem(vg, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged rebuilds all of them.
        return POSITION_NONE;
    }


    /**
     * Replaces all lists at once and rebuilds the pages from them.
     */
    public void updateDate(List<BaseMainFragment> fragments, List<String> mTitles, List<Integer> mPlaceIds, List<Integer> mRoomIds) {
        this.mTitles = mTitles;
        this.mPlaceIds = mPlaceIds;
        this.mRoomIds = mRoomIds;
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

}
