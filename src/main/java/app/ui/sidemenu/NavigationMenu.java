/*
 * Wires the side navigation drawer of MainActivityV2: the constructor finds each menu view,
 * attaches click handlers and registers the menu with GallevexData so updateUserDetails runs
 * whenever user info changes. Most entries call closeMenuAndCheckIndex with a fixed fragment
 * index, which closes the drawer and compares that index with FragmentIndex.getCurrentIndex, so
 * tapping the screen already shown only closes the menu. When the index differs, the screen change
 * is posted on a Handler to run delayMillis (200 ms) later through the activity's fragment
 * changer, and many entries then call clearStackTo(ParkingMapFragment.class). selectCurrentItem
 * highlights entries using the same index numbers, and onDestroy clears the activity reference and
 * unregisters the listener, ending the pairing begun in the constructor.
 */
package app.ui.sidemenu;

import app.account.AccountFragment;
import app.account.FragmentIndex;
import app.account.NetCreditFragment;
import app.account.ParkingMapFragment;
import app.billing.ConfirmPhoneBillFragment;
import app.dialogs.RedeemCodeDialog;
import app.dialogs.ReplaceCardDialog;
import app.driver.VehiclesAndDriversFragment;
import app.ui.fragments.InboxFragment;
import app.ui.fragments.InfoFragment;
import app.highway.HighwayTicketsAndVehiclesFragment;
import app.highway.HighwaysExplanationFragment;
import history.HistoryFragment;
import callerix.CalleRixFragment;
import callerix.PremiumAccessChecker;
import callerix.PremiumExplanationFragment;
import callerix.ProSettingsFragment;
import app.payment.DebtDialogFragment;
import app.payment.InvoicesFragment;
import app.session.GallevexData;
import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.Logger;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gallevex.MainActivityV2;
import com.gallevex.ModalActivity;
import com.gallevex.R;
import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.view.GallevexMenuItem;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.AccountSummary;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

/**
 * Controls the side navigation menu of the main activity
 */
public class NavigationMenu implements GallevexData.UserInfoListener
{
    // Layout elements
    public MainActivityV2 activity;
    /**
     * Header views written only by updateUserDetails, which fills them with the person's or
     * company's name and the account type string.
     */
    public TextView nameText;
    /**
     * Shows the business or private account label chosen in updateUserDetails.
     */
    public TextView subtitleText;
    
    /**
     * Entries kept as fields are the ones updateUserDetails shows or hides, or that
     * selectCurrentItem marks as selected; redeem coupon, help, logout and NetCredit are looked up
     * only inside the constructor.
     */
    public final GallevexMenuItem parkingItem;
    public final GallevexMenuItem parkPlusItem;
    /**
     * Dividers are toggled together with the entries they sit beside, using the same conditions,
     * so a hidden entry leaves no orphan separator.
     */
    public final View parkPlusDivider;
    public final GallevexMenuItem iMovedItem;
    public final GallevexMenuItem invitationsItem;
    public final View affiliationDivider;
    public final GallevexMenuItem receiptsItem;
    public final View proSectionDivider;
    public final GallevexMenuItem highwaysItem;
    public final GallevexMenuItem accountSettingsItem;
    public final GallevexMenuItem myCarsItem;
    public final GallevexMenuItem historyItem;
    public final GallevexMenuItem inboxItem;
    public final GallevexMenuItem informationItem;
    
    // Delay before acting on a selected item
    public final int delayMillis = 200;
    
