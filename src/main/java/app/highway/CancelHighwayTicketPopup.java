/*
 * Confirmation dialog that lets the user either stay where they are or abandon the current flow
 * and return to the parking map. onCreateView inflates the layout and wires both buttons through
 * initViews, so initViews must not run before a view exists. The exit button only closes the
 * dialog. The cancel button first asks the fragment changer to return to ParkingMapFragment and
 * then closes the dialog. Each resume logs a screen view.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.account.ParkingMapFragment;
import app.dialogs.BaseDialogFragment;

public class CancelHighwayTicketPopup extends BaseDialogFragment {
    public void initViews(View view) {
        Button exitButton = view.findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button cancelPurchaseButton = view.findViewById(R.id.cancel_purchase_btn);
        cancelPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens before dismiss(), while the dialog is still showing and its
                // host activity is reachable through getMainActivity().
                getMainActivity().getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_highway_ticket_purchase, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("CancelHighwayTicketPurchasePopup", "CancelHighwayTicketPurchaseDialog");
    }
}
