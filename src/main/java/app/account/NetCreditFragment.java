/*
 * Shows a NetCredit screen with one button, and five seconds after onCreate it does on its own
 * what the button does. Both paths log an analytics event, pop back to ParkingMapFragment and open
 * the user's NetCredit URL. A single Handler both posts the delayed runnable and cancels it, both
 * on a button press and in onStop.
 */
package app.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import app.session.GallevexData;
import app.ui.PermissionUtils;
import app.ui.fragments.BaseFragment;

public class NetCreditFragment extends BaseFragment {
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that created the fragment.
     */
    public Handler handler;
    // Opens the NetCredit link automatically once the delay posted in onCreate runs out.
    public Runnable autoClickRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed run can fire after the fragment has detached; the context check skips it
            // then.
            if(hasValidContext()) {
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.COUPONS, "NetCredit_autoClick", null);
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
                PermissionUtils.openWebLink(GallevexData.getGallevexUser().getSysInformation().NetCreditURL, getActivity());
            }
        }
    };

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_netcredit, parent, false);
        Button navigateToParkingButton = view.findViewById(R.id.navigate_to_parking);
        navigateToParkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the pending automatic open so the link is not opened a second time; the
                // event names "selfClick" and "autoClick" tell manual opens from automatic ones.
                handler.removeCallbacks(autoClickRunnable);
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.COUPONS, "NetCredit_selfClick", null);
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
                PermissionUtils.openWebLink(GallevexData.getGallevexUser().getSysInformation().NetCreditURL, getActivity());
            }
        });
        getMainActivity().removeToolbarElevation();
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "NetCreditFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The five seconds count from creation, not from when the view appears; the runnable is
        // not posted again on resume, so after onStop cancels it the auto-open happens only if the
        // fragment is created again.
        handler.postDelayed(autoClickRunnable, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("NetCredit", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setTitle("NetCredit");
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancelling here keeps the auto-open from firing while the fragment is stopped.
            handler.removeCallbacks(autoClickRunnable);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
