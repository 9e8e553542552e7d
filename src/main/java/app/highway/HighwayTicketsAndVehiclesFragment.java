/*
 * Three-tab screen: two ticket lists (HighwayTicketsListFragment with ticket type 0 or 1) and a
 * vehicle selection list, sharing one action button whose meaning follows the tab. selectedTab is
 * the shared state: tab clicks set it and call showSelectedTab, which restyles the tabs, relabels
 * the button and replaces the content fragment. onResume calls showSelectedTab too, so the content
 * is rebuilt on every return. The starting tab comes from saved state first and then from
 * arguments, and onSaveInstanceState writes it back under the same key. The toolbar's right button
 * opens a billing path chosen from the user's pro status, contact-person flag, premium check and
 * account debt.
 */
package app.highway;

import app.billing.ConfirmPhoneBillFragment;
import app.account.BackPressHandler;
import app.account.ScreenIndex;
import app.driver.VehiclesListFragment;
import app.payment.DebtDialogFragment;
import app.payment.InvoicesFragment;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.LocationUtils;
import app.ui.fragments.BaseFragment;
import callerix.PremiumAccessChecker;
import callerix.PremiumExplanationFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;
import java.util.Objects;

@ScreenIndex(14)
public class HighwayTicketsAndVehiclesFragment extends BaseFragment implements BackPressHandler {
    public TextView firstTabLabel;
    public ViewGroup firstTab;
    public TextView secondTabLabel;
    public ViewGroup secondTab;
    public TextView vehiclesTabLabel;
    public ViewGroup vehiclesTab;
    public Button actionButton;
    /**
     * Tab index: 0 and 1 are the ticket lists, and any other value selects the vehicles tab. It
     * defaults to 0 when neither saved state nor arguments supply it.
     */
    public int selectedTab;

    /**
     * Reads the tab views and actionButton, so it must only run after getChildView has bound them.
     * onResume and the click handlers both satisfy this.
     */
    public final void showSelectedTab() {
        FragmentManager fm = getParentFragmentManager();
        Fragment fragment = null;
        FragmentTransaction tran = fm.beginTransaction();
        // Example: an argument of 2, or any value other than 0 or 1, falls through to the final
        // else and shows VehiclesListFragment.
        if (selectedTab == 0) {
            fragment = new HighwayTicketsListFragment();
            Bundle extras = new Bundle(2);
            extras.putInt("HighwayTicketsListFragment.EXTRA_TicketType", 0);
            extras.putBoolean("GallevexSimpleFragment_ShowToolbarRightButton", true);
            fragment.setArguments(extras);
            // The selected tab is disabled so tapping it again does nothing. It gets the highlight
            // background and label color, while the other two tabs lose their background and get
            // the plain label color.
            firstTab.setEnabled(false);
            firstTab.setBackgroundColor(0xffffaa00);
            firstTabLabel.setTextColor(0xffffffff);
            secondTab.setEnabled(true);
            secondTab.setBackground(null);
            secondTabLabel.setTextColor(0xff111c64);
            vehiclesTab.setEnabled(true);
            vehiclesTab.setBackground(null);
            vehiclesTabLabel.setTextColor(0xff111c64);
            actionButton.setText(R.string.highway_action_buy_new_ticket);
        } else if (selectedTab == 1) {
            fragment = new HighwayTicketsListFragment();
            Bundle extras = new Bundle(2);
            extras.putInt("HighwayTicketsListFragment.EXTRA_TicketType", 1);
            extras.putBoolean("GallevexSimpleFragment_ShowToolbarRightButton", true);
            fragment.setArguments(extras);
            firstTab.setEnabled(true);
            firstTab.setBackground(null);
            firstTabLabel.setTextColor(0xff111c64);
            secondTab.setEnabled(false);
            secondTab.setBackgroundColor(0xffffaa00);
            secondTabLabel.setTextColor(0xffffffff);
            vehiclesTab.setEnabled(true);
            vehiclesTab.setBackground(null);
            vehiclesTabLabel.setTextColor(0xff111c64);
            actionButton.setText(R.string.highway_action_buy_new_ticket);
        } else {
            fragment = new VehiclesListFragment();
            Bundle extras = new Bundle(3);
            extras.putBoolean("VehiclesListFragment.EXTRA_ShowOnlySelectionList", true);
            extras.putBoolean("VehiclesListFragment.EXTRA_HideActionBarShadow", true);
            extras.putBoolean("GallevexSimpleFragment_ShowToolbarRightButton", true);
            fragment.setArguments(extras);
            firstTab.setEnabled(true);
            firstTab.setBackground(null);
            firstTabLabel.setTextColor(0xff111c64);
            secondTab.setEnabled(true);
            secondTab.setBackground(null);
            secondTabLabel.setTextColor(0xff111c64);
            vehiclesTab.setEnabled(false);
            vehiclesTab.setBackgroundColor(0xffffaa00);
            vehiclesTabLabel.setTextColor(0xffffffff);
            actionButton.setText(R.string._account_add_title);
        }

        // replace() leaves exactly one content fragment in the container, tagged with its class's
        // simple name.
        tran.replace(R.id.highway_tickets_and_vehicles_content, fragment, fragment.getClass().getSimpleName());
        tran.commit();
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highway_tickets_and_vehicles, container, false);

