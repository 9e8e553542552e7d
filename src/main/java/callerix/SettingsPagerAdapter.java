/*
 * Supplies ViewPager2 pages: it keeps the iMovedEnabled flag from the constructor, and each page
 * it creates is a new PremiumBusinessFinalFragment.
 */
package callerix;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class SettingsPagerAdapter extends FragmentStateAdapter {

    public boolean iMovedEnabled;

    public SettingsPagerAdapter(boolean iMovedEnabled, Fragment fragment) {
        super(fragment);
        this.iMovedEnabled = iMovedEnabled;
    }



    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new PremiumBusinessFinalFragment();
    }

    @Override
    public int getItemCount() {
        // Both branches yield 1, so only position 0 is ever requested.
        return iMovedEnabled ? 1 : 1;
    }
}