    /**
     * Constructs the navigation menu
     * @param mainActivity the main activity holding the menu
     */
    public NavigationMenu(final MainActivityV2 mainActivity)
    {
        // Save a pointer to the activity for convenience
        this.activity = mainActivity;
        
        // Create a handler as we need to use delays
        final Handler handler = new Handler();
        
        // Fill user info
        this.nameText = (TextView) activity.findViewById(R.id.gallevex_txt_name);
        // Looked up before any listener is set; updateUserDetails needs both header views
        // non-null.
        this.subtitleText = (TextView) activity.findViewById(R.id.gallevex_tv_account_type);
        
        // Add listeners
        activity.findViewById(R.id.gallevex_menu_profile_info_layaout).setOnClickListener(new View.OnClickListener()
        {
            // The profile header closes the drawer and pops straight back to ParkingMapFragment,
            // with no delay and no fragment index check.
            public void onClick(View v)
            {
                // The boolean result is ignored here, so the pop to the parking map runs whichever
                // screen is current.
                closeMenuFrom(NavigationMenu.this, true);
                
                // Go back to parking
                mainActivity.getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });
        
        // Parking item
        this.parkingItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_parking);
        
        // Park plus settings
        this.parkPlusItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_park_plus);
        // Hidden along with parkPlusItem by updateUserDetails unless the user is Pro and has
        // account packages.
        this.parkPlusDivider = activity.findViewById(R.id.menu_item_mobile_park_plus_divider);
        // Index 15 is the same value selectCurrentItem uses for this entry; when
        // ProSettingsFragment is already current, the tap only closes the drawer.
        parkPlusItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Each entry logs its tap through Logger.warn before acting, naming the handler in
                // the message.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.anyParkPlusSettings.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 15)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // Runs 200 ms after the drawer was told to close; the tracking call sits
                        // inside the delayed task, so a tap on the current screen is not tracked.
                        @Override
                        public void run()
                        {
                            // Track
                            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIDE_MENU, "GallevexProSettings", null);

