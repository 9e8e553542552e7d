/*
 * Makes entry to the highway screens wait for a confirmation checkbox. The continue button starts
 * disabled and then follows the checkbox state. Pressing it stores the don't-show-again preference
 * and opens either HighwaysRideTypeFragment or HighwayTicketsAndVehiclesFragment, depending on the
 * nextView argument. When the system information has no eToll URL, the checkbox is hidden and a
 * notice is shown instead.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.account.ScreenIndex;
import app.account.BackPressHandler;
import app.session.GallevexData;
import app.ui.fragments.BaseFragment;

import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.HtmlTextHelper;
import com.gallevex.view.ConfirmationBoxView;

@ScreenIndex(16)
public class HighwaysExplanationFragment extends BaseFragment implements BackPressHandler {
    /**
     * 1 routes to the ride type screen. 0, the default when no argument is given, and any other
     * value route to tickets and vehicles.
     */
    public int nextView = 0;

    @Override
    public String getFragmentLogName() {
        return "HighwaysExplanationFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().removeToolbarElevation();
        if (getArguments() != null) {
            // getInt without a default value yields 0 when the key is absent.
            nextView = getArguments().getInt("HighwaysExplanationFragment.EXTRA_NextView");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getMainActivity().removeToolbarElevation();
        setTitle(R.string.highways);

        getHelper().getAnalytics().logScreenView("HighwaysExplanation", getFragmentLogName());
    }



    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highways_explanation, container, false);

        final ConfirmationBoxView confirmationBox = view.findViewById(R.id.highwaysConfirmationControl);
        final Button continueButton = view.findViewById(R.id.highWaysTutorialContinueButton);
        TextView noETollURLAvailableView = view.findViewById(R.id.noPrepaidUrlAvialableText);

        String eTollsNewUrl = GallevexData.getGallevexUser().getSysInformation().eTollURLNew;

        // With the box hidden it cannot be checked, so continue stays disabled and the user cannot
        // go on from this screen.
        if (TextUtils.isEmpty(eTollsNewUrl)) {
            noETollURLAvailableView.setVisibility(View.VISIBLE);
            confirmationBox.setVisibility(View.GONE);
        } else {
            noETollURLAvailableView.setVisibility(View.GONE);
            confirmationBox.setVisibility(View.VISIBLE);
            // The URL replaces the {0} placeholder before the HTML is rendered. LinkMovementMethod
            // makes the resulting links tappable.
            HtmlTextHelper.setHtmlText(confirmationBox.label, getString(R.string.highways_text4).replace("{0}", eTollsNewUrl));
            confirmationBox.label.setMovementMethod(LinkMovementMethod.getInstance());
        }

        confirmationBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                continueButton.setEnabled(confirmationBox.isChecked());
            }
        });
        // Starts disabled whatever was chosen before; only checking the box enables it.
        continueButton.setEnabled(false);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The don't-show-again flag is written to preferences before navigating.
                AppPreferences.setDontShowAgainHighwaysExplanation(true, getActivity());

                if (nextView==1)
                    getFragmentChanger().showFragment(new HighwaysRideTypeFragment() , true);
                else
                    getFragmentChanger().showFragment(new HighwayTicketsAndVehiclesFragment() , true);
            }
        });

        return view;
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }
}
