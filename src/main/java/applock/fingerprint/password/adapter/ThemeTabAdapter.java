/*
 * Pages through fragments in the order they were added with addFragment, each paired with a tab
 * title at the same index. Both lists grow together, so getItem and getPageTitle at one position
 * always return a matching pair, and getCount equals the number of pairs.
 */
package applock.fingerprint.password.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ThemeTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ThemeTabAdapter(FragmentManager fragmentManager) {
        // only the current fragment is resumed
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(
        int position
    ) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(
        int position
    ) {
        return fragments.get(position);
    }

    /**
     * Pages should be added before the adapter is set on a pager, since adding sends no change
     * notification.
     */
    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

}