        firstTabLabel = view.findViewById(R.id.first_tab_title);
        secondTabLabel = view.findViewById(R.id.second_tab_title);
        vehiclesTabLabel = view.findViewById(R.id.vehicles_tab_title);

        firstTab = view.findViewById(R.id.first_tab);
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 0;
                showSelectedTab();
            }
        });

        secondTab = view.findViewById(R.id.second_tab);
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 1;
                showSelectedTab();
            }
        });

        vehiclesTab = view.findViewById(R.id.vehicles_tab);
        vehiclesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 2;
                showSelectedTab();
            }
        });

        actionButton = view.findViewById(R.id.main_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On either ticket tab the button starts the prepaid purchase flow. On the
                // vehicles tab it starts the postpaid flow, which first needs location.
                if (selectedTab == 0 || selectedTab == 1) {
                    // Start the buy a highway ticket sub flow
                    SelectPrepaidHighwayFragment prepaidHighwayFragment = new SelectPrepaidHighwayFragment();
                    getFragmentChanger().showFragment(prepaidHighwayFragment, true);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (LocationUtils.isLocationEnabled(getActivity()) && LocationUtils.hasBackgroundLocationPermission(getActivity())) {
                        getFragmentChanger().showFragment(new SelectPostpaidHighwayFragment(), true);
                    } else {
                        EnableLocationDialog dialog = new EnableLocationDialog();
                        // The dialog opens SelectPostpaidHighwayFragment itself once both
                        // conditions hold, so nothing here waits for its result.
                        dialog.show(getParentFragmentManager(), "pgo_d_f");
                    }
                } else if (!LocationUtils.isLocationEnabled(getActivity()) || !LocationUtils.hasLocationPermission(getActivity())) {
                    EnableLocationDialog dialog = new EnableLocationDialog();
                    dialog.show(getParentFragmentManager(), "pgo_d_f");
                } else {
                    getFragmentChanger().showFragment(new SelectPostpaidHighwayFragment(), true);
                }
            }
        });

        setToolbarRightButtonVisibility(true);
        setToolbarRightButtonBackground(R.drawable.settings_icon);
        setToolbarRightButtonText("");
        setToolbarRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pro users who are not the contact person get a restriction dialog. Other pro
                // users may reach the billing check. Non-pro users with blocking debt see the debt
                // dialog, and all remaining users see the premium explanation.
                if (GallevexData.getGallevexUser().isGallevexProUser()) {
                    if (!GallevexData.getGallevexUser().isContactPerson) {
                        MessageDialogs.showFeatureRestrictedDialog(getFragmentChanger(), getActivity());
                    } else if (!PremiumAccessChecker.showPremiumAccessInfo(getMainActivity()))  {
                        setLoading(true);
                        GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus, GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                            @Override
                            public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> results) {
                                if (hasValidContext()) {
                                    setLoading(false);
                                    // With null or empty results, loading is cleared and no screen
                                    // is opened.
                                    if (results != null && results.size() != 0) {
                                        CheckIFNeedDCBForServiceResponse response = (CheckIFNeedDCBForServiceResponse) results.get(0);
                                        // A value of 1 opens phone-bill confirmation, with screen
                                        // 1 as the next screen to load. Any other value opens the
                                        // invoices list.
                                        if (response.value == 1) {
                                            Bundle extras = new Bundle(1);
                                            extras.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                            Fragment fragment = new ConfirmPhoneBillFragment();
                                            fragment.setArguments(extras);
                                            getFragmentChanger().showFragment(fragment, true);
                                        } else {
                                            getFragmentChanger().showFragment(new InvoicesFragment(), true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
                                if (hasValidContext()) {
                                    setLoading(false);
                                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                                }
                            }
                        });
                    }
                } else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                    DebtDialogFragment fragment = new DebtDialogFragment();
                    // This dialog is shown with the activity's support fragment manager, while the
                    // location dialog uses the parent fragment manager.
                    fragment.show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                } else {
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Statements_Menu);
                    PremiumExplanationFragment fragment = new PremiumExplanationFragment();
                    Bundle extras = PremiumExplanationFragment.getExtras("pgo_viewsource_statements_menu");
                    fragment.setArguments(extras);
                    getFragmentChanger().showFragment(fragment, true);
                }
            }
        });
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "HighwayTicketsAndVehiclesFragment";
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so a tab the user picked survives recreation
        // instead of reverting to the tab that was requested at launch.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("HighwayTicketAndVehiclesFragment_ShowTab");
        } else if (getArguments() != null) {
            selectedTab = getArguments().getInt("HighwayTicketAndVehiclesFragment_ShowTab");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.highway_my_tickets_label);
        getHelper().getAnalytics().logScreenView("HighwayActiveAndInactiveTickets", getFragmentLogName());
        // Rebuilding the content here also restores the selected tab after returning from screens
        // opened by the action or toolbar buttons.
        showSelectedTab();
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        Objects.requireNonNull(actionBar).show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that the arguments use, so onCreate can read the tab from either
        // Bundle.
        outState.putInt("HighwayTicketAndVehiclesFragment_ShowTab", selectedTab);
    }
}
