/*
 * Holds the signed-in account's profile, which Gson fills from a server JSON response in parse;
 * the object may be bare or wrapped under "getParkingInfoResult". Many accessors turn integer
 * flags into booleans, either by testing for exactly 1 or for any nonzero value. Others read a
 * key/value settings list, where getSettingValue falls back to Setting.getDefault when a key is
 * absent. Several feature checks need both a system switch in sysInformation and the user's own
 * setting to be on. The premium price helpers read the package list of the session user in
 * GallevexData and format amounts with this instance's currency symbol. The static
 * doCompleteLogout clears the session and preferences and returns to the login screen.
 */
package com.gallevex.model.user;

import crash.CrashReporter;

import app.mapmarker.LatLng;

import app.session.GallevexData;
import app.session.RateUsPrefs;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.business.AccountPackage;
import com.gallevex.model.business.BusinessAccount;
import com.gallevex.model.business.PackageType;
import com.gallevex.utils.AppPreferences;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.belnenor.pangousa.model.Setting;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class GallevexUser implements Serializable, Parseable<GallevexUser> {

    private static final long serialVersionUID = 1L;

    /**
     * These mirror the string literals that isGallevexProUser and its two helpers compare against
     * the "gallevex_save_opt_in" setting; those methods use the literals, not these constants.
     */
    public static final String PRO_STATUS_PremiumDisabled = "0";
    public static final String PRO_STATUS_PremiumEnabled = "1";
    public static final String PRO_STATUS_PremiumEnabled_PendingCancellation = "2";
    @Deprecated
    public static final String PRO_STATUS_PremiumEnabled_TrialPeriod = "3";

    /**
     * Lower bound on the packageTypes size in the premium price methods. With 1, an empty list is
     * reported to CrashReporter and gives "" or Long.MIN_VALUE.
     */
    private final int INT_MinimumRequiredPackageTypes = 1;
    /**
     * Codes stored in post_paid_payment; only the phone-bill code is tested, in
     * isPhoneBillDefaultPostPaymentForm.
     */
    public static final int PostPaidPayment_CreditCard = 0;
    public static final int PostPaidPayment_PhoneBill = 2;

    public String account_num = "";
    public int account_id;
    public String address = "";
    public String baseURL = "";
    /**
     * Starts as an empty list, so findCarByNo and getParkedCarPlateNo find nothing on a JSON
     * object without cars instead of failing.
     */
    public List<CarStatus> carsStatus = new ArrayList<>();
    public String city = "";
    public String country = "";
    public ArrayList<DriverInformation> driverInformation;
    public String email = "";
    public String expiry_date = "";
    public String first_name = "";
    public boolean hasCars;
    public boolean isContactPerson;
    public boolean isRegistrationFinished;
    public String last_4_digits = "";
    public String last_name = "";
    public String phoneNumber = "";
    public String prefix = "";
    public String prepaid_card_id = "";
    public int canPark;
    public String cannotParkMessage;
    public SysInfo sysInformation;
    public ArrayList<Setting> settings;
    public String prepaid_expiry;
    public int prepaid_status;
    public String state;
    public int web_user_id;
    public String zip_code;
    public int hasReminderService;
    public double reminderServicePrice;
    public List<PackageType> packageTypes;
    public float balance;
    public String token;

    public double credit_card_debt;
    public String debt_title;
    public String debt_body;

    public int affiliationEnabled;

    public List<AccountPackage> accountPackages;

    public String company_name;

    public String account_ssn;

    public String activationCode;

    public int isFirstTime;

    public int post_paid_payment;

    public int force_accept_terms;

    public List<CreditCardDetails> cardsDetails;

    public int dpay_mode;

    public String billing_address;
    public String billing_zip_code;
    public String billing_city;

    /**
     * Coordinates are kept as strings; getDefaultLatLng parses them and returns null when either
     * one is empty or not a number.
     */
    private String lat;
    private String lng;

    /**
     * Only the value 1 marks a business account in isBusinessAccount; the default 0 or any other
     * value means not.
     */
    private int isBusiness;

    private int premiumServiceType;
    private int shouldReplaceCard;
    private int allowCreateNewAccount;
    private int allowGenerateBusiness;

    /**
     * Payment-prompt flags read by the four force/allow methods further down; each flag is on only
     * when it equals exactly 1.
     */
    private int force_payment_on_map;
    private int show_payment_for_plus;
    private int allow_dismiss_payment_for_plus;
    private int allow_payment_dismiss;

    public List<Permit> permits;

    private int enableEtoll;

    public int plus_onboarding_mode;
    public int numberOfDaysForSaveTrial;

    /**
     * Compared as a raw int with DebtSeverityLevel.MustBePaid.value in
     * hasAccountDebtAndCantAccessAppFeatures, and mapped through DebtSeverityLevel.fromInt in
     * getDebtSeverityLevel.
     */
    private int debtSeverityLevel;

    public boolean isPhoneBillDefaultPostPaymentForm() {
        return (post_paid_payment == PostPaidPayment_PhoneBill);
    }

    public boolean hasActivationCode() {
        // Null, "" and "0" all count as no activation code, so "0" gives false and "A12" gives
        // true.
        return !TextUtils.isEmpty(activationCode) && !activationCode.equals("0");
    }

    /**
     * The steps run in order: onboarding reset and analytics, clearing the stored phone and code,
     * clearing persisted session data and four preference keys, resetting rate-us and Mixpanel,
     * and finally starting LoginActivityV2. Finishing the calling activity last removes it from
     * the back stack, so the user cannot return to it with the back button.
     */
    public static void doCompleteLogout(final FragmentActivity fragmentActivity) {
        FenronorApi.resetOnboarding();
        GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT,
                "Logout_To_Business_Account", null);

        CrashReporter.getInstance().log("Clear phone - doCompleteLogout");
        GallevexData.setPhone(null);
        GallevexData.setCode(null);

        GallevexData.clearPersistedData(true);
        // apply() writes the removals asynchronously, so the UI thread does not block before the
        // activity switch.
        PreferenceManager.getDefaultSharedPreferences(fragmentActivity)
                .edit()
                .remove("pgo_g")
                .remove("pgo_o")
                .remove("pgo_r_2")
                .remove("pgo_t")
                .apply();
        RateUsPrefs.reset(fragmentActivity);

        MixpanelHelper.reset();

        final Intent intent = new Intent(fragmentActivity, LoginActivityV2.class);
        fragmentActivity.startActivity(intent);
        fragmentActivity.finish();
    }

    public boolean hasPhoneNumberWithPrefix() {
        // Both parts must be non-empty; getPrefix and getPhoneNumber map null to "", so a null
        // field counts as missing.
        return !TextUtils.isEmpty(getPrefix()) && !TextUtils.isEmpty(getPhoneNumber());
    }

    public String getPhoneNumberWithPrefix() {
        // The parts are joined with no separator: prefix "+1" and number "5550100" give
        // "+15550100". A null part adds "".
        return getPrefix() + getPhoneNumber();
    }

    @Override
    public String toString() {
        // Only the fields up to token appear; later ones such as accountPackages, permits,
        // accounts and cardsDetails are left out.
        return "GallevexUser [account_num=" + account_num + ", address=" + address + ", balance="
                + balance + ", baseURL=" + baseURL + ", carsStatus=" + carsStatus + ", city=" + city
                + ", country=" + country + ", driverInformation=" + driverInformation + ", email=" + email
                + ", expiry_date=" + expiry_date + ", first_name=" + first_name + ", hasCars=" + hasCars
                + ", isContactPerson=" + isContactPerson + ", isRegistrationFinished="
                + isRegistrationFinished + ", last_4_digits=" + last_4_digits + ", last_name="
                + last_name + ", phoneNumber=" + phoneNumber + ", prefix=" + prefix
                + ", prepaid_card_id=" + prepaid_card_id + ", canPark=" + canPark
                + ", cannotParkMessage=" + cannotParkMessage + ", sysInformation=" + sysInformation
                + ", settings=" + settings + ", prepaid_expiry=" + prepaid_expiry
                + ", prepaid_status=" + prepaid_status + ", state=" + state + ", web_user_id="
                + web_user_id + ", zip_code=" + zip_code + ", account_id=" + account_id
                + ", hasReminderService=" + hasReminderService + ", reminderServicePrice="
                + reminderServicePrice + ", token=" + token + "]";
    }

    public boolean canPark() {
        // Any positive value allows parking; zero or a negative value does not.
        return (canPark > 0);
    }

    /**
     * Linear search that returns the first car whose car_no equals the argument, or null if none
     * matches. equals is called on each car_no, so those values must not be null.
     */
    public CarStatus findCarByNo(String car_no) {
        CarStatus result = null;
        for (CarStatus carStatus : carsStatus) {
            if (carStatus.car_no.equals(car_no)) {
                result = carStatus;
                break;
            }
        }
        return result;
    }

    public List<CarStatus> getCarsStatus() {
        return carsStatus;
    }

    public boolean hasAccountPackages() {
        return (accountPackages != null && !accountPackages.isEmpty());
    }

    /**
     * Whether the user can switch to another account
     *
     * @return boolean
     */
    public boolean canSwitchAccount() {
        // Depends only on the accounts list being non-empty; the isBusiness flag plays no part.
        return hasBusinessAccounts();

    }

    /**
     * Null and empty both mean there is no other account to switch to.
     */
    public List<BusinessAccount> accounts;

    public boolean hasBusinessAccounts() {
        return accounts != null && !accounts.isEmpty();
    }

    public boolean isBusinessAccount() {
        return isBusiness == 1;
    }

    public boolean hasAccountDebt() {
        // Only a strictly positive credit_card_debt counts as debt.
        return (getAccountDebt() > 0);
    }

    public SysInfo getSysInformation() {
        return sysInformation;
    }

    public void setSysInformation(SysInfo sysInformation) {
        this.sysInformation = sysInformation;
    }

    public String getBaseURL() {
        return baseURL.replaceAll("\\\\/", "/").trim();
    }

    @NonNull
    @SuppressWarnings("Convert2streamapi")
    public String getSettingValue(String key) {
        if (settings != null) {
            for (Setting setting : settings) {
                if (setting.k.equals(key)) {
                    return setting.v;
                }
            }
        }
        // Fallback value if settings are not found
        return Setting.getDefault(key);
    }

    /**
     * Only an existing entry is changed. With an unknown key or null settings nothing is stored,
     * and getSettingValue keeps returning the default.
     */
    public void setSettingValue(String key, String value) {
        if (settings != null) {
            for (Setting setting : settings) {
                if (setting.k.equals(key)) {
                    setting.v = value;
                    break;
                }
            }
        }
    }

    public boolean isOn(String key) {
        // Anything other than exactly "0" counts as on, including "1", "2" or a default from
        // Setting.getDefault.
        return !"0".equals(getSettingValue(key));
    }

    public boolean getParkingAvailability() {
        // System-level gate: unless parkoMode is exactly 1 the feature is off, whatever the user's
        // setting says. The next two methods gate their features on sysInformation in the same
        // way.
        if (sysInformation.parkoMode != 1) {
            return false;
        }
        return isOn("parkingAvailability");
    }

    public boolean getReceiveNotifications() {
        if (!sysInformation.isReceiveNotifications()) {
            return false;
        }
        return isOn("receiveNotifications");
    }

    public boolean getBestParkingMode() {
        if (!sysInformation.isMapDataProvider()) {
            return false;
        }
        return isOn("bestParkingMode");
    }

    public List<Permit> getPermits() {
        return permits;
    }

    public void setPermits(List<Permit> permits) {
        this.permits = permits;
    }

    // the user object may come wrapped in "getParkingInfoResult" or as is
    @Override
    public List<GallevexUser> parse(String objectToParse) {

        // The lock is the shared gson instance, so concurrent parse calls run one at a time.
        synchronized (GallevexApplication.gson) {
            try {
                final JSONObject jsonObject = new JSONObject(objectToParse);
                final GallevexUser gallevexUser;

                // A wrapped response is unwrapped by serializing the inner object back to a string
                // for Gson; otherwise the whole input is read as the user.
                if (jsonObject.has("getParkingInfoResult")) {
                    gallevexUser = GallevexApplication.gson.fromJson(jsonObject.getJSONObject("getParkingInfoResult").toString(), GallevexUser.class);
                } else {
                    gallevexUser = GallevexApplication.gson.fromJson(objectToParse, GallevexUser.class);
                }

                // A one-element list satisfies Parseable. Any exception, such as malformed JSON,
                // is logged, and the method returns null instead of a list.
                List<GallevexUser> gallevexUsers = new ArrayList<>();
                gallevexUsers.add(gallevexUser);

                return gallevexUsers;
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return null;

    }

    public boolean hasDefaultLocation() {
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
    }

    public LatLng getDefaultLatLng() {
        try {
            if (hasDefaultLocation()) {
                // For example, lat "32.08" and lng "34.78" give LatLng(32.08, 34.78); a value such
                // as "abc" throws, is logged, and leads to null.
                return new LatLng(Double.parseDouble(lat),
                        Double.parseDouble(lng));
            }
        } catch (NumberFormatException e) {
            Logger.logException(e);
        }
        return null;
    }

    public String getPrefix() {
        return (prefix == null) ? "" : prefix;
    }

    public String getPhoneNumber() {
        return (phoneNumber == null) ? "" : phoneNumber;
    }

    public String getPremiumMonthlyPrice() {
        // This reads the package list of the session user from GallevexData, not of this instance.
        // The same applies to the three methods below.
        List<PackageType> packageTypes = GallevexData.getGallevexUser().packageTypes;

        // Both guards report to CrashReporter and return "" instead of throwing.
        if (packageTypes == null) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Null PackageType list"));
            return "";
        } else if (packageTypes.size() < INT_MinimumRequiredPackageTypes) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Invalid PackageType size: " + packageTypes.size()));
            return "";
        }

        // Iterates through all Sub Types and looks for TYPE_Monthly type
        for (int i = 0; i < packageTypes.size(); i++) {
            // The first monthly entry wins; any later monthly entries are ignored.
            if (packageTypes.get(i).type == PackageType.SubscriptionType.TYPE_Monthly.toInt()) {
                final double charge = packageTypes.get(i).charge;
                final String result = getFormattedValueWithCurrencySymbol(packageTypes.get(i).charge);

                return (packageTypes.get(i).vat > 0) ? (result + " + VAT") : result;
            }
        }
        return "";
    }

    public static String getFormattedValueWithCurrencySymbol(double value, String currencyDisplay) {

        // Whole values drop their decimals: 10.0 gives "10 $" and 9.5 gives "9.50 $". "%.2f"
        // follows the default locale, so the separator may be a comma. Values outside int range
        // fail the cast test and keep two decimals.
        final String result = String.format(Locale.getDefault(), "%.2f", value);
        if (value == (int) value) {
            // The non-breaking space keeps the amount and the symbol from wrapping onto separate
            // lines.
            return Integer.toString((int) value) + "\u00a0" + currencyDisplay;
        }
        return result + "\u00a0" + currencyDisplay;

    }

    public String getFormattedValueWithCurrencySymbol(double value) {
        // Takes the currency symbol from this instance's sysInformation, while the price methods
        // read the package list from the session user.
        return getFormattedValueWithCurrencySymbol(value, this.sysInformation.currencySymbol);
    }

    public String getPremiumMonthlyPriceWithoutVat() {
        List<PackageType> packageTypes = GallevexData.getGallevexUser().packageTypes;

        if (packageTypes == null) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Null PackageType list"));
            return "";
        } else if (packageTypes.size() < INT_MinimumRequiredPackageTypes) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Invalid PackageType size: " + packageTypes.size()));
            return "";
        }

        // Iterates through all Sub Types and looks for TYPE_Monthly type
        for (int i = 0; i < packageTypes.size(); i++) {
            if (packageTypes.get(i).type == PackageType.SubscriptionType.TYPE_Monthly.toInt()) {
                // Same lookup as getPremiumMonthlyPrice, but without the VAT suffix.
                final String result = getFormattedValueWithCurrencySymbol(packageTypes.get(i).charge);
                return result;
            }
        }
        return "";
    }

    public String getPremiumMonthlyVatText() {
        List<PackageType> packageTypes = GallevexData.getGallevexUser().packageTypes;

        if (packageTypes == null) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Null PackageType list"));
            return "";
        } else if (packageTypes.size() < INT_MinimumRequiredPackageTypes) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Invalid PackageType size: " + packageTypes.size()));
            return "";
        }

        // Iterates through all Sub Types and looks for TYPE_Monthly type
        for (int i = 0; i < packageTypes.size(); i++) {
            if (packageTypes.get(i).type == PackageType.SubscriptionType.TYPE_Monthly.toInt()) {
                // Returns "+ VAT" without the leading space that getPremiumMonthlyPrice adds.
                return (packageTypes.get(i).vat > 0) ? "+ VAT" : "";
            }
        }
        return "";
    }

    public long getPremiumFreeMonthTrialEndDate() {
        List<PackageType> packageTypes = GallevexData.getGallevexUser().packageTypes;

        if (packageTypes == null) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Null PackageType list"));
            // Long.MIN_VALUE means no date; callers must check for it before formatting.
            return Long.MIN_VALUE;
        } else if (packageTypes.size() < INT_MinimumRequiredPackageTypes) {
            CrashReporter.getInstance().recordException(new IllegalStateException("Invalid PackageType size: " + packageTypes.size()));
            return Long.MIN_VALUE;
        }

        // Iterates through all Sub Types and looks for TYPE_Monthly type
        for (int i = 0; i < packageTypes.size(); i++) {
            // Needs both the monthly type and trialAllowed == 1; a monthly package without a trial
            // is skipped, and a later one may still match.
            if (packageTypes.get(i).type == PackageType.SubscriptionType.TYPE_Monthly.toInt() && packageTypes.get(i).trialAllowed == 1) {

                // seconds to milliseconds
                return packageTypes.get(i).nextChargeDate * 1000L;
            }
        }
        return Long.MIN_VALUE;
    }


    public static final String getFormattedDateWithTime(long timeStamp) {
        // Takes milliseconds, so results from getPremiumFreeMonthTrialEndDate can be passed in
        // directly. The output is day.month.year followed by 24-hour time in the default time
        // zone. A new SimpleDateFormat is made per call because the class is not thread-safe.
        return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(timeStamp));
    }

    public int getGallevexSaveTimeReminderValue() {
        // Integer.valueOf throws NumberFormatException when the stored or default value is not a
        // decimal integer.
        return Integer.valueOf(getSettingValue("gallevex_save_time_reminder_duration"));
    }

    public boolean isGallevexSaveReminderOn() {
        // Needs an opt-in of exactly "1", so pending-cancellation ("2") and trial ("3") users are
        // excluded, unlike in isGallevexProUser.
        return !getSettingValue("gallevex_save_time_reminder").equals("0") && getSettingValue("gallevex_save_opt_in").equals("1");
    }

    public double getAccountDebt() {
        return this.credit_card_debt;
    }

    public boolean isGallevexSaveOn() {
        // Only exactly "1" counts; the pending-cancellation and trial values do not.
        return getSettingValue("gallevex_save_opt_in").equals("1");
    }

    public String getParkedCarPlateNo() {
        // Returns the plate of the first car flagged parked, or "" when no car is parked or the
        // list is null or empty.
        if (getCarsStatus() == null || getCarsStatus().isEmpty()) {
            return "";
        }
        for(int idx = 0; idx < getCarsStatus().size(); ++idx) {
            if (getCarsStatus().get(idx).parked) {
                return getCarsStatus().get(idx).car_no;
            }
        }
        return "";
    }

    public boolean hasAssociatedVehicleBluetoothDevice(Context context) {
        // If the session user has a parked car, only that plate's stored Bluetooth device decides
        // the result. Otherwise any car of this instance with a stored device gives true.
        if (!TextUtils.isEmpty(GallevexData.getGallevexUser().getParkedCarPlateNo())) {
            return !TextUtils.isEmpty(AppPreferences.getVehicleBtDevice(GallevexData.getGallevexUser().getParkedCarPlateNo(), context));
        }
        if (getCarsStatus() == null || getCarsStatus().isEmpty()) {
            return false;
        }
        for (int idx = 0; idx < getCarsStatus().size(); ++idx) {
            if (!TextUtils.isEmpty(AppPreferences.getVehicleBtDevice(getCarsStatus().get(idx).car_no, context))) {
                return true;
            }
        }
        return false;
    }

    public boolean isGallevexProUser() {
        // Any of "1", "2" or "3" counts as pro; "0" or any other value does not.
        return "1".equals(getSettingValue("gallevex_save_opt_in")) ||
                isGallevexProPendingCancellationUser() ||
                isGallevexProTrialUser();
    }

    public boolean isGallevexProPendingCancellationUser() {
        return "2".equals(getSettingValue("gallevex_save_opt_in"));
    }

    public boolean isGallevexProTrialUser() {
        return "3".equals(getSettingValue("gallevex_save_opt_in"));
    }

    /**
     * The deprecated getter and setter only wrap the deprecated field declared below them.
     */
    @Deprecated
    public double getGallevexSaveServicePrice() {
        return gallevexSaveServicePrice;
    }

    public void setGallevexSaveServicePrice(double gallevexSaveServicePrice) {
        this.gallevexSaveServicePrice = gallevexSaveServicePrice;
    }

    @Deprecated
    public double gallevexSaveServicePrice;

    public boolean forcePaymentOnMapView() {
        final boolean result = force_payment_on_map == 1;
        return result;
    }

    public boolean forcePaymentAfterSubscribingToAnyParkPlus() {
        final boolean result = show_payment_for_plus == 1;
        return result;
    }

    public boolean allowForcedPaymentViewToBeDismissed() {
        final boolean result = allow_payment_dismiss == 1;
        return result;
    }

    public boolean allowForcedPaymentViewAfterSubscribingToAnyParkPlusToBeDismissed() {
        final boolean result = allow_dismiss_payment_for_plus == 1;
        return result;
    }

    public boolean isReminderServiceVisible() {
        // A nonzero mode shows the reminder service, but isGallevexSaveVisible needs exactly 2, so
        // mode 1 shows reminders without Save.
        return this.sysInformation.reminderServiceMode != 0;
    }

    public boolean showGarages() {
        return this.sysInformation.payGarageMode > 0;
    }

    public boolean isGallevexSaveVisible() {
        return this.sysInformation.reminderServiceMode == 2;
    }

    public boolean canCreateNewAccountDuringSignup() {
        // Any nonzero value allows a new account, while canCreateBusinessAccount needs exactly 1.
        // A value of 2 therefore allows one but not the other.
        return allowCreateNewAccount != 0;
    }

    public boolean canCreateBusinessAccount() {
        return allowGenerateBusiness == 1;
    }

    public boolean showEtoll() {
        return enableEtoll == 1;
    }

    public boolean shouldReplaceCard() {
        return shouldReplaceCard == 1;
    }

    // the 7 minutes alert is only shown in the meterUp and AnyPark flavours
    public boolean is7MinsAlertVisible(Context ctx) {
        return ctx.getResources().getString(R.string._7_MINS_ALERT_PARENT).equals("meterUp") ||
                ctx.getResources().getString(R.string._7_MINS_ALERT_PARENT).equals("AnyPark");
    }

    public boolean is7MinutesOn(Context ctx) {
        // Needs both the resource check and a "7_min_alert" setting other than "0".
        return is7MinsAlertVisible(ctx) && !getSettingValue("7_min_alert").equals("0");
    }

    public AvailablePaymentMethods getAvailablePaymentMethods() {
        // Unknown values are mapped by AvailablePaymentMethods.fromInt.
        return AvailablePaymentMethods.fromInt(plus_onboarding_mode);
    }

    public DebtSeverityLevel getDebtSeverityLevel() {
        return DebtSeverityLevel.fromInt(debtSeverityLevel);
    }

    public boolean hasAccountDebtAndCantAccessAppFeatures() {
        // Tests the raw int against MustBePaid.value rather than going through fromInt; a positive
        // debt is also required.
        return getAccountDebt() > 0 && debtSeverityLevel == DebtSeverityLevel.MustBePaid.value;
    }

    public boolean isAffiliationEnabled() {
        return affiliationEnabled == 1;
    }

}
