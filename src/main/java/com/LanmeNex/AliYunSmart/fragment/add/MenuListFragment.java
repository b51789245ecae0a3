/*
 * Lists category names vertically and marks one as checked. Tapping a different row asks the
 * parent AddDeviceFragment to swap in a ContentFragment for that row's category key. Names come
 * from the arguments, and keys come from Constants.getListContens() at the same index, so the two
 * lists must be in the same order. The checked row survives re-creation through the saved state.
 */
package com.LanmeNex.AliYunSmart.fragment.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.MenuAdapter;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.listener.OnItemClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 添加设备页左侧的设备分类菜单
 */
public class MenuListFragment extends SupportFragment implements OnItemClickListener {

    private static final String ARG_MENUS = "arg_menus";

    private RecyclerView mRecy;
    private MenuAdapter mAdapter;
    private ArrayList<String> mMenus;
    /**
     * Stays -1 until onCreateView sets it, so before then no real row matches it.
     */
    private int mCurrentPosition = -1;

    public static MenuListFragment newInstance(ArrayList<String> menus) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_MENUS, menus);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMenus = args.getStringArrayList(ARG_MENUS);
        }
        // Missing arguments leave an empty list rather than null, so the size checks below never
        // meet null.
        if (mMenus == null) {
            mMenus = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_menu, container, false);
        mRecy = view.findViewById(R.id.recy);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new MenuAdapter(_mActivity);
        mRecy.setAdapter(mAdapter);
        mAdapter.setDatas(mMenus);
        mAdapter.setOnItemClickListener(this);
        // 默认选中第一个分类，与右侧默认显示的category_1对应
        if (savedInstanceState != null) {
            // Restores the row checked before re-creation; for example, 2 if the third category
            // was selected.
            mCurrentPosition = savedInstanceState.getInt("currentPosition", 0);
        } else {
            mCurrentPosition = 0;
        }
        // With no categories nothing is marked, though mCurrentPosition is still 0.
        if (mMenus.size() > 0) {
            mAdapter.setItemChecked(mCurrentPosition);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", mCurrentPosition);
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // 点击位置可能为NO_POSITION(-1)，点击当前已选中的分类不重复加载
        if (position < 0 || position >= mMenus.size() || position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        mAdapter.setItemChecked(position);
        // Only acts inside an AddDeviceFragment; hosted anywhere else, a tap just moves the check
        // mark.
        if (getParentFragment() instanceof AddDeviceFragment) {
            // The key is taken by position; for example, position 1 picks the second entry of
            // Constants.getListContens(). getActivity() becomes the new fragment's context.
            ContentFragment fragment = ContentFragment.newInstance(getActivity(), Constants.getListContens().get(position));
            ((AddDeviceFragment) getParentFragment()).switchContentFragment(fragment);
        }
    }
}
