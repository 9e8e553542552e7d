/*
 * Shows a paged explanation of the premium plan and starts the subscription when the user taps the
 * go-premium button. Callers build the argument Bundle with getExtras. onCreate reads it, choosing
 * the three analytics events through setViewSource and the affiliation suffix. getChildView wires
 * the views and the terms link, and onResume installs a pager adapter chosen by account type. The
 * page callback keeps the arrows, the terms row and the button's enabled state in step with the
 * current page. A tap first asks the service whether DCB is needed, then opens
 * ConfirmPhoneBillFragment, shows a debt dialog, or calls updateAdditionalServices and moves to
 * PremiumSuccessFragment.
 */
package callerix;

import app.billing.ConfirmPhoneBillFragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.payment.DebtDialogFragment;
import app.session.GallevexData;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.gallevex.utils.HtmlTextHelper;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateAdditionalServicesResponse;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;

/**
 * As a BackPressHandler, a back press pops the stack to ParkingMapFragment and logs the
 * back-pressed event instead of leaving only this screen.
 */
public class PremiumExplanationFragment extends BaseFragment implements BackPressHandler {
    /**
     * Argument keys shared by the getExtras factories and onCreate. No factory here writes the
     * remind-later or close-button keys, so onCreate reads them as false unless a caller adds
     * them, since Bundle.getBoolean defaults to false for a missing key.
     */
    private static final String EXTRA_ViewSource = "pgo_premium_viewsource";
    private static final String EXTRA_GoToLastPage = "pgo_premium_gotolastpage";
    private static final String EXTRA_ShowRemindLater = "pgo_premium_show_remind_later";
    private static final String EXTRA_ShowCloseButton = "pgo_premium_showCloseButton";
    private static final String EXTRA_Conversion = "pgo_premium_conversion";

    /**
     * Builds arguments without a conversion value. Because getString returns null for a missing
     * key, onCreate then stores null in conversion, replacing its empty default.
     */
    public static Bundle getExtras(String viewSource, boolean goToLastPage) {
        Bundle bundle = new Bundle(2);
        bundle.putString(EXTRA_ViewSource, viewSource);
        bundle.putBoolean(EXTRA_GoToLastPage, goToLastPage);
        return bundle;
    }

    /**
     * Same as the two-argument form, plus the conversion string, which onCreate copies into the
     * conversion field.
     */
    public static Bundle getExtras(String viewSource, boolean goToLastPage, String conversion) {
        Bundle bundle = new Bundle(3);
        bundle.putString(EXTRA_ViewSource, viewSource);
        bundle.putBoolean(EXTRA_GoToLastPage, goToLastPage);
        bundle.putString(EXTRA_Conversion, conversion);
        return bundle;
    }

    /**
     * Source-only variant: onCreate then reads goToLastPage as false and conversion as null.
     */
    public static Bundle getExtras(String viewSource) {
        Bundle bundle = new Bundle(1);
        bundle.putString(EXTRA_ViewSource, viewSource);
        return bundle;
    }

    private ViewPager2 viewPager;

    private DotsIndicator dotsIndicator;

    private Button goPremiumButton;

    private LinearLayout tosContainer;

    private CheckBox termsCheckBox;

    private TextView termsTextView;

    private TextView remindLaterView;

    /**
     * Replaced with a new adapter on every onResume; the page callback and arrow handlers read its
     * item count, so they always see the newest adapter.
     */
    private androidx.viewpager2.adapter.FragmentStateAdapter pagerAdapter;

    /**
     * Index of the page on screen. The page callback and the arrow handlers write it, and
     * updateNavigationArrows and the arrow bounds checks read it.
     */
    private int currentPage;

    private ImageView previousButton;

    private ImageView nextButton;
    /**
     * Copied from the arguments in onCreate; it decides whether the remind-later link is shown
     * after onResume and after each service reply.
     */
    private boolean showRemindLater;
    /**
     * True when the user's show_tos switch is off. The terms row is then GONE, and the page
     * callback leaves the button's enabled state alone.
     */
    private boolean tosHidden;
    /**
     * Events chosen by setViewSource. They start at the generic premium events and stay there when
     * no arguments are supplied.
     */
    private GeneralAnalytics.AnalyticsEvent preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe;
    private GeneralAnalytics.AnalyticsEvent subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe;
    private GeneralAnalytics.AnalyticsEvent subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed;

