// Stand-in for the Fragmentation library's base activity: loads the root fragment and routes Back through the visible fragments.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.commit(fm, fm.beginTransaction()
                .replace(containerId, (Fragment) toFragment, SupportFragment.tagOf(toFragment)));
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass, true);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportFragment.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    // The top shown fragment (and its children) may consume Back; otherwise the back stack is
    // popped if there is one, else the activity finishes.
    @Override
    public void onBackPressed() {
        if (SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        super.onBackPressed();
    }
}
