/*
 * Private-account variant of the premium incentive screen that hides two VAT-related views in the
 * shared layout and logs a screen view on each resume.
 */
package callerix;

import android.view.View;

import com.gallevex.R;

public class PremiumPrivateFinalFragment extends PremiumIncentiveFragment {
    @Override
    public String getFragmentLogName() {
        return "PremiumAccountIncentivePrivateFinalFragment";
    }

    @Override
    public void updateLayout(View view) {
        super.updateLayout(view);

        // Runs from the base getChildView, so these views are found in the already filled layout.
        view.findViewById(R.id.monthlyVatDeduction).setVisibility(View.GONE);
        view.findViewById(R.id.monthlyWithoutVatLabel).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PlusPrivFinal", getFragmentLogName());
    }
}
