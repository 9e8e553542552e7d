/*
 * Takes a name and asks the server to create a business account; on success it clears the local
 * session and opens the login screen. Submit turns on the host's loading indicator and calls
 * createBusinessAccount with this fragment as the listener. An error shows a dialog. Success logs
 * an analytics event and a crash-report breadcrumb, clears the stored phone, code and persisted
 * data, and resets the rating prompt state and Mixpanel. It then starts LoginActivityV2 and
 * finishes the current activity.
 */
package app.ui.account;

import crash.CrashReporter;

import app.session.GallevexData;
import app.session.RateUsPrefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;
import app.ui.fragments.FragmentHost;

import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.business.CreateBusinessAccountResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CreateBusinessAccountFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {
    private EditText nameInput;
    public Button submitButton;
    /**
     * Assigned in onAttach; both service callbacks use it to clear the loading indicator.
     */
    private FragmentHost activityCallback;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_createbusinessaccount, container, false);

        nameInput = view.findViewById(R.id.nameInput);
        submitButton = view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityCallback.setLoading(true);

                // The name is sent exactly as typed, with no trimming or checks in this class.
                GallevexServices.createBusinessAccount(nameInput.getText().toString(), CreateBusinessAccountFragment.this);
            }
        });

        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "CreateBusinessAccountFragment";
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
        getHelper().getAnalytics().logScreenView("BusinessAccountCreate", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        // Locks the navigation drawer while this screen is resumed.
        getMainActivity().setDrawerLock(true);
        setTitle(R.string.app_bar_home);
    }

    @Override
    public void onServiceError(GallevexServices.Services serviceName, GallevexServiceError error) {
        // Cleared before the context check so the host indicator turns off even when the fragment
        // has lost its context.
        activityCallback.setLoading(false);

        if (!hasValidContext()) return;

        MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services serviceName, List<? extends Parseable> data) {
        activityCallback.setLoading(false);
        // When data is null or the context is gone, the session is left untouched and no logout
        // happens.
        if (data == null || !hasValidContext()) return;

        CreateBusinessAccountResponse response = (CreateBusinessAccountResponse) data.get(0);
        GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT,
                "Logout_To_Business_Account",
                null);

        CrashReporter.getInstance().log("Clear phone - CreateBusinessAccountFragment onServiceSuccess");

        // log out so the user signs in again with the new business account
        GallevexData.setPhone(null);
        GallevexData.setCode(null);
        GallevexData.clearPersistedData(true);
        RateUsPrefs.reset(getActivity());
        MixpanelHelper.reset();
        // finish() removes the current activity, so pressing Back from the login screen cannot
        // return to the cleared session.
        startActivity(new Intent(getActivity(), LoginActivityV2.class));
        getActivity().finish();

    }
}
