/*
 * A dialog with two buttons: one opens the vehicles-and-drivers screen through the main activity's
 * fragment changer and closes the dialog, and the other only closes it.
 */
package app.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.dialogs.BaseDialogFragment;

public class MenuDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_general_menu_dialog, container, false);
        Button profileButton = ret.findViewById(R.id.driverButton);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().getFragmentChanger().showFragment(new VehiclesAndDriversFragment(), true);
                // Dismissing with state loss allowed lets the dialog close even after the activity
                // state has been saved.
                dismissAllowingStateLoss();
            }
        });
        Button orderButton = ret.findViewById(R.id.orderButton);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return ret;
    }
}
