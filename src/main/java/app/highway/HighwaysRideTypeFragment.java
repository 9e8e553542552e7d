/*
 * Lets the user choose between buying highway tickets in advance and paying at the gate, then acts
 * on that choice. hasBuyTicket holds the choice. The two option views set it and call
 * updateRideTypeViews, which swaps highlights, detail panels and button states, and
 * onSaveInstanceState keeps the choice across recreation. The next button opens
 * SelectPrepaidHighwayFragment for prepaid and only shows a message for postpaid, while the buy
 * button opens the tickets tab directly. eToll availability is read once in onCreate, and when
 * eToll is unavailable the prepaid actions are disabled.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.account.BackPressHandler;
import app.session.GallevexData;
import app.ui.fragments.BaseFragment;

import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

public class HighwaysRideTypeFragment extends BaseFragment implements BackPressHandler {

    public Button nextButton;
    public LinearLayout prepaidOption;
    public LinearLayout postpaidOption;
    public LinearLayout prepaidDetailsLayout;
    public LinearLayout postpaidDetailsLayout;
    public TextView prepaidLabel;
    public TextView postpaidLabel;
    public Button buyTicketsButton;
    public Button extraButton;
    /**
     * True when the system information has no eToll URL. It is set once in onCreate and not
     * changed afterwards.
     */
    public boolean isEtollUnavailable;

    /**
     * true means prepaid, which is the choice on a first start.
     */
    public boolean hasBuyTicket = true;
    public final String extraHasBuyTicketKey = "HighwaysRideTypeFragment.EXTRA_HasBuyTicket";

    @Override
    public String getFragmentLogName() {
        return HighwaysRideTypeFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().removeToolbarElevation();

        if (savedInstanceState != null) {
            // Restores the choice after recreation. With no saved state, the default stays.
            hasBuyTicket = savedInstanceState.getBoolean(extraHasBuyTicketKey);
        }

        // Set in onCreate so that getChildView and updateRideTypeViews can read it when the views
        // are built.
        isEtollUnavailable =  TextUtils.isEmpty(GallevexData.getGallevexUser().getSysInformation().eTollURLNew) ;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().removeToolbarElevation();
        setTitle(R.string.highways);
        getHelper().getAnalytics().logScreenView("HighwaysRideType", getFragmentLogName());
    }


    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highways_ride_type, container, false);

        prepaidOption = view.findViewById(R.id.prepaidButton);
        prepaidOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; updateRideTypeViews redraws every dependent view
                // from it.
                hasBuyTicket = true;
                updateRideTypeViews();
            }
        });

        postpaidOption = view.findViewById(R.id.postpaidButton);
        postpaidOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBuyTicket = false;
                updateRideTypeViews();
            }
        });

        prepaidDetailsLayout = view.findViewById(R.id.prepaidDetailsLayout);
        postpaidDetailsLayout = view.findViewById(R.id.postpaidDetailsLayout);
        prepaidLabel = view.findViewById(R.id.buyTicketsLabelText);
        postpaidLabel = view.findViewById(R.id.payOnGateLabelText);

        buyTicketsButton = view.findViewById(R.id.purchaseTicketButton);
        buyTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Highways_AcccessFrom_ShowTickets);
                HighwayTicketsAndVehiclesFragment tabFragment = new HighwayTicketsAndVehiclesFragment();
                Bundle bundle = new Bundle(1);
                // Tab 0, the same tab the purchase success screen opens.
                bundle.putInt("HighwayTicketAndVehiclesFragment_ShowTab", 0);
                tabFragment.setArguments(bundle);
                getFragmentChanger().showFragment(tabFragment,true);
            }
        });

        extraButton = view.findViewById(R.id.refreshPrepaidTicketAutomaticallyButton);
        // Always hidden here, and no code in this class makes it visible.
        extraButton.setVisibility(View.GONE);
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HighwayTicketsAndVehiclesFragment tabFragment = new HighwayTicketsAndVehiclesFragment();
                Bundle bundle = new Bundle(1);
                bundle.putInt("HighwayTicketAndVehiclesFragment_ShowTab", 2);
                tabFragment.setArguments(bundle);
                getFragmentChanger().showFragment(tabFragment,true);
            }
        });

        nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepaid continues to the selection screen. Postpaid stays on this screen and
                // only shows a snackbar.
                if (hasBuyTicket){
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Highways_ShowPrepaidInfo);
                    getFragmentChanger().showFragment(new SelectPrepaidHighwayFragment() , true);
                }
                else {
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Highways_ShowPostpaidInfo);
                    getMainActivity().showShortSnackBar(getString(R.string.ride_type_option_selected_messasge));
                }
            }
        });

        TextView eTollUnavailableMessageText = view.findViewById(R.id.eTollUnavailableMessageText);
        if (isEtollUnavailable)  {
            eTollUnavailableMessageText.setVisibility(View.VISIBLE);
            // Only the enabled state is set here. updateRideTypeViews changes this button's
            // visibility but never enables it again.
            buyTicketsButton.setEnabled(false);
        }
        else{
            eTollUnavailableMessageText.setVisibility(View.GONE);
        }

        // Must run after every view field above is assigned, because it touches all of them. It
        // also applies a restored choice to the freshly built views.
        updateRideTypeViews();
        return view;
    }

    /**
     * Highlights the chosen option with a fixed background and label colour and disables it, so
     * tapping it again does nothing. The other option is enabled with its background cleared. For
     * prepaid, the next button follows eToll availability; for postpaid it is always enabled.
     */
    private void updateRideTypeViews() {
        if (hasBuyTicket){

            postpaidOption.setEnabled(true);
            postpaidOption.setBackground(null);
            postpaidLabel.setTextColor(0xFF111C64);

            prepaidOption.setEnabled(false);
            prepaidOption.setBackgroundColor(0xFFFFAA00);
            prepaidLabel.setTextColor(0xFFFFFFFF);

            prepaidDetailsLayout.setVisibility(View.VISIBLE);
            postpaidDetailsLayout.setVisibility(View.GONE);
            buyTicketsButton.setVisibility(View.VISIBLE);

            nextButton.setEnabled(!isEtollUnavailable);
        }
        else{

            postpaidOption.setEnabled(false);
            postpaidOption.setBackgroundColor(0xFFFFAA00);
            postpaidLabel.setTextColor(0xFFFFFFFF);

            prepaidOption.setEnabled(true);
            prepaidOption.setBackground(null);
            prepaidLabel.setTextColor(0xFF111C64);

            prepaidDetailsLayout.setVisibility(View.GONE);
            postpaidDetailsLayout.setVisibility(View.VISIBLE);
            buyTicketsButton.setVisibility(View.GONE);

            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putBoolean(extraHasBuyTicketKey,hasBuyTicket);
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }
}
