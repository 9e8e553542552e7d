/*
 * Form for adding a new driver or editing an existing one; the mode depends on whether a "phone"
 * argument is present. In edit mode the driver is looked up in the session user's driver list and
 * fills the form, and the pincode switch is shown only on the user's own entry. Submit validates
 * the input, then sends an update or add request and, when needed, a separate pincode setting
 * request, with this fragment as the listener for each. The pendingRequests counter and the
 * requestFailed flag tie these responses together, so loading ends and the screen closes only
 * after the last response.
 */
package app.driver;

import app.session.GallevexData;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gallevex.model.user.DriverInformation;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DriverEditFragment extends BaseFragment implements View.OnClickListener, GallevexServices.ParsedServiceListener {

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText phoneInput;
    public EditText emailInput;
    public EditText pincodeInput;

    public SwitchCompat pincodeSwitch;
    public Button submitButton;
    public LinearLayout pincodeLayout;

    /**
     * Entry matched from the session user's list in edit mode; it stays null when adding, and the
     * pincode condition in onClick relies on that.
     */
    public DriverInformation driverInfo;
    public TextView cityCardLink;
    public MaterialCardView pincodeCard;
    public ImageButton clearButton;
    public MaterialButton websiteButton;
    public MaterialCardView switchCard;

    /**
     * Phone from the "phone" argument; it identifies the driver to update, so it is sent apart
     * from the possibly edited number in the phone field.
     */
    public String driverPhone;
    /**
     * Count of service calls still awaiting a response: it goes up before each call and down in
     * both callbacks, so loading stops when it returns to zero.
     */
    public int pendingRequests = 0;
    /**
     * Set by any error during the current submit and reset when the next submit starts; it keeps
     * the screen open after the remaining success.
     */
    private boolean requestFailed = false;

    @Override
    public String getFragmentLogName() {
        return "DriverFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_driver_edit, container, false);

        submitButton = ret.findViewById(R.id.submitButton);
        firstNameInput = ret.findViewById(R.id.firstNameInput);
        lastNameInput = ret.findViewById(R.id.lastNameInput);
        phoneInput = ret.findViewById(R.id.phoneInput);
        emailInput = ret.findViewById(R.id.emailInput);
        pincodeSwitch = ret.findViewById(R.id.pincodeSwitch);
        pincodeLayout = ret.findViewById(R.id.pincodeLayout);
        pincodeInput = ret.findViewById(R.id.pincodeInput);
        cityCardLink = ret.findViewById(R.id.cityCardLink);
        pincodeCard = ret.findViewById(R.id.pincodeCard);
        clearButton = ret.findViewById(R.id.clearButton);
        websiteButton = ret.findViewById(R.id.websiteButton);
        switchCard = ret.findViewById(R.id.switchCard);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the card; the switch state and the entered pincode are left
                // unchanged.
                pincodeCard.setVisibility(View.GONE);
            }
        });

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.kk.krakow.pl"));
                    startActivity(browserIntent);
                } catch (Exception e){
                }
            }
        });

        cityCardLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().showFragment(new CityCardInfoFragment(), true);
            }
        });

        pincodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The input text is kept when the switch is turned off, but onClick ignores it
                // while the switch is off.
                if (b) {
                    switchCard.setCardBackgroundColor(0xFFFFFFFF);
                    pincodeLayout.setVisibility(View.VISIBLE);
                    pincodeCard.setVisibility(View.VISIBLE);
                } else  {
                    switchCard.setCardBackgroundColor(0xFFF9F9FF);
                    pincodeLayout.setVisibility(View.GONE);
                    pincodeCard.setVisibility(View.GONE);
                }
            }
        });

        submitButton.setOnClickListener(this);

        Bundle intentBundle = getArguments();
        this.driverPhone = intentBundle.getString("phone");
        // With no phone the form stays empty and driverInfo stays null.
        if(driverPhone != null) {
            for(DriverInformation driver : GallevexData.getGallevexUser().driverInformation) {
                // Drivers are matched on prefix and number joined together; if none matches, the
                // form stays empty but driverPhone is still set, so submit sends an update.
                if(driverPhone.equals(driver.prefix + driver.phone)) {
                    driverInfo = driver;
                    // The driver is the user himself: show the pincode switch.
                    if (driverInfo.prefix.equals(GallevexData.getGallevexUser().prefix) && driverInfo.phone.equals(GallevexData.getGallevexUser().phoneNumber)) {
                        switchCard.setVisibility(View.VISIBLE);
                        // The switch starts checked only if a pincode is already stored, and
                        // setting it also runs the listener above to show or hide the pincode
                        // views.
                        pincodeSwitch.setChecked(!TextUtils.isEmpty(driverInfo.pincode));
                        pincodeInput.setText(driverInfo.pincode);
                    } else {
                        switchCard.setVisibility(View.GONE);
                        pincodeSwitch.setChecked(false);
                    }
                    firstNameInput.setText(driverInfo.FirstName);
                    lastNameInput.setText(driverInfo.LastName);
                    phoneInput.setText(driverPhone);
                    emailInput.setText(driverInfo.email);
                    break;
                }
            }
        }

        // Only a contact person may edit; for other users the text inputs and the submit button
        // are disabled, while the pincode switch is left as it is.
        setFormEnabled(GallevexData.getGallevexUser().isContactPerson);
        return ret;
    }

    public final void setFormEnabled(boolean enabled) {
        firstNameInput.setEnabled(enabled);
        lastNameInput.setEnabled(enabled);
        phoneInput.setEnabled(enabled);
        emailInput.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // Submission goes ahead when the phone field still equals the original phone, or when it
        // differs from the user's own number both with and without the prefix. Example: for a user
        // with prefix "+48" and number "500", entering "500" or "+48500" for some other driver
        // shows the already-a-driver error.
        if(phoneInput.getText().toString().equals(driverPhone) ||
           (!phoneInput.getText().toString().equals(GallevexData.getGallevexUser().prefix + GallevexData.getGallevexUser().phoneNumber) &&
           !phoneInput.getText().toString().equals(GallevexData.getGallevexUser().phoneNumber))) {
            if(isAnyFieldEmpty()) {
                Dialog dialog = AlertUtil.createCustomDialog(getActivity(), R.string.general_error_title, R.string.gallevex_error_fill_all_info, true, R.string.general_ok);
                dialog.show();
            } else {
                setLoading(true);
                // Reset before sending so that an error from an earlier submit does not stop this
                // submit from closing the screen.
                requestFailed = false;
                // The update names the driver by its original phone, which lets the number itself
                // be changed.
                if(driverPhone != null) {
                    pendingRequests++;
                    GallevexServices.updateDriver(firstNameInput.getText().toString(),
                            lastNameInput.getText().toString(),
                            emailInput.getText().toString(),
                            driverPhone,
                            phoneInput.getText().toString(),
                            this);
                } else {
                    pendingRequests++;
                    GallevexServices.addDriver(firstNameInput.getText().toString(),
                            lastNameInput.getText().toString(),
                            emailInput.getText().toString(),
                            phoneInput.getText().toString(),
                            this);
                }
                // && binds tighter than ||, so a pincode request goes out when the switch is on
                // with a non-empty pincode, or when the switch is off and the driver had a stored
                // pincode, which is then cleared with an empty string. With the switch on and the
                // field empty, nothing is sent.
                if (pincodeSwitch.isChecked() && !TextUtils.isEmpty(pincodeInput.getText())
                        || !pincodeSwitch.isChecked() && (driverInfo != null && !TextUtils.isEmpty(driverInfo.pincode))) {
                    pendingRequests++;
                    String pincode = pincodeSwitch.isChecked() ? Objects.toString(pincodeInput.getText(), "") : "";

                    HashMap<String, String> data = new HashMap<>();
                    data.put("pincode", pincode);
                    // Sent along with the driver request, so pendingRequests can reach 2 and the
                    // two responses may arrive in either order.
                    GallevexServices.setSetting(data, this, getContext());
                }
            }
        } else {
            Dialog dialog = AlertUtil.createCustomDialog(getActivity(), R.string.general_error_title, R.string.gallevex_error_already_user_driver, true, R.string.general_no);
            dialog.show();
        }
    }

    private boolean isAnyFieldEmpty() {
        return (firstNameInput.getText().length() == 0 ||
                lastNameInput.getText().length() == 0 ||
                phoneInput.getText().length() == 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Track screen analytics
         */
        if(getArguments() != null && getArguments().containsKey("phone")) {
            // Logged as the edit screen when a "phone" argument is present and as the add screen
            // otherwise; onResume picks the title the same way.
            getHelper().getAnalytics().logScreenView("EditDriver", getFragmentLogName());
        } else {
            getHelper().getAnalytics().logScreenView("AddDriver", getFragmentLogName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getArguments() != null && getArguments().containsKey("phone")) {
            setTitle(R.string.gallevex_driver_edit_title);
        } else {
            setTitle(R.string.gallevex_add_driver_title);
        }
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public void onServiceError(GallevexServices.Services type, GallevexServiceError error) {
        // The counter is lowered before the context check so it stays consistent even when the
        // fragment is detached; each error shows its own dialog.
        pendingRequests--;
        requestFailed = true;
        if (hasValidContext()) {
            if (pendingRequests == 0) {
                setLoading(false);
            }
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> model) {
        pendingRequests--;
        if(hasValidContext()) {
            if (pendingRequests == 0) {
                setLoading(false);
            }

            // A null model ends handling here, after the loading update, so the session user is
            // unchanged and the screen stays open.
            if (model == null) {
                return;
            }

            // The first entry is taken as the refreshed user and replaces the session copy, so
            // screens that read it later see the change.
            GallevexUser user = (GallevexUser) model.get(0);
            GallevexData.setGallevexUser(user);
            // With both an update and a pincode request pending, only the second response closes
            // the screen and shows the toast, and only when no request failed.
            if (pendingRequests == 0 && !requestFailed) {
                Toast.makeText(getActivity(), R.string.gallevex_update_profile_success, Toast.LENGTH_LONG).show();
                getFragmentChanger().popFragment();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDrawerLock(true);
    }
}