    /**
     * Read in onPause and onResume to hide and show the activity's close button and toolbar logo.
     */
    private boolean showCloseButton;

    @Deprecated
    private boolean goToLastPage;

    @Deprecated
    private boolean legacyFlag;

    /**
     * Empty, or _affiliation when the user has affiliation enabled. Every event name traced here
     * gets it appended, so for example the back-pressed event's name plus _affiliation is what
     * gets logged.
     */
    private String affiliationSuffix = "";
    private String conversion = "";

    /**
     * Runs on every page change. When terms are shown, the terms row is visible only on the last
     * page, and there the button is enabled only if the checkbox is ticked; on any other page it
     * is enabled. Example with four pages: position 3 shows the row and mirrors the checkbox,
     * while positions 0 to 2 make it INVISIBLE, keeping its layout space, and enable the button.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Logger.log("onPageSelected()");
            super.onPageSelected(position);
            // Stored before updateNavigationArrows runs, because that method reads currentPage
            // rather than the position argument.
            currentPage = position;
            updateNavigationArrows();
            if (!tosHidden) {
                tosContainer.setVisibility(position == pagerAdapter.getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
                if (currentPage == pagerAdapter.getItemCount() - 1) {
                    Logger.log("onPageSelected() - setEnabled:" + Boolean.valueOf(termsCheckBox.isChecked()));
                    goPremiumButton.setEnabled(termsCheckBox.isChecked());
                } else {
                    Logger.log("onPageSelected() - setEnabled: <false>");
                    goPremiumButton.setEnabled(true);
                }
            }
        }

    };

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_premium_explanation, container, false);
        viewPager = (ViewPager2) v.findViewById(R.id.page_view_pager);
        dotsIndicator = v.findViewById(R.id.dots_indicator);
        goPremiumButton = v.findViewById(R.id.id_go_premium_button);
        tosContainer = v.findViewById(R.id.pgo_premium_tos_container);
        termsCheckBox = v.findViewById(R.id.pgo_premium_checkbox_tos);
        termsTextView = v.findViewById(R.id.pgo_premium_tos);

        previousButton = v.findViewById(R.id.pgo_premium_previous);
        nextButton = v.findViewById(R.id.pgo_premium_next);


        // Both arrows start GONE and only appear once updateNavigationArrows runs from the page
        // callback.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the index at 0 or above. setCurrentItem then fires the page callback,
                // which refreshes the arrows and the terms row.
                if ((currentPage - 1) >= 0){
                    currentPage = currentPage - 1;
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the adapter's last index, for example 3 with four pages, so the pager
                // is never asked for a page past the end.
                if ((currentPage + 1 < pagerAdapter.getItemCount())){
                currentPage = currentPage + 1;
                viewPager.setCurrentItem(currentPage);
                }
            }
        });

        // Toggling the checkbox enables or disables the button directly on whatever page is
        // showing. The row holding the checkbox is only visible on the last page, though.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goPremiumButton.setEnabled(isChecked);
            }
        });

        // GONE here, unlike the page callback's INVISIBLE, so the hidden terms row takes no space.
        if (tosHidden) {
            tosContainer.setVisibility(View.GONE);
        }
        // Starts disabled. onResume enables it after installing the adapter, and the page callback
        // then applies the checkbox rule on the last page.
        goPremiumButton.setEnabled(false);
        goPremiumButton.setOnClickListener(goPremiumClickListener);

        // Use the terms URL from the system information when present, else the bundled one
        String htmlTOCString = getString(R.string.pgo_terms_of_condition);
        String url = htmlTOCString;
        if (GallevexData.getGallevexUser() != null) {
            if (!TextUtils.isEmpty(GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL)) {
                url = GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL;
            }
        }
        // The chosen URL replaces the {0} placeholder in the terms text, and HtmlTextHelper
        // renders the result as HTML. The LinkMovementMethod set next makes its link tappable
        // inside the TextView.
        String htmlFinal = getString(R.string.pgo_prem_tos_text).replace("{0}", url);
        HtmlTextHelper.setHtmlText(termsTextView, htmlFinal);

        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());


        remindLaterView = (TextView) v.findViewById(R.id.pgo_premium_remind_later);
        // One UnderlineSpan covers the whole label, from 0 to its length, so the link-like text is
        // fully underlined.
        SpannableString this_is_underlined = new SpannableString(getString(R.string.pgo_lbl_remind_me_later));
        this_is_underlined.setSpan(new UnderlineSpan(), 0, this_is_underlined.length(), 0);
        remindLaterView.setText(this_is_underlined);
        remindLaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to ParkingMapFragment first, then traces the remind-later event with the
                // affiliation suffix.
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);

                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_RemindLater.getName() + affiliationSuffix);
            }
        });

        return v;
    }


    @Override
    public String getFragmentLogName() {
        return "PremiumExplanationFragment";
    }

    @Override
    public boolean onBackPressed() {
        // Same exit as the remind-later link, but traces the back-pressed event.
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);

        GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_BackPressed.getName() + affiliationSuffix);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inverse of the user's show_tos switch, computed once per creation, so a later change
        // to the switch is not picked up until the fragment is recreated.
        tosHidden = !GallevexData.getGallevexUser().isOn("show_tos");

        if (getArguments() != null ) {
            showRemindLater = getArguments().getBoolean(EXTRA_ShowRemindLater);
            showCloseButton = getArguments().getBoolean(EXTRA_ShowCloseButton);
            conversion = getArguments().getString(EXTRA_Conversion);
        }
        // Set to true after the arguments are read, so onResume and onPause show and hide the
        // close button whatever the caller passed.
        showCloseButton=true;


        getMainActivity().removeToolbarElevation();


        if (getArguments() != null) {
            // Chooses the analytics trio before any event is traced; a missing source leaves the
            // generic events in place.
            setViewSource(getArguments().getString(EXTRA_ViewSource));
            goToLastPage = getArguments().getBoolean(EXTRA_GoToLastPage);
        }

        // Only ever sets the suffix; without affiliation it keeps its empty default.
        if (GallevexData.getGallevexUser().isAffiliationEnabled())
            affiliationSuffix = "_affiliation";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the close button that onResume shows, so it does not stay on the toolbar for the
        // next screen.
        if (showCloseButton) {
            getMainActivity().showCloseButton(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("PlusExplanation", getFragmentLogName());

        if (showCloseButton) {
            getMainActivity().showToolbarLogo(R.drawable.logo_gopro);
            getMainActivity().showCloseButton(true);
            getMainActivity().removeToolbarElevation();
        }

        // Business accounts get SettingsPagerAdapter and all others NonBusinessPremiumAdapter;
        // both receive legacyFlag and this fragment as host.
        if (GallevexData.getGallevexUser().isBusinessAccount()) {
            pagerAdapter = new SettingsPagerAdapter(legacyFlag, this);
        } else {
            pagerAdapter = new NonBusinessPremiumAdapter(legacyFlag, this);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Bound after setAdapter so the dots reflect the new adapter's page count.
        dotsIndicator.setViewPager2(viewPager);
        if (showRemindLater) {
            remindLaterView.setVisibility(View.VISIBLE);
        } else {
            remindLaterView.setVisibility(View.GONE);
        }

        // Enables the button on every resume, undoing the disabled state set in getChildView and
        // after a failed DCB check.
        goPremiumButton.setEnabled(true);
    }

    /**
     * Disables the button and shows loading, then asks the service whether DCB is needed. The
     * reply chooses among three routes: when the response value is 1, the phone bill confirmation
     * screen opens; otherwise a debt dialog appears when the account has debt that blocks
     * features; otherwise the subscribe event is traced and goPremium2 subscribes directly.
     */
    private View.OnClickListener goPremiumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLoading(true);
            goPremiumButton.setEnabled(false);

