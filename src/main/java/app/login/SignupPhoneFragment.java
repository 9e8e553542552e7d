/*
 * Drives the phone-number step of signup: a country-prefix spinner and a phone field feed a submit
 * button that identifies the user to analytics with the combined number and then calls signIn.
 * onCreateView builds a FormViews holder and wires the text watcher and click handler.
 * onViewCreated then fills the spinner from GallevexData.countries, so it depends on formViews
 * already being set. showLoadingState switches the button between its label and a progress bar.
 * onServerError turns loading off again after a failure.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.google.android.material.button.MaterialButton;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.Country;
import com.belnenor.pangousa.utils.GallevexServices;

import app.fragment.AnalyticsManager;
import app.session.GallevexData;
import app.ui.Logger;

import java.util.List;

public class SignupPhoneFragment extends BaseLoginFragment {

    public FormViews formViews;

    @Override
    public AnalyticsManager getHelper() {
        // Uses the shared AnalyticsManager instance; every analytics call in this fragment goes
        // through it.
        return AnalyticsManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signup-page event is traced only on first creation, not when the fragment is
        // recreated from saved state.
        if (savedInstanceState == null) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.VIEW_SIGNUP_PAGE);
        }
        FenronorApi.startOnboarding();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        // formViews must be assigned here because onViewCreated and showLoadingState read it
        // without a null check.
        formViews = new FormViews(view);
        bindFormViews(formViews);
        return view;
    }

    public final void bindFormViews(final FormViews views) {

        views.phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean phoneEmpty = false;
                boolean phoneTooShort = false;
                // Any length under 7 also counts as too short, so the button is enabled only from
                // the seventh character on: "123456" keeps it disabled and "1234567" enables it.
                if (views.phoneField.getText().length() == 0) phoneEmpty = true;
                if (views.phoneField.getText().length() < 7) phoneTooShort = true;
                views.submitButton.setEnabled(!phoneEmpty && !phoneTooShort);
                if (!phoneTooShort) {
                    // The user property is set again after every edit while the number has at
                    // least seven characters, not just once.
                    getHelper().getAnalytics().setUserProperty("cms_signup_phone", 1, getActivity());
                }
            }
        });
        views.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Country selectedCountry = views.countrySpinner.getSelectedItem();
                // With no selected country the click does nothing, and the loading state is not
                // shown.
                if (selectedCountry == null) return;
                showLoadingState(true);
                String countryPrefix = selectedCountry.CountryPrefix;
                String phone = views.phoneField.getText().toString();
                // Both analytics identities use the prefix and number joined without a separator;
                // for example, prefix "+1" and number "5550123" give "+15550123".
                com.belnenor.pangousa.app.analytics.MixpanelHelper.identifyUser(countryPrefix + phone);
                getHelper().getAnalytics().setUserId(countryPrefix + phone, getActivity());
                signIn(countryPrefix, phone);
            }
        });
    }

    @Override
    public void onServerError(GallevexServices.Services source) {
        // The loading state is turned off so the user can submit again.
        showLoadingState(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final List<Country> countries = GallevexData.countries;
        // A null or empty country list is logged and the spinner is left unconfigured, with no
        // formatter, items or default selection.
        if (countries == null) {
            Logger.logException(new Exception("Null countries list during login process"));
            return;
        }
        if (countries.size() == 0) {
            Logger.logException(new Exception("Empty countries list during login process"));
            return;
        }
        formViews.countrySpinner.setFormatter(new LabeledSpinner.SpinnerFormatter<Country>() {
            @Override
            public String toString(Country country) {
                // The spinner displays only each country's prefix, not its name.
                return country.CountryPrefix;
            }
        });
        formViews.countrySpinner.setItems(countries);
        formViews.countrySpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<Country>() {
            @Override
            public void onItemSelected(int position, Country item, boolean isUserSelection) {
                // The tracked name comes from the list by position, which works only because the
                // same list was passed to setItems.
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIGNUP, "Country_Code", countries.get(position).CountryName);
            }
        });
        // The first country flagged isDefault is selected; if none is flagged, the first entry is
        // used, which the empty check above guarantees exists.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isDefault) {
                formViews.countrySpinner.setSelectedItem(countries.get(i));
                return;
            }
        }
        formViews.countrySpinner.setSelectedItem(countries.get(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("Signup", "LoginPhoneFragment");
    }

    private void showLoadingState(boolean isLoading) {
        if (isLoading) {
            // setClickable is used rather than setEnabled, so the enabled state set by the phone
            // length check is kept while loading.
            formViews.submitButton.setText(null);
            formViews.submitButton.setClickable(false);
            formViews.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            // Restores the "next" label that was cleared while loading.
            formViews.submitButton.setText(R.string.next);
            formViews.submitButton.setClickable(true);
            formViews.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views looked up once from the inflated layout, so the listeners and loading
     * toggles reuse the same references.
     */
    public class FormViews {

        public LinearLayout layout;
        public LabeledSpinner<Country> countrySpinner;
        public EditText phoneField;
        public MaterialButton submitButton;
        public ProgressBar progressBar;

        public FormViews(View view) {
            layout = view.findViewById(R.id.login_layout);
            countrySpinner = view.findViewById(R.id.pick_country);
            phoneField = view.findViewById(R.id.phone_field);
            submitButton = view.findViewById(R.id.submit_button);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }
}
