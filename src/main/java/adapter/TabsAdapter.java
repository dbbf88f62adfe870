/*
 * Supplies the pager's pages and tab titles from two parallel lists, then lets callers reach the
 * home and live pages by their fixed positions. findPage prefers the instance the fragment manager
 * holds under the pager's tag and only then falls back to the list entry.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cnews.com.cnews.ui.fragment.HomeFragment;
import cnews.com.cnews.ui.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages, in the order they are added, with the titles the tabs show. A page is
 * looked up among the fragments the pager has attached, and is the added fragment until the pager
 * has made it.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    /**
     * Index-aligned with titles: addFragment appends to both, so position n has page fragments[n]
     * and tab title titles[n].
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;

    public TabsAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // An out-of-range position makes ArrayList.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public HomeFragment getHomeFragment() {
        // Position 0 must hold a HomeFragment and position 1 a LiveFragment, or the cast throws
        // ClassCastException.
        return (HomeFragment) findPage(0);
    }

    public LiveFragment getLiveFragment() {
        return (LiveFragment) findPage(1);
    }

    private Fragment findPage(int position) {
        // FragmentPagerAdapter tags each page it attaches with the pager id and the page position
        Fragment page = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        // When the fragment manager restores pages, the attached instance is not the list entry,
        // so the tag lookup comes first.
        return page != null ? page : fragments.get(position);
    }
}
