/*
 * Shows the signed-in user's company details in five text inputs and sends the edited values to
 * the server. The inputs are filled from the user cached in GallevexData when the view is built.
 * Save turns on the host's loading indicator, disables the button and passes the five strings to
 * updateCompanyDetails, with this fragment as the listener. Whichever callback the service then
 * invokes clears the loading indicator. Success stores the returned user, shows a toast and pops
 * this screen. onAttach must have run first, because the host callback comes from the attaching
 * context.
 */
package app.ui.account;

import app.session.GallevexData;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;
import app.ui.fragments.FragmentHost;

import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BusinessDetailsFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    private EditText ssnInput;
    private EditText companyNameInput;
    private EditText addressInput;
    private EditText zipInput;
    private EditText cityInput;
    private Button saveButton;
    /**
     * Assigned in onAttach and used by the save handler and both service callbacks.
     */
    private FragmentHost activityCallback;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_business_details, container, false);

        ssnInput = view.findViewById(R.id.ssnInput);
        companyNameInput = view.findViewById(R.id.companyNameInput);
        addressInput = view.findViewById(R.id.addressInput);
        zipInput = view.findViewById(R.id.zipInput);
        cityInput = view.findViewById(R.id.cityInput);
        saveButton = view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityCallback.setLoading(true);
                // The button stays disabled until a callback re-enables it, so a second request
                // cannot start while one is pending.
                saveButton.setEnabled(false);
                // Values are sent exactly as typed, with no trimming or checks here; an empty
                // input is sent as an empty string.
                GallevexServices.updateCompanyDetails(ssnInput.getText().toString(),companyNameInput.getText().toString(),addressInput.getText().toString(), zipInput.getText().toString(), cityInput.getText().toString(), BusinessDetailsFragment.this);
            }
        });

        // Must run after the findViewById calls above, because it writes into these inputs.
        fillFields();

        return  view;
    }

    @Override
    public String getFragmentLogName() {
        return "BusinessDetailsFragment";
    }



    /**
     * GallevexData must already hold a user. Null fields show as empty inputs.
     */
    public final void fillFields(){
        GallevexUser gallevexUser = GallevexData.getGallevexUser();
        ssnInput.setText(gallevexUser.account_ssn);
        companyNameInput.setText(gallevexUser.company_name);
        addressInput.setText(gallevexUser.address);
        zipInput.setText(gallevexUser.zip_code);
        cityInput.setText(gallevexUser.city);
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        if (!(context instanceof FragmentHost)){
            throw new IllegalArgumentException("Activity must implement GallevexFragmentActivity");
        }
        activityCallback = (FragmentHost) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("BusinessAccountDetails", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setTitle(R.string.business_account);


        // A business-account user who is not the contact person gets the restricted-feature dialog
        // on every resume.
        if (GallevexData.getGallevexUser().isBusinessAccount() && !GallevexData.getGallevexUser().isContactPerson) {

            MessageDialogs.showFeatureRestrictedDialog(getFragmentChanger(), getActivity());
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services serviceName, GallevexServiceError error) {
        // Loading is cleared before the context check, so the host's indicator turns off even if
        // this fragment is no longer usable.
        activityCallback.setLoading(false);

        if (!hasValidContext()) return;

        MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());

        // Re-enabled only after the dialog is shown, letting the user retry. If the context check
        // failed, the button stays disabled.
        saveButton.setEnabled(true);
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services serviceName, List<? extends Parseable> data) {
        activityCallback.setLoading(false);
        if (data == null) {
            // With null data no user is stored; the button is re-enabled only if the fragment
            // still has a context.
            if (hasValidContext()) saveButton.setEnabled(true);
            return;
        }

        if(!hasValidContext()) return;

        // The first element is expected to be the updated GallevexUser.
        GallevexData.setGallevexUser((GallevexUser) data.get(0));
        saveButton.setEnabled(true);
        Toast.makeText(getActivity(), R.string.details_saved, Toast.LENGTH_SHORT).show();
        // Returns to the previous screen once the save has succeeded.
        getFragmentChanger().popFragment();
    }
}
