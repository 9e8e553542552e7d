/*
 * Confirms a finished highway ticket purchase and routes the user onward. The action bar is hidden
 * on creation and again on each resume. The close button and the back key both pop back to
 * ParkingMapFragment. The second button opens HighwayTicketsAndVehiclesFragment on tab 0 and then
 * clears the stack down to ParkingMapFragment.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.ui.fragments.BaseFragment;

public class HighwayTicketPurchaseSuccessFragment extends BaseFragment implements BackPressHandler {


    @Override
    public String getFragmentLogName() {
        return HighwayTicketPurchaseSuccessFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar can return null, so each hide is guarded. Repeating the hide in
        // onResume keeps the bar hidden when the user comes back to this screen.
        if (getMainActivity().getSupportActionBar()!=null)
            getMainActivity().getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("HighwayTicketPurchaseSuccess", getFragmentLogName());

        if (getMainActivity().getSupportActionBar()!=null)
            getMainActivity().getSupportActionBar().hide();
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_purchase_success, container, false);

        Button closeSuccessButton = view.findViewById(R.id.closeParkingSessionSuccessButton);
        Button getRefreshButton = view.findViewById(R.id.getRefreshButton);

        closeSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });

        getRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HighwayTicketsAndVehiclesFragment tabFragment = new HighwayTicketsAndVehiclesFragment();
                Bundle bundle = new Bundle(1);
                // Tab 0 is the same tab that the buy button on the ride type screen opens.
                bundle.putInt("HighwayTicketAndVehiclesFragment_ShowTab", 0);
                tabFragment.setArguments(bundle);
                // The tickets screen is pushed first, and only then is the stack cleared down to
                // ParkingMapFragment.
                getFragmentChanger().showFragment(tabFragment,true);
                getFragmentChanger().clearStackTo(ParkingMapFragment.class);
            }
        });

        return view;
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
        // Returning true reports the back press as handled, so the pop to ParkingMapFragment is
        // the only reaction.
        return true;
    }
}