            Logger.log("btnGoPremium() - onClick");

            Logger.log("checkIfNeedDCBForService");
            GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus, GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                @Override
                public void onServiceError(GallevexServices.Services service, GallevexServiceError gallevexServiceError) {
                    Logger.log("onResume(): checkIfNeedDCBForService - onServiceError");

                    // The reply can arrive after the fragment has lost its context, so it returns
                    // before touching any view or the activity.
                    if (!hasValidContext()) {
                        return;
                    }
                    setLoading(false);
                    // Stays disabled after an error; only the page callback, the checkbox listener
                    // or onResume enable it again.
                    goPremiumButton.setEnabled(false);

                    remindLaterView.setVisibility(showRemindLater ? View.VISIBLE : View.GONE);

                    MessageDialogs.showErrorDialog(gallevexServiceError.getErrorMessage(), getActivity());
                }

                @Override
                public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
                    Logger.log("checkIfNeedDCBForService - onServiceSuccess");

                    if (!hasValidContext()) {
                        return;
                    }
                    // An empty or null reply only clears loading; the button stays disabled and
                    // the remind-later visibility is not refreshed.
                    if ((result == null) || (result.size() == 0)) {
                        setLoading(false);
                    } else {
                        CheckIFNeedDCBForServiceResponse response = (CheckIFNeedDCBForServiceResponse) result.get(0);
                        // A value of 1 routes the user through ConfirmPhoneBillFragment instead of
                        // subscribing directly.
                        if (response.value == 1) {
                            // The keys are literal strings that the next screen reads. They carry
                            // the next-screen code 1, close-on-success, add-to-back-stack, a
                            // logged screen name chosen by account type, and the analytics name to
                            // log on success.
                            Bundle bundle = new Bundle(4);
                            bundle.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                            bundle.putBoolean("PayWithPhoneBillForAnyParkPlusFragment.EXTRA_CloseViewOnSuccess", true);
                            bundle.putBoolean("PayWithPhoneBillForParkingFragment.EXTRA_AddNextFragmentToBackState", true);
                            if (GallevexData.getGallevexUser().isBusinessAccount()) {
                                bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedFenronorScreen", "PlusBizDCB");
                            } else {
                                bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedFenronorScreen", "PlusPrivDCB");
                            }

                            // Built like the other event names, for example a subscribed name X,
                            // suffix _affiliation and onboarding mode M give X_affiliation_M.
                            bundle.putString("PayWithPhoneBillForParkingFragment.EXTRA_EXTRA_LoggedAnalyticsName",
                                    subscribedEvent.getName() + affiliationSuffix + "_" + GallevexData.getGallevexUser().plus_onboarding_mode);

                            // The subscribe event is traced before navigating, while the
                            // subscribed event is left to the next screen through the bundle.
                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), subscribeEvent.getName() + affiliationSuffix + "_" + GallevexData.getGallevexUser().plus_onboarding_mode);

