/*
 * Hosts the three main tabs in one container and switches them through a bottom bar. Child pages
 * can raise a full-screen cover and a bottom-bar cover through changeCover and changeBottomBar.
 * onCreateView binds the views before onViewCreated runs; it must, because the restore branch
 * there already uses mBottomBar. On first creation all three tabs are loaded at once; on
 * re-creation the restored ones are looked up by class. Tapping the current tab posts a
 * TabSelectedEvent on the activity-scoped event bus.
 */
package com.LanmeNex.AliYunSmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.fragment.home.ListFragment;
import com.LanmeNex.AliYunSmart.fragment.scene.SceneFragment;
import com.LanmeNex.AliYunSmart.fragment.user.UserFragment;
import com.LanmeNex.AliYunSmart.view.BottomBar;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页：底部导航栏 + 三个标签页(首页、场景、我)
 */
public class MainFragment extends SupportFragment {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    /**
     * Indexed by FIRST, SECOND and THIRD, which are also the bottom bar's item positions, because
     * initView adds the items in that same order.
     */
    private final SupportFragment[] mFragments = new SupportFragment[3];

    private BottomBar mBottomBar;
    /**
     * 无网络时的遮罩、底部导航栏遮罩
     */
    private LinearLayout coverLL, bottomCoverLL;
    private TextView reloadTV;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finding a ListFragment means the child fragment manager already restored the tabs, so
        // they must not be loaded a second time.
        SupportFragment firstFragment = findChildFragment(ListFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = ListFragment.newInstance();
            mFragments[SECOND] = SceneFragment.newInstance();
            mFragments[THIRD] = UserFragment.newInstance();
            // Adds all three to fl_tab_container in one call and shows only the one at FIRST. The
            // other two stay added but hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            // 重建时Fragmentation已恢复子Fragment，直接取回
            mFragments[FIRST] = firstFragment;
            // Can be null if that tab was not restored. The tab listener and reload both check for
            // null before using an entry.
            mFragments[SECOND] = findChildFragment(SceneFragment.class);
            mFragments[THIRD] = findChildFragment(UserFragment.class);
            // 底部导航栏是新建的，选中重建前显示的那个标签
            for (int i = SECOND; i <= THIRD; i++) {
                // Only SECOND and THIRD are checked. If, say, SceneFragment is the visible one,
                // the bar is set to 1; if neither is visible, the bar keeps the item it started
                // on.
                if (mFragments[i] != null && !mFragments[i].isHidden()) {
                    mBottomBar.setCurrentItem(i);
                }
            }
        }
    }

    private void initView(View view) {
        mBottomBar = view.findViewById(R.id.bottomBar);
        coverLL = view.findViewById(R.id.ll_cover);
        bottomCoverLL = view.findViewById(R.id.ll_bottom_cover);
        reloadTV = view.findViewById(R.id.tv_reload);

        // Both covers start hidden; only changeCover and changeBottomBar open them again.
        coverLL.setVisibility(View.GONE);
        bottomCoverLL.setVisibility(View.GONE);
        // 遮罩显示时拦截点击，不让点击落到下面的标签页
        coverLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        reloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // This order must match the mFragments indices, because the listener indexes the array by
        // bar position.
        mBottomBar.addItem(R.drawable.ic_tab_home, getResources().getString(R.string.main_tab_home))
                .addItem(R.drawable.ic_tab_scene, getResources().getString(R.string.main_tab_scene))
                .addItem(R.drawable.ic_tab_user, getResources().getString(R.string.main_tab_user));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Skips the switch while either entry is null, for example a tab not restored
                // after re-creation, so showHideFragment never receives null.
                if (mFragments[position] == null || mFragments[prePosition] == null) {
                    return;
                }
                // 切换标签时先去掉上一个标签页留下的遮罩，新标签页在onSupportVisible中会重新判断网络
                changeCover(false);
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // 再次点击当前标签，通知标签页(如回到顶部/刷新)
                EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position));
            }
        });
    }

    /**
     * 重新加载：隐藏遮罩，当前标签页重新显示时(onSupportVisible)会再次请求数据，
     * 仍然没有网络时标签页会再把遮罩打开
     */
    private void reload() {
        changeCover(false);
        // Uses the bar position directly as an index into mFragments, which relies on the bar and
        // the array sharing positions.
        SupportFragment current = mFragments[mBottomBar.getCurrentItemPosition()];
        if (current == null || !current.isAdded()) {
            return;
        }
        // 先隐藏再显示当前标签页，触发其onSupportInvisible/onSupportVisible
        getChildFragmentManager().beginTransaction().hide(current).commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        // With null as the second argument only current is shown; no other tab is hidden.
        showHideFragment(current, null);
    }

    /**
     * 显示或隐藏无网络遮罩
     */
    public void changeCover(boolean showOrHide) {
        // The null check covers calls that arrive before initView has bound the cover, for example
        // from a child page early in its life.
        if (coverLL != null) {
            coverLL.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或隐藏底部导航栏上的遮罩
     */
    public void changeBottomBar(boolean showOrHide) {
        if (bottomCoverLL != null) {
            bottomCoverLL.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 在主页之上打开新页面(与主页同级)，如添加设备
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        // start is called on this fragment, so the new page goes onto the stack this fragment
        // belongs to, above the whole tab screen rather than inside a tab.
        start(targetFragment);
    }

    /**
     * 切换到指定标签页
     */
    public void switchTab(int position) {
        mBottomBar.setCurrentItem(position);
    }
}
