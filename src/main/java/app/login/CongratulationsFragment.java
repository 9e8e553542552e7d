/*
 * Builds the screen shown after signup and hides the activity's support action bar, both when the
 * fragment is created and again on every resume. The continue button pops this fragment, and its
 * label switches to a payment-specific string when the current user's forcePaymentOnMapView()
 * returns true. The yes button pushes a new NewsletterFragment. The layout then shows either the
 * age-check group together with the no button or the confirmed group, never both, depending on the
 * user's email and marketing setting.
 */
package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import app.session.GallevexData;
import app.ui.fragments.BaseFragment;

public class CongratulationsFragment extends BaseFragment {
    @Override
    public String getFragmentLogName() {
        return "CongratulationsDialogFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getMainActivity().getSupportActionBar() != null) {
            getMainActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_congratulations, container, false);

        MaterialButton continueButton = root.findViewById(R.id.button_congratulations_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment rather than pushing another, so the user returns to the
                // screen that was below it.
                getFragmentChanger().popFragment();
            }
        });

        // Assumes a logged-in user. getGallevexUser() is not null-checked in this class.
        if (GallevexData.getGallevexUser().forcePaymentOnMapView()) {
            continueButton.setText(R.string.activity_congratulations_payment_continue);
        } else {
            continueButton.setText(R.string.activity_congratulations_continue);
        }

        root.findViewById(R.id.button_congratulations_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsletterFragment newsletterFragment = new NewsletterFragment();
                getFragmentChanger().showFragment(newsletterFragment, false);
            }
        });

        // True when the user's email is null or empty, or the email_marketing_confirmed setting is
        // "0"; for example, a set email with setting "1" gives false, so only the confirmed layout
        // is visible.
        boolean showAgeCheck = TextUtils.isEmpty(GallevexData.getGallevexUser().email) || GallevexData.getGallevexUser().getSettingValue("email_marketing_confirmed").equals("0");

        root.findViewById(R.id.layout_congratulations_ageWrapper).setVisibility(showAgeCheck ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.layout_congratulations_confirmed).setVisibility(showAgeCheck ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.button_congratulations_no).setVisibility(showAgeCheck ? View.VISIBLE : View.GONE);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SignupCongratulations", "LoginCongratulationsFragment");
        // Hidden again here because onCreate runs once per instance, while onResume runs on every
        // return to this screen.
        if (getMainActivity().getSupportActionBar() != null) {
            getMainActivity().getSupportActionBar().hide();
        }
    }
}
