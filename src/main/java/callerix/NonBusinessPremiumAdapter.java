package callerix;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pages of the Pro explanation for private (non-business) accounts: the private incentive page.
 * The business counterpart is SettingsPagerAdapter.
 */
public class NonBusinessPremiumAdapter extends FragmentStateAdapter {

    public boolean legacyFlag;

    public NonBusinessPremiumAdapter(boolean legacyFlag, Fragment fragment) {
        super(fragment);
        this.legacyFlag = legacyFlag;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new PremiumPrivateFinalFragment();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