                            // The new screen is shown first and
                            // clearStackTo(ParkingMapFragment.class) is called after it; the same
                            // pair ends the other handlers that reset the stack.
                            Fragment next = new ProSettingsFragment();
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // iMoved settings
        this.iMovedItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_my_imoved_txt);
        // Index 8 matches the iMoved check in selectCurrentItem.
        iMovedItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // From here the flow branches on Pro status, premium access info, card
                // replacement, debt and a DCB check before any screen is chosen.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.iMoved.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 8)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The whole decision chain below runs inside the delayed task, after the
                        // drawer has been told to close.
                        @Override
                        public void run()
                        {
                            // Track
                            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIDE_MENU, "GallevexPro", null);

                            // Pro users go through premium access info, card replacement, debt and
                            // a server DCB check; non-Pro users get only the card and debt checks
                            // and then the premium explanation screen.
                            if (GallevexData.getGallevexUser().isGallevexProUser()){
                                // A true result from showPremiumAccessInfo ends the flow here; the
                                // card, debt and DCB steps run only when it returns false.
                                if (!PremiumAccessChecker.showPremiumAccessInfo(mainActivity)){
                                    // Card replacement is checked before debt, so a user who
                                    // matches both sees only ReplaceCardDialog.
                                    if (GallevexData.getGallevexUser().shouldReplaceCard()){
                                        ReplaceCardDialog replaceCardDialog = new ReplaceCardDialog();
                                        // Dialogs use the activity's support fragment manager with
                                        // a fixed tag; the same tags appear in every handler that
                                        // shows these dialogs.
                                        replaceCardDialog.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_p");
                                    }else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()){
                                        DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                                        debtDialogFragment.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_j");
                                    }else{
                                        // The loading indicator is switched on before the request
                                        // and switched off in each callback, but only when the
                                        // activity still exists with a valid context.
                                        getActivity(NavigationMenu.this).setLoading(true);
                                        // The DCB request uses AnyParkPlus and
                                        // DuringAPPActivation; the clearStackTo at the end of
                                        // run() is reached as soon as this call returns, which
                                        // comes before either callback's screen if the callbacks
                                        // fire later.
                                        GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus, GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                                            
                                            @Override
                                            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) { 
                                                // getActivity returns null once onDestroy has run,
                                                // so a response arriving after that is dropped
                                                // without touching the UI.
                                                if(getActivity(NavigationMenu.this) != null && getActivity(NavigationMenu.this).hasValidContext()){
                                                    getActivity(NavigationMenu.this).setLoading(false);
                                                    // A null or empty result ends the flow with no
                                                    // screen shown; the loading indicator has already
                                                    // been turned off one line above.
                                                    if (data == null || data.size() == 0) return;
                                                    // Only the first element is read, and it is cast to
                                                    // CheckIFNeedDCBForServiceResponse without a type
                                                    // check.
                                                    CheckIFNeedDCBForServiceResponse response = (CheckIFNeedDCBForServiceResponse) data.get(0);
                                                    // A value of 1 goes through ConfirmPhoneBillFragment
                                                    // with screen-to-load-next set to 1. Any other value
                                                    // opens CalleRixFragment straight away.
                                                    if (response.value == 1){
                                                        // A Bundle sized for its single int argument; the
                                                        // key is passed as a plain string literal.
                                                        Bundle bundle = new Bundle(1);
                                                        bundle.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                                        Fragment phoneBillConfirmFragment = new ConfirmPhoneBillFragment();
                                                        phoneBillConfirmFragment.setArguments(bundle);
                                                        // This entry and the receipts entry both pass
                                                        // next-screen value 1, so the bundle alone does not
                                                        // say which menu item started the flow.
                                                        mainActivity.getFragmentChanger().showFragment(phoneBillConfirmFragment, true);
                                                        
                                                    }else{
                                                        // We can just continue the imoved settings process
                                                        Fragment next = new CalleRixFragment();
                                                        // Unlike the top-level handlers, neither callback
                                                        // calls clearStackTo itself.
                                                        mainActivity.getFragmentChanger().showFragment(next, true);
                                                    }
                                                }
                                            }
                                            
                                            // Failures clear the loading state and show the
                                            // service's error message; this reads
                                            // error.getErrorMessage() without a null check.
                                            @Override
                                            public void onServiceError(GallevexServices.Services service, GallevexServiceError error) { 
                                                // The same activity guard as the success path keeps
                                                // a late error from reaching a destroyed screen.
                                                if(getActivity(NavigationMenu.this) != null && getActivity(NavigationMenu.this).hasValidContext()){
                                                    getActivity(NavigationMenu.this).setLoading(false);
                                                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity(NavigationMenu.this));
                                                }
                                            }
                                        });
                                        
                                    }
                                }
                            }else{
                                // Non-Pro path: the same card-then-debt order, and only when
                                // neither applies is the subscription explanation shown.
                                if (GallevexData.getGallevexUser().shouldReplaceCard()){
                                    ReplaceCardDialog replaceCardDialog = new ReplaceCardDialog();
                                    replaceCardDialog.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_p");
                                }else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()){
                                    DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                                    debtDialogFragment.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_j");
                                }else{
                                    // The analytics event is traced just before the explanation
                                    // screen is built, so it counts only taps that reach that
                                    // screen.
                                    GeneralAnalytics.traceMixPanelAndAppFlyer(mainActivity, GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_iMoved_Menu);
                                    PremiumExplanationFragment premiumExplainFragment = new PremiumExplanationFragment();
                                    
                                    // Each entry passes its own view-source tag to getExtras, and
                                    // the resulting Bundle becomes the fragment's arguments.
                                    Bundle args = PremiumExplanationFragment.getExtras("pgo_viewsource_imoved_menu");
                                    premiumExplainFragment.setArguments(args);
                                    // The stack clear after this if/else runs on both the Pro and
                                    // non-Pro paths, whichever dialog or screen was chosen.
                                    mainActivity.getFragmentChanger().showFragment(premiumExplainFragment, true);
                                }
                            }

                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Statements
        this.receiptsItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_receipts_txt);
        // Index 4 matches receiptsItem in selectCurrentItem; this entry is visible only to Pro
        // users, but the handler still checks Pro status.
        receiptsItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The handler tracks nothing itself; its analytics calls happen only on the
                // non-Pro path inside the delayed task.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.receipts.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 4)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {

                            // Pro users who are not the account's contact person get the
                            // feature-restricted dialog and nothing else; non-Pro users never
                            // reach the isContactPerson test.
                            if (GallevexData.getGallevexUser().isGallevexProUser()){
                                if (!GallevexData.getGallevexUser().isContactPerson){
                                    MessageDialogs.showFeatureRestrictedDialog(mainActivity.getFragmentChanger(), mainActivity);
                                }else if (!PremiumAccessChecker.showPremiumAccessInfo(mainActivity)){
                                    if (GallevexData.getGallevexUser().shouldReplaceCard()){
                                        ReplaceCardDialog replaceCardDialog = new ReplaceCardDialog();
                                        replaceCardDialog.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_p");
                                    }else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()){
                                        DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                                        debtDialogFragment.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_j");
                                    }else{
                                        // The loading flag pairs with the setLoading(false) calls
                                        // in the two callbacks below.
                                        getActivity(NavigationMenu.this).setLoading(true);
                                        // The same request parameters as the iMoved entry; only
                                        // the fragment opened when value is not 1 differs,
                                        // InvoicesFragment instead of CalleRixFragment.
                                        GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus, GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                                            
                                            @Override
                                            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) { 
                                                // Skips all UI work once the activity is gone or its
                                                // context is no longer valid.
                                                if(getActivity(NavigationMenu.this) != null && getActivity(NavigationMenu.this).hasValidContext()){
                                                    getActivity(NavigationMenu.this).setLoading(false);
                                                    // An empty answer leaves the user on the current
                                                    // screen with no message.
                                                    if (data == null || data.size() == 0) return;
                                                    CheckIFNeedDCBForServiceResponse response = (CheckIFNeedDCBForServiceResponse) data.get(0);
                                                    // A value of 1 routes to ConfirmPhoneBillFragment
                                                    // exactly as in the iMoved handler; any other value
                                                    // opens the statements.
                                                    if (response.value == 1){
                                                        Bundle bundle = new Bundle(1);
                                                        bundle.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                                        Fragment phoneBillConfirmFragment = new ConfirmPhoneBillFragment();
                                                        phoneBillConfirmFragment.setArguments(bundle);
                                                        mainActivity.getFragmentChanger().showFragment(phoneBillConfirmFragment, true);
                                                        
                                                    }else{
                                                        // We can just continue to the statements
                                                        Fragment next = new InvoicesFragment();
                                                        // Shown with true as the second argument, as in the
                                                        // other handlers that open a screen.
                                                        mainActivity.getFragmentChanger().showFragment(next, true);
                                                    }
                                                }
                                            }
                                            
                                            @Override
                                            public void onServiceError(GallevexServices.Services service, GallevexServiceError error) { 
                                                // Error path mirrors the iMoved handler: clear
                                                // loading, then show the service's message.
                                                if(getActivity(NavigationMenu.this) != null && getActivity(NavigationMenu.this).hasValidContext()){
                                                    getActivity(NavigationMenu.this).setLoading(false);
                                                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity(NavigationMenu.this));
                                                }
                                            }
                                        });
                                    }
                                }
                            }else{
                                // Non-Pro users hit the same card and debt checks before being
                                // offered the subscription screen.
                                if (GallevexData.getGallevexUser().shouldReplaceCard()){
                                    ReplaceCardDialog replaceCardDialog = new ReplaceCardDialog();
                                    replaceCardDialog.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_p");
                                }else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()){
                                    DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                                    debtDialogFragment.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_j");
                                }else{
                                    // A statements-specific analytics event, distinct from the
                                    // iMoved one.
                                    GeneralAnalytics.traceMixPanelAndAppFlyer(mainActivity, GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Statements_Menu);
                                    PremiumExplanationFragment premiumExplainFragment = new PremiumExplanationFragment();
                                    
                                    // The statements tag keeps this entry point apart from the
                                    // iMoved one in the fragment's arguments.
                                    Bundle args = PremiumExplanationFragment.getExtras("pgo_viewsource_statements_menu");
                                    premiumExplainFragment.setArguments(args);
                                    mainActivity.getFragmentChanger().showFragment(premiumExplainFragment, true);
                                }
                            }

                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        // Shown and hidden together with receiptsItem, both keyed on isGallevexProUser.
        this.proSectionDivider = activity.findViewById(R.id.seperator_6);
        
        // Affiliation menu
        this.affiliationDivider = activity.findViewById(R.id.seperator_2);
        // Visible only when isAffiliationEnabled is true, along with affiliationDivider.
        this.invitationsItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_invite_new_driver_txt);
        // Index 12 matches invitationsItem in selectCurrentItem.
        invitationsItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Logged on every tap, before the index check decides whether anything opens.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.invitations.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 12)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // No stack reset in this handler; it opens a separate activity instead of
                        // a fragment.
                        @Override
                        public void run()
                        {

                            // Analytics
                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(NavigationMenu.this), GeneralAnalytics.AnalyticsEvent.AFFILIATION_MENU);

			                // ModalActivity is launched with viewIndexKey set to typeFirst; the
			                // fragment changer is not involved.
			                Intent i = new Intent(mainActivity, ModalActivity.class);
                            i.putExtra(ModalActivity.viewIndexKey, ModalActivity.typeFirst);
                            mainActivity.startActivity(i);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Redeem coupon
        GallevexMenuItem redeemCouponItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_redeem_coupon_txt);
        // Redeem coupon ignores the close result, so the dialog is posted on every tap whichever
        // screen is current.
        redeemCouponItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Logged before the drawer closes, like the other entries.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.redeemCoupon.onClick()");
                
                // Passes false for the feedback flag, as the highways entry does.
                closeMenuFrom(NavigationMenu.this,false);

                // Display a dialog so the user can enter the code
                handler.postDelayed(new Runnable() {
                    // The same delayMillis wait as the fragment-based entries, though here it
                    // delays a dialog.
                    @Override
                    public void run()
                    {
                        DialogFragment redeemCodeDialog = new RedeemCodeDialog();
                        // With setCancelable(false) the back button and taps outside do not
                        // dismiss it, so the dialog has to close itself.
                        redeemCodeDialog.setCancelable(false);
                        // Shown through the activity's support fragment manager with a fixed tag.
                        redeemCodeDialog.show(mainActivity.getSupportFragmentManager(), "pgo_dialog_redeemCode");
                    }
                }, delayMillis);
            }
        });
        
        // Highways
        this.highwaysItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_highways);
        // Highways calls closeMenuFrom, which compares index -1; since selectCurrentItem marks
        // this entry for indices 14 and 16, tapping it on a highways screen still reloads unless
        // the current index is -1.
        this.highwaysItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Logged before closing; the analytics trace comes later inside the delayed task.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.highways.onClick()");
                
                // Close the menu immediately
                if(closeMenuFrom(NavigationMenu.this,false)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // Runs delayMillis after the drawer closes; this handler never calls
                        // clearStackTo.
                        @Override
                        public void run()
                        {
                            // Traced before the card and debt checks, so it also counts taps that
                            // end in one of those dialogs.
                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(NavigationMenu.this), GeneralAnalytics.AnalyticsEvent.Highways_AcccessFrom_NavigationMenu);

                            // Card replacement is checked before debt, the same order as the other
                            // entries.
                            if (GallevexData.getGallevexUser().shouldReplaceCard()){
                                ReplaceCardDialog replaceCardDialog = new ReplaceCardDialog();
                                replaceCardDialog.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_p");
                            }
                            else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures())
                            {
                                DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                                debtDialogFragment.show(getActivity(NavigationMenu.this).getSupportFragmentManager(), "pgo_d_j");
                            }
                            else
                            {
                                // The preference chooses between going straight to
                                // HighwayTicketsAndVehiclesFragment and showing
                                // HighwaysExplanationFragment first; both branches need a
                                // non-empty eTollURLNew.
                                if(AppPreferences.dontShowAgainHighwaysExplanation(mainActivity)){
                                    // Do not show the 1st dip tutorial again...but check if the e-toll URL is available
                                    final String url = GallevexData.getGallevexUser().getSysInformation().eTollURLNew;
                                    // TextUtils.isEmpty is true for null and "", and either case
                                    // shows a short snackbar instead of a screen.
                                    if(TextUtils.isEmpty(url)){
                                        getActivity(NavigationMenu.this).showShortSnackBar(getActivity(NavigationMenu.this).getString(R.string.general_eToll_url_nullmsg));
                                    }
                                    else {
                                        // Go directly to web view
                                        Fragment next = new HighwayTicketsAndVehiclesFragment();
                                        // Opened with true, like most entries.
                                        mainActivity.getFragmentChanger().showFragment(next, true);
                                    }
                                }
                                else {
                                    // The same URL check as the other branch, so the explanation
                                    // screen is skipped entirely when no e-toll URL is set.
                                    final String url = GallevexData.getGallevexUser().getSysInformation().eTollURLNew;
                                    if(TextUtils.isEmpty(url)){
                                        getActivity(NavigationMenu.this).showShortSnackBar(getActivity(NavigationMenu.this).getString(R.string.general_eToll_url_nullmsg));
                                    }
                                    else {
                                        // Show first dip tutorial
                                        Fragment next = new HighwaysExplanationFragment();
                                        // A one-entry Bundle carrying NextView set to 0 for the
                                        // explanation fragment.
                                        Bundle args = new Bundle(1);
                                        args.putInt("HighwaysExplanationFragment.EXTRA_NextView", 0);
                                        next.setArguments(args);
                                        // Unlike the other entries, this call passes false as the
                                        // second showFragment argument.
                                        mainActivity.getFragmentChanger().showFragment(next, false);
                                    }
                                }
                            }
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Account settings
        this.accountSettingsItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_account_details_txt);
        // Index 2 matches accountSettingsItem in selectCurrentItem.
        this.accountSettingsItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Logged on every tap, whether or not the account screen is already current.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.accountSettings.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 2)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The delayed task opens AccountFragment and then resets the stack to the
                        // parking map.
                        @Override
                        public void run()
                        {
                            Fragment next = new AccountFragment();
                            // Opened with true, then followed by the same parking-map stack reset
                            // as the other top-level screens.
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // My cars
        this.myCarsItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_mycars_txt);
        // Index 10 matches myCarsItem in selectCurrentItem.
        this.myCarsItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Logged before the index check, so repeated taps are logged too.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.myCars.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 10)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // Opens VehiclesAndDriversFragment after the delay, then resets the stack.
                        @Override
                        public void run()
                        {
                            Fragment next = new VehiclesAndDriversFragment();
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });

        // History
        this.historyItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_history_txt);
        // Index 6 matches historyItem in selectCurrentItem.
        this.historyItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Logged before the drawer closes.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.history.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 6)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The delayed task shows HistoryFragment, then resets the stack to the
                        // parking map.
                        @Override
                        public void run()
                        {
                            Fragment next = new HistoryFragment();
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Inbox
        this.inboxItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_inbox_txt);
        // Index 5 matches inboxItem, which also carries the unread badge set by
        // updateAccountSummary.
        this.inboxItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Logged before the index check, like the other entries.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.inbox.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 5)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The delayed task shows InboxFragment, then resets the stack to the
                        // parking map.
                        @Override
                        public void run()
                        {
                            Fragment next = new InboxFragment();
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Help
        GallevexMenuItem helpItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_help_txt);
        // Help neither closes the drawer nor checks the fragment index; it logs a screen view and
        // shows the help menu at once, without the delay.
        helpItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Logged before the screen view is recorded.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.help.onClick()");
                
                // A new AnalyticsTracker is created on each tap from the menu's activity.
                AnalyticsTracker tracker = new AnalyticsTracker(getActivity(NavigationMenu.this));
                tracker.logScreenView("FeedbackPopup", "GallevexNavigationMenu");
                
                // The help menu is shown at once, with no delay and the drawer left open.
                AlertUtil.showHelpMenu(mainActivity);
            }
        });
        
        // Information
        this.informationItem = (GallevexMenuItem) activity.findViewById(R.id.gallevex_tv_menu_information_txt);
        // Index 7 matches informationItem in selectCurrentItem.
        this.informationItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Logged on every tap, before the drawer closes.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.information.onClick()");
                
                // Close the menu immediately
                if(closeMenuAndCheckIndexFrom(NavigationMenu.this, true, 7)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The delayed task shows InfoFragment, then resets the stack to the
                        // parking map.
                        @Override
                        public void run()
                        {
                            Fragment next = new InfoFragment();
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // NetCredit
        activity.findViewById(R.id.gallevex_tv_menu_merchandise).setOnClickListener(new View.OnClickListener()
        {
            // NetCredit closes through closeMenuFrom with index -1, and nothing in selectCurrentItem
            // highlights this entry.
            public void onClick(View v)
            {
                // Logged on every tap, like the other entries.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.netcredit.onClick()");
				
				// NetCredit is tracked before the drawer closes and outside the delayed task, so
				// every tap is counted.
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIDE_MENU, "NetCredit", null);
                
                // Close the menu immediately
                if(closeMenuFrom(NavigationMenu.this, true)){
                    // Load fragment
                    handler.postDelayed(new Runnable() {
                        // The delayed task shows NetCreditFragment, then resets the stack.
                        @Override
                        public void run()
                        {
                            Fragment next = new NetCreditFragment();
                            // Followed by the same parking-map stack reset as the indexed entries.
                            mainActivity.getFragmentChanger().showFragment(next, true);
                            
                            // Make sure to reset the stack as well
                            mainActivity.getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                        }
                    }, delayMillis);
                }
            }
        });
        
        // Logout
        Button logoutButton = (Button) activity.findViewById(R.id.gallevex_btn_logout);
        // Logout only asks for confirmation; the listener below calls doCompleteLogout, and which
        // dialog buttons invoke it is decided inside AlertUtil.createCustomDialog.
        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The tap is logged before the confirmation dialog is built.
                Logger.warn("ui_fragment", "GallevexNavigationMenu.logout.onClick()");
                
                // Create a custom dialog
                AlertUtil.createCustomDialog(mainActivity, R.string.gallevex_txt_logout_msg_header, Integer.valueOf(R.string.gallevex_txt_logout_message), true, R.string.general_yes_button_txt, R.string.general_no_button_txt, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            	// The complete logout runs with the activity captured by the
                            	// constructor, not through getActivity.
                            	GallevexUser.doCompleteLogout(mainActivity);
                            }
                        }).show();
            }
        });
        
        // Register ourselves as listeners
        GallevexData.addUserInfoChangedListener(NavigationMenu.this);
    }
    
    /**
     * Returns the activity of the given menu
     */
    public static MainActivityV2 getActivity(NavigationMenu m){
        // Static accessor the anonymous listeners call; it returns null once onDestroy has cleared
        // the field.
        return m.activity;
    }
    
    /**
     * Helper method to close the menu
     */
    public static boolean closeMenuFrom(NavigationMenu menu, boolean showFeedbackDialog){
        // Same as closeMenu on the given menu: index -1 is compared with the current fragment
        // index.
        return menu.closeMenu(showFeedbackDialog);
    }
    
    /**
     * Helper method to close the menu and check the given
     * fragment index
     * @return TRUE if the given index differs from the current one,
     * FALSE if the fragment the user is requesting is already loaded
     */
    public static boolean closeMenuAndCheckIndexFrom(NavigationMenu menu, boolean showFeedbackDialog, int fragmentIndex){
        // Static form of closeMenuAndCheckIndex used from the anonymous listeners.
        return menu.closeMenuAndCheckIndex(showFeedbackDialog, fragmentIndex);
    }
    
    /**
     * Helper method to close the menu and check the current fragment
     * @param showFeedbackDialog
     * @return TRUE if the fragment being asked to load differs from the
     * current fragment index (so we can proceed loading it) or FALSE if 
     * it represent the same fragment being loaded right now.
     */
    public final boolean closeMenu(boolean showFeedbackDialog){
        // With -1 the result is true unless FragmentIndex.getCurrentIndex() itself returns -1.
        return closeMenuAndCheckIndex(showFeedbackDialog, -1);
    }
    
    /**
     * Helper method to close the menu and check the current fragment index
     * vs the requested index
     * @param showFeedbackDialog
     * @param fragmentIndex
     * @return TRUE if the index passed differs from the one currently being
     * loaded (the user is not asking to reload the same fragment that is being
     * loaded right now) or FALSE if showing the requested fragment is not needed
     */
    public final boolean closeMenuAndCheckIndex(boolean showFeedbackDialog, int fragmentIndex){
        // The drawer is closed before the comparison, so a repeated tap that returns false still
        // closes the menu.
        activity.showNavigationMenu(false);
        // Example: on receipts (current index 4), tapping receipts passes 4 and returns false, so
        // nothing loads; tapping history passes 6 and returns true.
        return (fragmentIndex != FragmentIndex.getCurrentIndex());
    }
    
    /**
     * Update the user details displayed in the menu
     */
    public final void updateUserDetails(GallevexUser user){
        // Nothing is updated when the user is null, after onDestroy has cleared the activity, or
        // when the activity's context is no longer valid.
        if(user != null && activity != null && activity.hasValidContext()){
            if(user.isBusinessAccount()){
                // Business accounts show company_name trimmed, which assumes it is not null.
                nameText.setText(user.company_name.trim());
                subtitleText.setText(activity.getString(R.string.gallevex_txt_account_business));
            }
            else {
                // Private names join first and last with a space and then trim, so first name "A"
                // with an empty last name gives "A", not "A ".
                String name = user.first_name + " " + user.last_name;
                nameText.setText(name.trim());
                subtitleText.setText(activity.getString(R.string.gallevex_txt_account_private));
            }
            
            // Show or hide the items related to Pro accounts
            receiptsItem.setVisibility(user.isGallevexProUser()? View.VISIBLE:View.GONE);
            proSectionDivider.setVisibility(user.isGallevexProUser()? View.VISIBLE:View.GONE);
            
            // Affiliation show or hide? 
            invitationsItem.setVisibility(user.isAffiliationEnabled()? View.VISIBLE:View.GONE);
            affiliationDivider.setVisibility(user.isAffiliationEnabled()? View.VISIBLE:View.GONE);

            // The park-plus entry and its divider need both isGallevexProUser and hasAccountPackages.
            parkPlusDivider.setVisibility(user.isGallevexProUser() && user.hasAccountPackages()? View.VISIBLE:View.GONE);
            // Shows the park-plus entry with its divider only when both conditions hold.
            parkPlusItem.setVisibility(user.isGallevexProUser() && user.hasAccountPackages()? View.VISIBLE:View.GONE);
            
            //Highways show or hide?
            highwaysItem.setVisibility(GallevexData.getGallevexUser().showEtoll()? View.VISIBLE:View.GONE);
        }
    }
    
    /**
     * Call this method to stop listening to events when needed
     */
    public void onDestroy(){
        // After this, getActivity returns null and updateUserDetails and the service callbacks
        // skip their UI work.
        activity = null;
        // Pairs with the registration at the end of the constructor; until this runs, GallevexData
        // keeps notifying this menu.
        GallevexData.removeUserInfoChangedListener(NavigationMenu.this);
    }
    
    /**
     * Called by GallevexData whenever user info changes, for as long as this menu stays
     * registered.
     */
    @Override
    public void onUserInfoChanged(GallevexUser data)
    {
        // Forwards the new user straight to updateUserDetails, which checks for null itself.
        updateUserDetails(data);
    }

    /**
     * Call this method before showing the menu to select the proper item
     */
    public void selectCurrentItem() {
        // Before showing the menu, mark the selected item
        final int currentFragmentIndex = FragmentIndex.getCurrentIndex();
        // Uses the same numbers the click handlers pass; for example a current index of 6 selects
        // only historyItem and clears every other entry, and 9 applies only to parkingItem.
        parkingItem.setSelected(currentFragmentIndex == 9);
        parkPlusItem.setSelected(currentFragmentIndex == 15);
        iMovedItem.setSelected(currentFragmentIndex == 8);
        invitationsItem.setSelected(currentFragmentIndex == 12);
        // Highways is marked for either 14 or 16, the only entry tied to two indices.
        highwaysItem.setSelected(currentFragmentIndex == 14 || currentFragmentIndex == 16);
        accountSettingsItem.setSelected(currentFragmentIndex == 2);
        myCarsItem.setSelected(currentFragmentIndex == 10);
        receiptsItem.setSelected(currentFragmentIndex == 4);
        inboxItem.setSelected(currentFragmentIndex == 5);
        historyItem.setSelected(currentFragmentIndex == 6);
        informationItem.setSelected(currentFragmentIndex == 7);
    }

    /**
     * Shows the unread messages count of the account summary on the inbox item
     * @param summary
     */
    public void updateAccountSummary(AccountSummary summary){
        // Sets the inbox badge from unreadMessages; summary must not be null.
        inboxItem.setBadgeNumber(summary.unreadMessages);
    }
}
