// Stand-in for the Fragmentation library's base fragment: lazy init, real visibility callbacks, root loading, start/pop and back handling.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Tracks visibility from resume, hidden and pager-hint changes, runs onLazyInitView once before
 * the first onSupportVisible, and loads, starts, pops and finds fragments through plain
 * FragmentManager transactions committed at once, with none of the library's transition
 * animations.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private Bundle mSavedInstanceState;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // Visible = resumed, has a view, not hidden, current pager page, and the parent is visible.
    void updateSupportVisible() {
        boolean visible = mResumed && getView() != null && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof SupportFragment) {
                return ((SupportFragment) parent).isSupportVisible();
            }
            if (!parent.isResumed() || parent.isHidden() || !parent.getUserVisibleHint()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    // ========== child fragments ==========
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, true);
    }

    /**
     * allowAnim is ignored in this stub, unlike the library, where it decides whether the root
     * fragment plays its enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentManager fm = getChildFragmentManager();
        String tag = tagOf(toFragment);
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, (Fragment) toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(fm, ft);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, tagOf(toFragments[i]));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = show.isAdded() ? show.getParentFragmentManager() : getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(show);
        // A null hideFragment hides nothing in this stub, unlike the library, which then hides
        // every other fragment in that manager.
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        commit(fm, ft);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        if (!isAdded()) {
            return null;
        }
        return find(getChildFragmentManager(), fragmentClass, false);
    }

    // ========== same level ==========
    // Adds the fragment on top of this one in this fragment's container and manager, hiding this one.
    public void start(ISupportFragment toFragment) {
        // The fragment is added without any transition animation, unlike the library's start,
        // which plays enter and exit animations between the two fragments.
        FragmentManager fm = getParentFragmentManager();
        String tag = tagOf(toFragment);
        FragmentTransaction ft = fm.beginTransaction()
                .add(getId(), (Fragment) toFragment, tag)
                .hide(this)
                .addToBackStack(tag);
        commit(fm, ft);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = getParentFragmentManager();
        String tag = tagOf(toFragment);
        FragmentTransaction ft = fm.beginTransaction().replace(getId(), (Fragment) toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(fm, ft);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return find(activity.getSupportFragmentManager(), fragmentClass, true);
    }

    public ISupportFragment getTopFragment() {
        return topOf(getParentFragmentManager());
    }

    // ========== shared helpers ==========
    static String tagOf(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        executeNow(fm);
    }

    // Runs the transaction at once when the manager is free; inside a running transaction it runs right after.
    static void executeNow(FragmentManager fm) {
        if (fm.isDestroyed()) {
            return;
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // already executing transactions: the pending ones follow on the main loop
        }
    }

    // Pops the back stack down to the fragment of the class (and that one too when includeTarget).
    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        String name = targetFragmentClass.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(fm.getBackStackEntryAt(i).getId(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                executeNow(fm);
                return;
            }
        }
        // The target is a root fragment (under the back stack): everything above it is popped.
        if (!includeTargetFragment && fm.getBackStackEntryCount() > 0) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment.getClass() == targetFragmentClass) {
                    fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    executeNow(fm);
                    return;
                }
            }
        }
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass, boolean deep) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        if (deep) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    T found = find(fragment.getChildFragmentManager(), fragmentClass, true);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    // The last added fragment that is shown (and is the current page when in a pager).
    static ISupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    // Children first (their handlers, then their back stack), then the fragment's own handler.
    static boolean dispatchBackPressed(FragmentManager fm) {
        ISupportFragment top = topOf(fm);
        if (top == null) {
            return false;
        }
        FragmentManager childFm = ((Fragment) top).getChildFragmentManager();
        if (dispatchBackPressed(childFm)) {
            return true;
        }
        if (childFm.getBackStackEntryCount() > 0) {
            childFm.popBackStack();
            executeNow(childFm);
            return true;
        }
        return top.onBackPressedSupport();
    }
}
