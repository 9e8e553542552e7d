/*
 * Lets the user look up the Posnania garage parking ticket price for a plate number, either picked
 * from the signed-in user's saved cars or typed in. onCreate loads the label for an extra "other
 * car" spinner entry. getChildView builds the form and wires its listeners, and the submit click
 * sends the plate to the ticket-price service. A reply with status 0 opens the pay screen with the
 * ticket; any other reply shows an error dialog.
 */
package app.garages;

import app.garage.ticket.GarageTicketPayFragment;

import app.session.GallevexData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.view.LabeledSpinner;
import com.gallevex.view.MaterialLoadingButton;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;

import app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PosnaniaParkingFragment extends BaseFragment {


    public EditText plateInput;
    public MaterialLoadingButton submitButton;
    public LabeledSpinner<String> carSpinner;
    /**
     * Text of the last spinner entry, which switches to a typed plate. It is loaded from a string
     * resource in onCreate, appended to the spinner items and compared with equals against the
     * selected item.
     */
    public String otherCarLabel;
    public TextInputLayout plateInputLayout;

    @Nullable
    @Override
    public View getChildView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.garage_posnania_fragment, viewGroup, false);

        plateInput = contentView.findViewById(R.id.platenoinput);
        submitButton = contentView.findViewById(R.id.payforparking);
        carSpinner = contentView.findViewById(R.id.carspinner);
        plateInputLayout = contentView.findViewById(R.id.platenoholder);

        List<String> cars = new ArrayList<>();
        // With saved cars, the spinner lists each car_no in order plus the other-car label last,
        // preselects the first car and hides the plate field. For cars A and B the items are A, B,
        // label, and A starts selected. With no cars, the spinner is hidden and only the plate
        // field remains.
        if (GallevexData.getGallevexUser().carsStatus.size() > 0) {
            for (int i = 0; i < GallevexData.getGallevexUser().carsStatus.size(); i++) {
                cars.add(GallevexData.getGallevexUser().carsStatus.get(i).car_no);
            }
            cars.add(otherCarLabel);
            carSpinner.setItems(cars);
            carSpinner.setSelectedPosition(0);
            plateInputLayout.setVisibility(View.GONE);
        } else {
            carSpinner.setVisibility(View.GONE);
        }
        carSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int i, String s, boolean b) {
                // Choosing the label reveals the plate field and enables submit only once text has
                // been typed. Choosing a saved car hides the field and enables submit at once.
                plateInputLayout.setVisibility(otherCarLabel.equals(s) ? View.VISIBLE : View.GONE);
                if (plateInputLayout.getVisibility() == View.VISIBLE) {
                    submitButton.setEnabled(!TextUtils.isEmpty(plateInput.getText().toString()));
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        plateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables submit, and clearing the field disables it again.
                submitButton.setEnabled(!TextUtils.isEmpty(editable.toString()));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The inputs are locked and the button shows progress while the request is
                // pending; each of the two callbacks undoes this.
                plateInput.setEnabled(false);
                carSpinner.setEnabled(false);
                submitButton.showProgress(true);
                // Typed plate number when there is no car list or the "other car" entry is selected
                String plateNo = ((plateInput.getVisibility() == View.VISIBLE && carSpinner.getVisibility() == View.GONE)
                        || (plateInput.getVisibility() == View.VISIBLE && carSpinner.getVisibility() == View.VISIBLE && otherCarLabel.equals(carSpinner.getSelectedItem()))) ?
                        plateInput.getText().toString() :
                        carSpinner.getSelectedItem();
                // Requests the Posnania ticket price for the chosen plate, passing an empty string
                // as the second argument. The result arrives in one of the two callbacks below.
                GallevexServices.getGaragesTicketPrice(GarageOperator.Posnania, "", plateNo, new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceError(GallevexServices.Services services, GallevexServiceError gallevexServiceError) {
                        // The reply can arrive after the fragment has lost its context; in that
                        // case no view or dialog is touched.
                        if (!hasValidContext()) return;
                        plateInput.setEnabled(true);
                        carSpinner.setEnabled(true);
                        submitButton.showProgress(false);
                        MessageDialogs.showErrorDialog(gallevexServiceError, getActivity());
                    }

                    @Override
                    public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> list) {
                        if (!hasValidContext()) return;
                        plateInput.setEnabled(true);
                        carSpinner.setEnabled(true);
                        submitButton.showProgress(false);
                        // Only the first parsed item is read and cast to a ticket response. Status
                        // 0 shows the pay fragment with it, and any other status shows its message
                        // as an error.
                        GarageTicketResponse ticketResponse = (GarageTicketResponse) list.get(0);
                        if (ticketResponse.status == 0) {
                            getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(ticketResponse);
                        } else {
                            MessageDialogs.showErrorDialog(ticketResponse.message, getActivity());
                        }
                    }
                });


            }
        });
        return contentView;
    }

    @Override
    public String getFragmentLogName() {
        return "GaragesPosnaniaParkingFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        otherCarLabel = getString(R.string.add_car_hint);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the screen view is logged under the log name, the toolbar elevation is
        // removed and the drawer is locked.
        getHelper().getAnalytics().logScreenView("GaragesPosnania", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);
    }
}
