/*
 * Final variant of the premium incentive screen that adds only its own log name and screen-view
 * analytics to the shared layout.
 */
package callerix;

import android.os.Bundle;

public class PremiumBusinessFinalFragment extends PremiumIncentiveFragment {
    @Override
    public String getFragmentLogName() {
        return "PremiumAccountIncentiveBusinessFinalFragment";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, so this event goes out once per fresh creation, while the resume
        // event below fires on every resume.
        if(savedInstanceState == null)
            getHelper().getAnalytics().logScreenView("PlusBizFinal", getFragmentLogName());
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PlusBusinessFinal", getFragmentLogName());
    }
}
