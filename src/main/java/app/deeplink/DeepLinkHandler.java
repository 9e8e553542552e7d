/*
 * Turns a deep link into pending work. setFromUri picks the action text from the URI's host
 * (custom scheme) or last path segment and hands it to setFromAction, which logs an analytics
 * event and then raises one flag or stores a city or promo code. The public fields are the shared
 * state that other code reads afterwards, and nothing in this class sets them back to false, so
 * flags from earlier links stay set.
 */
package app.deeplink;

import app.session.GallevexData;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

public class DeepLinkHandler {

    public String campaignId;
    public String city;
    public String promoCode;
    public boolean startParking;
    public boolean dcbActivation;
    public boolean dcbActivationAnyParkPlus;
    public boolean addCreditCard;
    public boolean promoCodeAdded;
    public boolean addVehicle;
    public boolean topUpAccount;
    public boolean washCarMap;
    public boolean washCarDetails;
    public boolean goToProPending;
    public boolean goProPending;
    public boolean proConfigured;

    public void addPromoCode(String ucode) {
        promoCodeAdded = true;
        this.promoCode = ucode;
    }

    public void parkInCity(String ucity) {
        startParking = true;
        this.city = ucity;
    }

    public void setFromAction(String action, Context context) {
        // A null or empty action, such as a URI with no host or path segment, only logs a warning
        // and changes nothing.
        if (TextUtils.isEmpty(action)) {
            Log.w("AnyPark", "Got empty deeplink action");
            return;
        }
        // Branches are tested in order with contains, so the first resource text found anywhere in
        // the action wins and later ones are never checked; reordering them changes which flag a
        // link sets.
        if (action.contains(context.getString(R.string.start_parking))) {
            // The city is whatever follows the first start_parking-length characters of the
            // action: if the action is that text followed by "Rome", ucity is "Rome".
            String ucity = action.substring(context.getString(R.string.start_parking).length());
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_StartParking, "city", ucity);

            parkInCity(ucity);
        } else if (action.contains(context.getString(R.string.add_credit_card))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_AddCreditCard);

            addCreditCard = true;
        } else if (action.contains(context.getString(R.string.add_vehicle))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_AddVehicle);

            addVehicle = true;
        } else if (action.contains(context.getString(R.string.top_up_account))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_TopUpAccount);

            topUpAccount = true;
        } else if (action.contains(context.getString(R.string.dcb_activation))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_DCBActivation);

            dcbActivation = true;
        } else if (action.contains(context.getString(R.string.dcb_activation_anyparkplus))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_DCBActivationAnyParkPlus);

            dcbActivationAnyParkPlus = true;
        } else if (action.contains(context.getString(R.string.add_promo_code))) {
            // The same prefix-length cut as for the city gives the code that follows the
            // add_promo_code text.
            String code = action.substring(context.getString(R.string.add_promo_code).length());
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_AddPromoCode, "code", code);

            addPromoCode(code);
        } else if (action.contains(context.getString(R.string.wash_car_details))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_WashCarDetails);

            washCarDetails = true;
        } else if (action.contains(context.getString(R.string.wash_car_map))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_WashCarMap);

            washCarMap = true;
        } else if (action.contains(context.getString(R.string.go_pro))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_GoPro);

            // A user who is already pro goes straight to the configured state, and any other user
            // gets a pending flag for the upgrade.
            if (GallevexData.getGallevexUser().isGallevexProUser()) {
                proConfigured = true;
            } else {
                goProPending = true;
            }
        } else if (action.contains(context.getString(R.string.go_to_pro))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_GoToPro);

            // The same split as for go_pro, but it records the go_to_pro pending flag instead.
            if (GallevexData.getGallevexUser().isGallevexProUser()) {
                proConfigured = true;
            } else {
                goToProPending = true;
            }
        } else if (action.contains(context.getString(R.string.configure_gallevex_pro))) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(context, GeneralAnalytics.AnalyticsEvent.DEEPLINK_ConfigurePro);

            proConfigured = true;
        }
    }

    public void setFromUri(Uri uri, Context context) {
        String campaignIdTemp = uri.getQueryParameter("cID");
        // Only a non-empty cID replaces campaignId, so a link without one keeps the earlier
        // campaign.
        if (!TextUtils.isEmpty(campaignIdTemp))
            campaignId = campaignIdTemp;

        if ("gallevex".equals(uri.getScheme())) {
            setFromAction(uri.getHost(), context);
            // This runs after setFromAction, so a non-empty city query parameter overrides any
            // city taken from the action text.
            if (!TextUtils.isEmpty(uri.getQueryParameter("city"))) city = uri.getQueryParameter("city");
        } else {
            setFromAction(uri.getLastPathSegment(), context);
        }
    }
}
