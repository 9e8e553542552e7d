/*
 * Drives the phone-and-SMS login flow for the login activity and passes its outcomes to registered
 * listeners. A session starts with checkLogin, whose countries reply picks a path: log in with a
 * stored phone and code, upgrade credentials kept by an older install, or report that no account
 * exists. signIn, verifyCode and sendCode move a new user through registration, code check and
 * validation, and each reply arrives in onServiceSuccess or onServiceError. Login finishes only in
 * tryCompleteLogin, once the login reply, the mandatory-update check and the city list have all
 * arrived. These completion flags are carried across recreation by onSaveInstanceState and the
 * constructor. lastServiceError remembers the failing request so that retryLastFailedOperation can
 * restart from the right point.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import app.session.GallevexData;
import app.location.SessionStore;
import crash.CrashReporter;
import app.ui.AlertUtil;
import app.ui.Logger;
import app.ui.MessageDialogs;
import com.belnenor.pangousa.model.Country;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpgradeVersion;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener passed to every service call made here and also as a LoginListener, so
 * its callbacks both react to replies and forward events to the listener set.
 */
public class LoginViewModel implements
        GallevexServices.ParsedServiceListener,
        GallevexServices.RawServiceListener,
        LoginListener
{
    public final LoginActivityV2 activity;
    /**
     * Insertion-ordered, so listeners are notified in the order they were added; adding the same
     * listener twice has no effect.
     */
    public final Set<LoginListener> listeners = new LinkedHashSet<>();
    public final String logTag = "AnyPark_LoginViewModel";

    public String prefix;      // Country prefix
    public String phone;       // User phone (without prefix)
    public String code;        // Authentication code sent by SMS
    /**
     * Set to true only when code validation succeeds, so onLoginSuccess tells listeners whether
     * this login is a fresh sign-up.
     */
    public boolean firstLogin;
    /**
     * updateChecked, loginRequestFinished and citiesLoaded are the completion flags tested by
     * tryCompleteLogin, and a different service reply sets each one.
     */
    public boolean updateChecked;
    public boolean loginRequestFinished;
    /**
     * Null until a request fails; retryLastFailedOperation reads it to decide where to restart.
     */
    public GallevexServices.Services lastServiceError;
    public boolean citiesLoaded;

    /**
     * Sent by sendCode together with the two consent flags below; it defaults to empty and none of
     * the three is saved with the instance state.
     */
    public String emailAddress = "";       // Optional e-mail given at sign-up
    public boolean marketingAllowedPhone;   // SMS marketing consent
    public boolean marketingAllowedMail;    // E-mail marketing consent

    public LoginViewModel(@NonNull final LoginActivityV2 activity, Bundle savedInstanceState) {
        this.activity = activity;
        // With no saved state every field keeps its default; these keys must match the ones
        // written in onSaveInstanceState.
        if(savedInstanceState != null) {
            prefix = savedInstanceState.getString ("ARG_PREFIX");
            phone = savedInstanceState.getString ("ARG_PHONE");
            code = savedInstanceState.getString ("ARG_CODE");
            firstLogin = savedInstanceState.getBoolean ("ARG_IS_FIRST_LOGIN");
            updateChecked = savedInstanceState.getBoolean ("ARG_UPDATE_CHECKED");
            loginRequestFinished = savedInstanceState.getBoolean ("ARG_IS_LOGIN_REQUEST_FINISH");
            lastServiceError = (GallevexServices.Services) savedInstanceState.getSerializable("ARG_LAST_SERVICE_ERROR");
            citiesLoaded = savedInstanceState.getBoolean("ARG_IS_CITIES_LOADED");
        }
    }

    public boolean addLoginListener(LoginListener loginListener) {
        // Returns false when the listener was already registered.
        return listeners.add(loginListener);
    }

    /**
     * Called after each reply that sets a flag, and it completes only when all five conditions
     * hold. For example, if the cities reply arrives before the update check, the cities call
     * returns with no effect and the later update reply completes the login. On completion it
     * clears the stored code before reporting success.
     */
    public final synchronized void tryCompleteLogin() {
        if(GallevexData.getCities() != null
                && updateChecked
                && GallevexData.getGallevexUser() != null
                && loginRequestFinished
                && citiesLoaded)
        {
            GallevexData.setCode(null);
            onLoginSuccess(firstLogin);
        }
    }

    public final void clearPhoneData() {
        // Called when the mandatory-update check fails; with phone, temporary phone and code set
        // to null, the next countries reply finds no stored credentials to reuse.
        CrashReporter.getInstance().log("Clear phone - clear Gallevex data");
        GallevexData.clear(false);
        GallevexData.setPhone(null);
        GallevexData.setTempPhone(null);
        GallevexData.setCode(null);
    }

    public void checkLogin() {
        // Only requests the countries; the reply in onServiceSuccess decides which login path
        // follows.
        GallevexServices.getCountriesWithGPS(this);
    }

    public final void registerPhone(String prefix, String phone, GallevexServices.ParsedServiceListener listener) {
        GallevexServices.registerPhone(prefix, phone, listener);
    }

    public final void trackLoginReason (String reason) {
        Map<String, Object> properties = new HashMap<>();
        properties.put ("reason", reason);
        try {
            // An empty reason sends no analytics event.
            if (!reason.equals ("")) {
                JSONObject jReason = new JSONObject ();
                jReason.put ("reason", reason);
                MixpanelHelper.track ("Go to login because", jReason);
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public void forceResendSmsCode () {
        // Repeats registration with the prefix and phone stored by signIn, so it depends on signIn
        // having run first.
        registerPhone (prefix, phone, this);
    }

    @Override
    public void onBusinessAccountsAvailable() {
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException; the other forwarding methods below do the
        // same.
        for(LoginListener listener : new LinkedHashSet<>(listeners)) {
            listener.onBusinessAccountsAvailable();
        }
    }

    @Override
    public void onLoginSuccess(boolean startUp) {
        for(LoginListener listener : new LinkedHashSet<>(listeners)) {
            listener.onLoginSuccess(startUp);
        }
    }

    @Override
    public void onNoAccount() {
        for(LoginListener listener : new LinkedHashSet<>(listeners)) {
            listener.onNoAccount();
        }
    }

    @Override
    public void onPhoneNumberRegistered() {
        for(LoginListener listener : new LinkedHashSet<>(listeners)) {
            listener.onPhoneNumberRegistered();
        }
    }

    /**
     * Writes the flow state and completion flags; the e-mail and consent values are not included.
     */
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        savedInstanceState.putString ("ARG_PREFIX", prefix);
        savedInstanceState.putString ("ARG_PHONE", phone);
        savedInstanceState.putString ("ARG_CODE", code);
        savedInstanceState.putBoolean ("ARG_IS_FIRST_LOGIN", firstLogin);
        savedInstanceState.putBoolean ("ARG_UPDATE_CHECKED", updateChecked);
        savedInstanceState.putBoolean ("ARG_IS_LOGIN_REQUEST_FINISH", loginRequestFinished);
        savedInstanceState.putSerializable("ARG_LAST_SERVICE_ERROR", lastServiceError);
        savedInstanceState.putBoolean("ARG_IS_CITIES_LOADED", citiesLoaded);
    }

    @Override
    public void onServerError(GallevexServices.Services service) {
        for(LoginListener listener : new LinkedHashSet<>(listeners)) {
            listener.onServerError(service);
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // Replies that arrive after the activity began finishing are ignored, so no dialog opens
        // on a closing screen.
        if(activity.isFinishing()) {
            return;
        }
        this.lastServiceError = service;
        // Listeners hear of every failure before any dialog or retry is chosen.
        onServerError(service);
        boolean showTypedError = true;
        // Background requests (countries, upgrade, cities, update check) never show the typed
        // error. A code failure is recorded for analytics and keeps the typed error, and a login
        // failure keeps it only for a server error.
        switch(service) {
            case GET_COUNTRIES_WITH_GPS:
            case UPGRADE_FROM_OLDER_VERSION:
            case GET_CITIES_ONLY:
            case GET_MANDATORY_UPDATE:
                showTypedError = false;
                break;
            case PUT_VERIFY_CODE:
            case PUT_CODE_VALIDATION:
                GeneralAnalytics.traceMixPanelAndAppFlyer(activity, GeneralAnalytics.AnalyticsEvent.CODE_FAILED);
                activity.getHelper().getAnalytics().setUserProperty("cms_signup_code_failed", 1, activity);
                break;
            case PUT_LOGIN:
                if(!error.getErrorType().equals("ServerError")) {
                    showTypedError = false;
                }
                break;
            default:
                break;
        }
        if (!showTypedError) {
            // A failed update check discards the stored credentials and then shows the server's
            // message.
            if (service == GallevexServices.Services.GET_MANDATORY_UPDATE) {
                CrashReporter.getInstance().log(error.getGallevexServiceError());
                Exception e = new Exception("ClearGallevexData - server error for: GET_MANDATORY_UPDATE");
                CrashReporter.getInstance().recordException(e);
                clearPhoneData();
            } else if (service != GallevexServices.Services.PUT_LOGIN
                    && GallevexData.getCities() != null && GallevexData.countries != null) {
                // Cities and countries are already loaded and the failure was not the login itself: retry the login instead of showing the failure.
                updateChecked = true;
                // Example: a GET_CITIES_ONLY failure after countries and cities are stored marks
                // the update as checked and logs in again, with no dialog.
                GallevexServices.login(this);
                return;
            }
            // Reached for a failed update check, for a PUT_LOGIN error of a non-server type, or
            // for a background failure before data is loaded; it shows the server's own message.
            MessageDialogs.showErrorDialog(error.getErrorMessage(), activity);
            return;
        }
        // Network-type errors get the generic no-internet text, server errors show the server's
        // message, and any other type gets the unknown-error text.
        switch(error.getErrorType()) {
            case "NetworkError":
            case "TimeoutError":
            case "NoConnectionError":
                MessageDialogs.showErrorDialog(activity.getString(R.string.error_no_internet), activity);
                break;
            case "ServerError":
                GoogleAnalyticsManager.track (GoogleAnalyticsManager.Category.SIGNUP, "OK", "Fail");
                MessageDialogs.showErrorDialog(error.getErrorMessage(), activity);
                break;
            default:
                MessageDialogs.showErrorDialog(activity.getString(R.string.unknown_error), activity);
        }
        // Every typed error is also tracked as a login reason that names the service.
        trackLoginReason ("Service error: " + service.name());

    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> results) {
        if(activity.isFinishing()) {
            return;
        }

        // For every service, a null result list is treated as an unknown error and clears the
        // temporary phone.
        if(results == null) {
            GallevexData.setTempPhone(null);
            MessageDialogs.showErrorDialog(activity.getString(R.string.unknown_error), activity);
        } else {
            switch(service) {
                case GET_COUNTRIES_WITH_GPS:
                    // The unchecked cast relies on the countries request returning Country items.
                    GallevexData.countries = (List<Country>) results;

                    if (results.size() == 0) {
                        activity.getHelper().getAnalytics().logFireBaseUserInfo();
                        Logger.logException(new IllegalArgumentException("GallevexData.countries size is 0"));
                    }

                    // -1 is the default when no preference is stored, and it is also written after
                    // a successful upgrade, so later starts skip the upgrade branch.
                    int loginPreference = GallevexApplication.getIntPref("auth_key", -1);
                    if(GallevexData.getTempPhone() != null && GallevexData.getGallevexUser() != null) {
                        // The phone was registered but not verified yet
                        trackLoginReason ("Got Gallevex user");
                    } else if(GallevexData.getPhone() != null && GallevexData.getCode() != null) {
                        // Try to login again
                        GallevexServices.login(this);
                    } else if(loginPreference == -1) {
                        // With no stored phone and code but a stored user, a login is attempted;
                        // otherwise listeners learn there is no account.
                        if(GallevexData.getGallevexUser() != null) {
                            GallevexServices.login(this);
                        } else {
                            onNoAccount();
                            trackLoginReason ("No Gallevex User");
                        }
                    } else {
                        // The user has been logged in with an older version of the app
                        switch(loginPreference) {
                            case 0:
                                // Preference 0 sends the saved auth_token as upgrade type 1.
                                GallevexServices.upgradeFromOlderVersion(1, GallevexApplication.getStringPref("auth_token", ""), this);
                                break;
                            case 2:
                                // Preference 2 joins the saved user name and password with a colon
                                // and Base64-encodes the result without line wrapping, then sends
                                // it as upgrade type 0. Any other value only records a login
                                // reason.
                                String loginData = GallevexApplication.getStringPref("userName", "") + ':' + GallevexApplication.getStringPref("password", "");
                                String authToken = Base64.encodeToString(loginData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                                GallevexServices.upgradeFromOlderVersion(0, authToken, this);
                                break;
                            default:
                                trackLoginReason ("Default Login Pref");
                                break;
                        }
                    }
                    break;
                case UPGRADE_FROM_OLDER_VERSION:
                    // The new value is stored as it is, then decoded and split on ':'. The first
                    // part becomes the phone and the second part the code.
                    UpgradeVersion upgradeVersion = (UpgradeVersion) results.get(0);
                    GallevexApplication.savePreference("FMCtoken", upgradeVersion.newAuthenticationValue);
                    String newToken = new String(Base64.decode(upgradeVersion.newAuthenticationValue, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
                    String[] values = newToken.split(":");
                    CrashReporter.getInstance().log("Set phone - LoginViewModel UPGRADE_FROM_OLDER_VERSION:" + values[0]);
                    GallevexData.setPhone(values[0]);
                    GallevexData.setCode(values[1]);
                    GallevexData.setTempPhone(null);
                    // Resetting auth_key to -1 stops the next countries reply from upgrading
                    // again.
                    GallevexApplication.savePreference("auth_key", -1);
                    GallevexServices.login(this);
                    // Login was only just requested, so tryCompleteLogin completes here only if
                    // the other flags were already set; otherwise later replies finish the login.
                    updateChecked = true;
                    tryCompleteLogin();
                    break;
                case PUT_REGISTER_PHONE:
                    GallevexUser gallevexUser = (GallevexUser) results.get(0);
                    GallevexData.setGallevexUser(gallevexUser);
                    trackLoginReason ("Put Register Phone service succeeded");
                    // The temporary phone marks a registered but unverified number, and the
                    // countries branch checks it together with the stored user.
                    GallevexData.setTempPhone(prefix, phone);
                    onPhoneNumberRegistered();
                    GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SIGNUP, "Verify", null);
                    GeneralAnalytics.traceMixPanelAndAppFlyer(activity, GeneralAnalytics.AnalyticsEvent.ADD_PHONE_NUMBER);
                    break;
                case PUT_VERIFY_CODE:
                    CrashReporter.getInstance().log("Set phone - LoginViewModel PUT_VERIFY_CODE:" + prefix + phone);
                    // Prefix and phone come from signIn, and the stored phone is their plain
                    // concatenation.
                    GallevexData.setPhone(prefix + phone);
                    GallevexApplication.savePreference("FMCtoken", ((GallevexUser) results.get(0)).token);
                    GallevexData.setCode(code);
                    GallevexData.setTempPhone(null);
                    GallevexData.setGallevexUser((GallevexUser) results.get(0));

                    // A user with no business accounts who also cannot create one during sign-up
                    // moves straight on to sendCode with the verified code. Otherwise listeners
                    // are notified and no further request is sent from here.
                    if (!GallevexData.getGallevexUser().hasBusinessAccounts() && !GallevexData.getGallevexUser().canCreateNewAccountDuringSignup()) {
                        FenronorApi.onboardingCompleted();
                        sendCode(code, -1);
                    } else {
                        onBusinessAccountsAvailable();
                    }
                    break;
                case PUT_CODE_VALIDATION:
                    CrashReporter.getInstance().log("Set phone - LoginViewModel PUT_CODE_VALIDATION:" + prefix + phone);
                    GallevexData.setPhone(prefix + phone);
                    GallevexApplication.savePreference("FMCtoken", ((GallevexUser) results.get(0)).token);
                    GallevexData.setCode(code);

                    GoogleAnalyticsManager.track (GoogleAnalyticsManager.Category.SIGNUP, "OK", "Success");
                    GeneralAnalytics.traceMixPanelAndAppFlyer(activity, GeneralAnalytics.AnalyticsEvent.CODE_ENTER_SUCCESSFULLY);
                    // Marks a fresh sign-up. There is no break here, so the PUT_LOGIN steps below
                    // also run.
                    firstLogin = true;
                    // falls through to the login handling
                case PUT_LOGIN:
                    GallevexData.setTempPhone(null);
                    GallevexData.setGallevexUser((GallevexUser) results.get(0));
                    // Starts the update check, the messaging-token upload and the city load; the
                    // update and city replies, not this one, call tryCompleteLogin.
                    GallevexApplication.getRequestQueue().add(GallevexServices.createVolleyRequest(GallevexServices.Services.GET_MANDATORY_UPDATE, null, this));
                    GallevexServices.sendCloudMessagingToken();
                    GallevexServices.getCities(this, activity.getResources().getString(R.string.lang_iso));
                    // The flag is set, but tryCompleteLogin is not called here; the later update
                    // or cities reply completes the login.
                    loginRequestFinished = true;
                    break;
                case GET_CITIES_ONLY:
                    citiesLoaded = true;
                    GallevexData.setCities((List) results);
                    tryCompleteLogin();
                    break;
            }

        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, String content) {
        if(activity.isFinishing()) {
            return;
        }
        // parseBoolean returns true only for "true", ignoring case, so null or any other content
        // means no update is required.
        if(Boolean.parseBoolean(content)) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String appPackageName = activity.getPackageName();
                    try {
                        // Tries the store app URI first and then the web page; if neither can be
                        // opened, a toast is shown.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        } catch (Exception e) {
                            Toast.makeText(GallevexApplication.instance, "No Browser Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialog.dismiss();
                    // The activity closes whatever the outcome, and updateChecked stays false, so
                    // login never completes from this path.
                    activity.finish();
                }
            };

            AlertUtil.createCustomDialog (activity, R.string.Title_Version_Update, R.string.Msg_Version_Update,  false, R.string.text_update, listener, null, null).show();
        } else {
            updateChecked = true;
            tryCompleteLogin();
        }
    }

    public boolean removeLoginListener(LoginListener loginListener) {
        return listeners.remove(loginListener);
    }

    public void retryLastFailedOperation() {
        // Chooses where to restart from the last failed service; a null or unlisted service
        // restarts from the countries request.
        if(lastServiceError == GallevexServices.Services.GET_MANDATORY_UPDATE) {
            GallevexServices.getCountriesWithGPS(this);
        } else if (lastServiceError == GallevexServices.Services.GET_CITIES_ONLY) {
            // Without a stored user a city reload cannot lead to login, so the whole flow restarts
            // from countries and the case is recorded.
            if (GallevexData.getGallevexUser() == null) {
                GallevexServices.getCountriesWithGPS(this);
                Log.w(logTag, "Prevented wrong login loop due to null GallevexUser");
                CrashReporter.getInstance().recordException(new Exception("Prevented wrong login loop due to null GallevexUser"));
            } else {
                GallevexServices.getCities(this, activity.getResources().getString(R.string.lang_iso));
            }
        } else if (lastServiceError == GallevexServices.Services.UPGRADE_FROM_OLDER_VERSION) {
            int authentication_key = GallevexApplication.getIntPref("auth_key", -1);
            // Uses the same preference handling as the countries reply; any value other than 0 or
            // 2 sends no request.
            switch (authentication_key) {
                case 0:
                    GallevexServices.upgradeFromOlderVersion(1, GallevexApplication.getStringPref("auth_token", ""), this);
                    break;
                case 2:
                    String loginData = GallevexApplication.getStringPref("userName", "") + ':' + GallevexApplication.getStringPref("password", "");
                    String authToken = Base64.encodeToString(loginData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    GallevexServices.upgradeFromOlderVersion(0, authToken, this);
                    break;
            }
        } else if (lastServiceError == GallevexServices.Services.PUT_LOGIN) {
            // A failed login wipes the stored phone, code, persisted data, session and analytics
            // identity before restarting, so the countries reply has no stored phone and code to
            // log in with again.
            CrashReporter.getInstance().log("Clear phone - LoginViewModel mLastServiceError == GallevexServices.Services.PUT_LOGIN");
            Exception e = new Exception("ClearGallevexData - server error for: PUT_LOGIN");
            CrashReporter.getInstance().recordException(e);
            GallevexData.setPhone(null);
            GallevexData.setCode(null);
            GallevexData.clearPersistedData(true);
            SessionStore.reset (activity);
            MixpanelHelper.reset();
            GallevexServices.getCountriesWithGPS(this);
        } else {
            GallevexServices.getCountriesWithGPS(this);
        }
    }

    /**
     * Keeps the code so the success handlers can persist it with GallevexData.setCode.
     */
    public void sendCode(String code, int attempt) {
        this.code = code;
        // Passes the e-mail and consent flags along with the prefix and phone stored by signIn.
        GallevexServices.sendCode(prefix, phone, emailAddress, code, attempt, marketingAllowedMail, marketingAllowedPhone, this);
    }

    public void signIn(String prefix, String phone) {
        // Stores the prefix and phone first, because verification, resend and the success handlers
        // all read these fields later.
        this.prefix = prefix;
        this.phone = phone;
        registerPhone(prefix, phone, this);
    }

    public void verifyCode(String code) {
        // Keeps the code so the PUT_VERIFY_CODE handler can store it and pass it on to sendCode.
        this.code = code;
        GallevexServices.verifyCode(code, phone, prefix, this);
    }
}
