/*
 * Hosts the login flow. It creates a LoginViewModel and registers a LoginListener that answers its
 * results by swapping fragments in R.id.fragmentContainer or by starting MainActivityV2. Fragments
 * drive the view model through the thin pass-through methods here. Fragment switches and the
 * main-screen launch go through executeOnResumeAction, so they run only while the activity is
 * resumed. Login success and the no-account path also wait for onLoadingAnimationEnd. A fresh
 * start loads the stored user, records analytics, clears inconsistent persisted data and shows the
 * loading fragment. New intents supply a deep-link URI or a geofence flag, and both are forwarded
 * to the main screen.
 */
package com.gallevex.login;

import crash.CrashReporter;

import app.login.BusinessAccountFragment;
import app.login.LoadingFragment;
import app.login.LoginListener;
import app.login.LoginViewModel;
import app.login.LoginWelcomeFragment;
import app.login.SignupCodeFragment;
import app.login.SignupPhoneFragment;

import app.platform.BaseActivity;
import app.session.GallevexData;
import app.fragment.AnalyticsManager;
import app.ui.Logger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.gallevex.MainActivityV2;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.service.BackgroundService;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexUserStore;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.UserLocation;
import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class LoginActivityV2 extends BaseActivity {
    public LoginViewModel loginController;
    /**
     * Set by onNewIntent when a geofence intent arrives, and passed to MainActivityV2 as the
     * FromGeofence extra.
     */
    public boolean geofenceTriggered;
    public Handler handler = new Handler();
    /**
     * Holds actions waiting for the activity to resume; the LinkedHashSet runs them in insertion
     * order.
     */
    public HashSet<Runnable> resumeActions = new LinkedHashSet<>();
    /**
     * A plain HashSet, so actions waiting on the loading animation have no guaranteed run order.
     */
    public HashSet<Runnable> loadingAnimationActions = new HashSet<>();
    /**
     * Never reset once set, so every later executeOnLoadingAnimationEndAction call runs its action
     * at once.
     */
    public boolean loadingAnimationEnded;
    public long fragmentSwitchTime;
    /**
     * Set before the launch is queued, which makes launchMainActivity one-shot and stops
     * showFragment from switching fragments afterwards.
     */
    public boolean mainLaunched = false;
    /**
     * Starts at -1 and is not changed in this class; it is passed to showCodeFragment when a phone
     * number is registered.
     */
    public int pendingFragmentId = -1;
    /**
     * When set, takes precedence over the current intent's data when MainActivityV2 is started.
     */
    public Uri deepLinkUri;

    @Override
    public void onCreate(Bundle inInstance) {
        // Saved state is used only when GallevexData.countries is loaded. Otherwise the activity
        // starts fresh with a null bundle, which also triggers loading the stored user below.
        Bundle bundle = GallevexData.countries != null ? inInstance : null;

        // App Analyticss
        String liveKey = "YOUR_UXCAM_LIVE_KEY";
        String devKey = "YOUR_UXCAM_DEV_KEY";
        boolean debug = getResources().getBoolean(R.bool.debug_mode);
        // The R.bool.debug_mode resource picks the dev key when true and the live key otherwise.
        String uxcamAppKey = debug ? devKey : liveKey;
        UXConfig config = new UXConfig.Builder(uxcamAppKey)
                .enableAutomaticScreenNameTagging(true)
                .enableImprovedScreenCapture(true)
                .build();
        UXCam.startWithConfiguration(config);

        super.onCreate(bundle);

        setContentView(R.layout.activity_login_v2);
        String phone = GallevexData.getGallevexUser() == null ? null : GallevexData.getGallevexUser().getPhoneNumberWithPrefix();
        startBackgroundService();

        // The view model gets the same filtered bundle, so it restores saved state only when
        // countries are loaded.
        loginController = new LoginViewModel(this, bundle);
        loginController.addLoginListener(new LoginListener() {
            @Override
            public void onPhoneNumberRegistered() {
                showCodeFragment(pendingFragmentId);
            }

            @Override
            public void onLoginSuccess(boolean isNewUser) {
                // The user is saved right away, but onboarding marking and navigation wait until
                // the loading animation ends.
                GallevexUserStore.saveGallevexUser();
                executeOnLoadingAnimationEndAction(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivityV2.this);
                        // The pgo_t preference is a one-time flag, so
                        // FenronorApi.markAsCompletedOnboarding runs only on the first successful
                        // login on this install.
                        if (!prefs.getBoolean("pgo_t", false)) {
                            prefs.edit().putBoolean("pgo_t", true).apply();
                            FenronorApi.markAsCompletedOnboarding();
                        }
                        launchMainActivity(isNewUser);
                    }
                });
            }

            @Override
            public void onNoAccount() {
                executeOnLoadingAnimationEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showRegistrationFragment();
                    }
                });
            }

            @Override
            public void onBusinessAccountsAvailable() {
                showBusinessAccountsFragment();
            }

            @Override
            public void onServerError(GallevexServices.Services service) {
                // Only a mandatory-update failure is handled here: it shows the loading fragment
                // in update mode, and other service errors are ignored.
                if (service == GallevexServices.Services.GET_MANDATORY_UPDATE) {
                    showLoadingFragment(true);
                }
            }
        });

        // Only a fresh start, or a start before countries are loaded, reloads the stored user; a
        // restored activity keeps its fragments.
        if (bundle == null) {
            GallevexUserStore.loadGallevexUser(new GallevexUserStore.OnDataLoadedListener<GallevexUser>() {
                @Override
                public void onDataLoaded(GallevexUser data) {
                    if (GallevexData.getGallevexUser() != null && GallevexData.getGallevexUser().hasPhoneNumberWithPrefix()) {
                        MixpanelHelper.identifyUser(GallevexData.getGallevexUser().getPhoneNumberWithPrefix());
                        // App Analytics
                        getHelper().getAnalytics().setUserId(GallevexData.getGallevexUser().getPhoneNumberWithPrefix(),
                                LoginActivityV2.this);
                    }
                    // appflyer
                    GeneralAnalytics.traceMixPanelAndAppFlyer(LoginActivityV2.this,
                            GeneralAnalytics.AnalyticsEvent.APP_OPEN);

                    // Missing phone or a leftover code counts as invalid. Both values are logged
                    // with a recorded exception, then persisted data is cleared.
                    if (GallevexData.getPhone() == null || GallevexData.getCode() != null) {
                        CrashReporter.getInstance().log("Phone: " + GallevexData.getPhone());
                        CrashReporter.getInstance().log("Code: " + GallevexData.getCode());
                        CrashReporter.getInstance().recordException(new Exception("Clear persisted data because of invalid data"));
                        GallevexData.clearPersistedData(false);
                    }

                    // The loading fragment is shown whether or not the data was just cleared.
                    showLoadingFragment(false);
                }
            });
        }

        new AnalyticsTracker(this).logScreenView("Login Activity", "LoginActivity");
    }

    public final void startBackgroundService() {
        // Failures from the location lookup or startService are logged, not rethrown, so onCreate
        // carries on.
        try {
            UserLocation.getInstance().obtainLastKnownLocation();
            Intent backgroundServiceIntent = new Intent(this, BackgroundService.class);
            startService(backgroundServiceIntent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A geofence intent only sets the flag and cancels notification 1. The early return
            // skips setIntent, so getIntent keeps the previous intent.
            if (extras.getBoolean("FromGeofence")) {
                geofenceTriggered = true;
                // Remove the notification
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
                // Return to prevent from storing "extra" in intent
                return;
            } else {
                // Any other intent with extras stores its data URI as the deep link, even when
                // that URI is null.
                storeDeepLink(intent);
            }
        }
        // Intents without extras also become the current intent, so launchMainActivity later reads
        // their data.
        setIntent(intent);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Actions stay queued while the activity is finishing or destroyed.
        if (!resumeActions.isEmpty() && hasValidContext()) {
            // Iterating a copy lets a running action queue more actions without a
            // ConcurrentModificationException; actions added during the loop wait for the next
            // resume.
            ArrayList<Runnable> list = new ArrayList<>(resumeActions);
            for (Runnable runnable : list) {
                runnable.run();
                resumeActions.remove(runnable);
            }
        }
    }

    public void executeOnResumeAction(Runnable runnable) {
        // While resumed, the action runs synchronously on the caller's thread; otherwise it is
        // queued for onResumeFragments.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runnable.run();
        } else {
            // Remove-then-add keeps one entry per Runnable instance. A LinkedHashSet runs queued
            // actions in the order they were last queued.
            resumeActions.remove(runnable);
            resumeActions.add(runnable);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loginController != null) {
            loginController.onSaveInstanceState(outState);
        }
    }

    public boolean isCurrentFragment(Class<? extends Fragment> aClass) {
        Fragment currentFragment = getCurrentFragment();
        // The check is an exact class match, so a subclass of aClass does not count.
        return currentFragment != null && currentFragment.getClass().equals(aClass);
    }

    public void onLoadingAnimationEnd() {
        // The flag is set even when the context is invalid, in which case queued actions stay
        // unrun.
        loadingAnimationEnded = true;
        if (!loadingAnimationActions.isEmpty() && hasValidContext()) {
            ArrayList<Runnable> list = new ArrayList<>(loadingAnimationActions);
            for (Runnable runnable : list) {
                runnable.run();
                loadingAnimationActions.remove(runnable);
            }
        }
    }

    public void executeOnLoadingAnimationEndAction(Runnable runnable) {
        if (loadingAnimationEnded) {
            runnable.run();
        } else {
            // Remove-then-add keeps one entry per Runnable instance. The listener passes a new
            // instance on each call, so separate calls are all kept.
            loadingAnimationActions.remove(runnable);
            loadingAnimationActions.add(runnable);
        }
    }

    public boolean addListener(LoginListener listener) {
        return loginController.addLoginListener(listener);
    }

    public boolean removeListener(LoginListener listener) {
        return loginController.removeLoginListener(listener);
    }

    public void retryLastFailedOperation() {
        loginController.retryLastFailedOperation();
    }

    public void checkLogin() {
        loginController.checkLogin();
    }

    public void setMarketingAllowed_Phone(boolean allowed) {
        // These setters only store values on the view model; nothing is sent from here.
        loginController.marketingAllowedPhone = allowed;
    }

    public void setMarketingAllowed_Mail(boolean allowed) {
        loginController.marketingAllowedMail = allowed;
    }

    public void setEmailAddress(String email) {
        loginController.emailAddress = email;
    }

    public void sendCode(String phone, int ownerId) {
        loginController.sendCode(phone, ownerId);
    }

    public void signIn(String phone, String pass) {
        loginController.signIn(phone, pass);
    }

    public void verifyCode(String code) {
        loginController.verifyCode(code);
    }

    public void forceResendSmsCode() {
        loginController.forceResendSmsCode();
    }

    public final void launchMainActivity(boolean isNewUser) {
        if (mainLaunched) {
            return;
        }
        // A second success callback returns at the check above, so MainActivityV2 is started once.
        mainLaunched = true;

        executeOnResumeAction(new Runnable() {
            @Override
            public void run() {
                if (hasValidContext()) {
                    Intent main = new Intent(LoginActivityV2.this, MainActivityV2.class);
                    // A stored deep link replaces the intent data and drops the original extras.
                    // Otherwise both the data and all extras of the current intent are copied.
                    if (deepLinkUri != null) {
                        main.setData(deepLinkUri);
                    } else if (getIntent() != null) {
                        main.setData(getIntent().getData());
                        main.putExtras(getIntent());
                    }
                    // Both flags are always added, and they override any same-named extras copied
                    // above.
                    main.putExtra("FromGeofence", geofenceTriggered);
                    main.putExtra("isFirstLogin", isNewUser);
                    startActivity(main);
                    // Finishing removes the login screen, so back from the main screen leaves the
                    // app instead of returning here.
                    finish();
                }
            }
        });
    }

    private void showFragment(final Fragment fragment, final boolean addToBackStack) {
        executeOnResumeAction(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked when the action runs, not when it is queued, so a switch queued
                    // before launchMainActivity is dropped.
                    if (hasValidContext() && !mainLaunched) {
                        hideKeyboard();

                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Replace removes whatever fragment the container held, so only one login
                        // step is shown at a time.
                        transaction.replace(R.id.fragmentContainer, fragment);
                        if (addToBackStack) {
                            transaction.addToBackStack(null);
                        }
                        transaction.commit();
                    }
                } catch (Exception e) {
                    // Transaction failures are logged with the fragment's class name instead of
                    // crashing the activity.
                    Logger.logException(new RuntimeException("Can't show fragment " + fragment.getClass().getSimpleName(), e));
                }
            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentById(R.id.fragmentContainer);
    }

    public void showPhoneFragment() {
        // The phone, code and business-account steps are pushed on the back stack, so back returns
        // to the previous step; the welcome step is not pushed.
        showFragment(new SignupPhoneFragment(), true);
    }

    public final void showRegistrationFragment() {
        showFragment(new LoginWelcomeFragment(), false);
    }

    public void showCodeFragment(int ownerId) {
        showFragment(new SignupCodeFragment(), true);
    }

    public void showBusinessAccountsFragment() {
        showFragment(new BusinessAccountFragment(), true);
    }

    public final void showLoadingFragment(boolean showForUpdate) {
        // Compares against the fragment shown right now, not fragments still queued, so two calls
        // before resume can both queue a loading fragment.
        if (!isCurrentFragment(LoadingFragment.class)) {
            fragmentSwitchTime = SystemClock.uptimeMillis();
            executeOnResumeAction(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pops the back-stack entry with id 0 and everything above it. Because
                        // resumeActions keeps order, this runs before the replacement queued next.
                        getSupportFragmentManager().popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
            showFragment(LoadingFragment.create(showForUpdate), false);
        }
    }

    public AnalyticsManager getHelper() {
        return AnalyticsManager.getInstance();
    }

    public final void storeDeepLink(Intent intent) {
        // Overwrites any earlier link; a null URI makes launchMainActivity fall back to the
        // current intent's data.
        deepLinkUri = intent.getData();
        // Remove the notification
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
    }

    public boolean hasValidContext() {
        // Queued actions use this to avoid touching fragments or starting activities once the
        // activity is closing or gone.
        return !isFinishing() && !isDestroyed();
    }
}
