/*
 * Shows the first login screen by inflating the welcome layout and wiring its start button to the
 * base class's move to phone entry. It also logs a screen view each time the fragment resumes.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.belnenor.pangousa.R;

public class LoginWelcomeFragment extends BaseLoginFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate (R.layout.fragment_login_welcome, container, false);

        MaterialButton btnGetStarted = retView.findViewById (R.id.btnLoginWelcomeStart);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneFragment();
            }
        });

        return retView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged in onResume rather than onCreateView, so each return to this screen is counted
        // again.
        getHelper().getAnalytics().logScreenView("SignupAppInfo", "LoginWelcomeFragment");
    }
}