                            Fragment fragment = new ConfirmPhoneBillFragment();
                            fragment.setArguments(bundle);

                            getFragmentChanger().showFragment(fragment, false);
                        } else {
                            if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                                // The dialog is shown through the activity's fragment manager
                                // under the tag pgo_d_j, and no subscription request is made.
                                new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                            } else {
                                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), subscribeEvent.getName() + affiliationSuffix + "_" + GallevexData.getGallevexUser().plus_onboarding_mode);
                                goPremium2();
                            }
                        }
                        // Runs after each branch of a non-empty reply, including right after
                        // goPremium2 has started its request.
                        setLoading(false);
                        remindLaterView.setVisibility(showRemindLater ? View.VISIBLE : View.GONE);

                    }
                }

            });
        }
    };

    /**
     * Sets loading and disables the button again before the update request, so a second tap cannot
     * send it twice while it runs.
     */
    private void goPremium2() {
        Logger.log("goPremium()");
        setLoading(true);
        goPremiumButton.setEnabled(false);
        requestAdditionalServices();
    }


    /**
     * Page 0 is tested first, so the first page hides the previous arrow and shows next; the last
     * page hides next; any page between shows both. INVISIBLE keeps the arrows' layout space so
     * the pager does not shift.
     */
    private void updateNavigationArrows() {
        if (currentPage==0) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        else if (currentPage == pagerAdapter.getItemCount()-1){
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        else{
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps a source key to a matching trio of pre-subscribe, subscribe and subscribed events. For
     * example pgo_viewsource_account selects the _Account trio, while null, empty and unrecognised
     * keys all fall back to the generic events.
     */
    private void setViewSource(String viewSource) {
        if (TextUtils.isEmpty(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed;
        } else if ("pgo_viewsource_account".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_Account;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_Account;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_Account;
        } else if ("pgo_viewsource_firstLaunch".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_FirstLaunch;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_FirstLaunch;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_FirstLaunch;
        } else if ("pgo_viewsource_imoved_map".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_iMoved_Map;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_iMoved_Map;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_iMoved_Map;
        } else if ("pgo_viewsource_imoved_menu".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_iMoved_Menu;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_iMoved_Menu;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_iMoved_Menu;
        } else if ("pgo_viewsource_findParking".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_FindParking;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_FindParking;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_FindParking;
        } else if ("pgo_viewsource_fenlaTor_map".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_FenlaTor;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_FenlaTor;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_FenlaTor;
        } else if ("pgo_viewsource_statements_map".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_Statements_Map;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_Statements_Map;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_Statements_Map;
        } else if ("pgo_viewsource_statements_menu".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_Statements_Menu;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_Statements_Menu;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_Statements_Menu;
        } else if ("pgo_viewsource_mapLayers".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_MapLayers;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_MapLayers;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_MapLayers;

        } else if ("pgo_viewsource_deeplink_gopro".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_Deeplink_GoPro;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_Deeplink_GoPro;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_Deeplink_GoPro;
        } else if ("pgo_viewsource_deeplink_gotopro".equals(viewSource)) {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe_Deeplink_GoToPro;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe_Deeplink_GoToPro;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed_Deeplink_GoToPro;
        } else {
            preSubscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_PreSubscribe;
            subscribeEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribe;
            subscribedEvent = GeneralAnalytics.AnalyticsEvent.Premium_Subscribed;
        }
    }


    private void requestAdditionalServices() {
        // status goes through a string round trip and reaches the call as the int 1; the first
        // argument 3 is passed as is.
        final int status = 1;
        GallevexServices.updateAdditionalServices(3, Integer.parseInt("" + status), new GallevexServices.ParsedServiceListener() {
            @Override
            public void onServiceError(GallevexServices.Services service, GallevexServiceError gallevexServiceError) {
                if (!hasValidContext()) {
                    return;
                }
                Logger.log("updateAdditionalServices - onServiceError");
                setLoading(false);
                // Unlike a failed DCB check, an update error re-enables the button so the user can
                // retry.
                goPremiumButton.setEnabled(true);
                MessageDialogs.showErrorDialog(gallevexServiceError.getErrorMessage(), getActivity());
            }

            @Override
            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
                if (!hasValidContext()) {
                    return;
                }
                Logger.log("updateAdditionalServices - onServiceSuccess");
                // Only the first element of the reply is read, cast to
                // UpdateAdditionalServicesResponse.
                UpdateAdditionalServicesResponse response = (UpdateAdditionalServicesResponse) result.get(0);

                // The subscribed event is traced only once the update succeeds, with the same
                // suffix and onboarding-mode format as the subscribe event.
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), subscribedEvent.getName() + affiliationSuffix + "_" + GallevexData.getGallevexUser().plus_onboarding_mode);

                // Stores the returned status as a string setting under gallevex_save_opt_in,
                // before moving on.
                GallevexData.getGallevexUser().setSettingValue("gallevex_save_opt_in", Integer.toString(response.getStatus()));

                // Moves on to PremiumSuccessFragment once the status is saved.
                getFragmentChanger().showFragment(new PremiumSuccessFragment(), false);
            }
        });
    }

}
