/*
 * Base for login-flow fragments: lifecycle callbacks log the concrete subclass name and report
 * fragment views to analytics, and the action methods forward to the hosting LoginActivityV2. The
 * fragment registers itself as a LoginListener with that activity in onActivityCreated and
 * unregisters in onDestroy, so callbacks reach it only between those two points. The listener
 * callbacks here do nothing, leaving subclasses to override the ones they need.
 */
package app.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gallevex.login.LoginActivityV2;
import com.belnenor.pangousa.utils.GallevexServices;

import logging.AppLogger;
import app.fragment.AnalyticsManager;

public class BaseLoginFragment extends Fragment implements LoginListener {

    public void forceResendSmsCode() {
        getLoginActivity().forceResendSmsCode();
    }

    public AnalyticsManager getHelper() {
        return AnalyticsManager.getInstance();
    }

    /**
     * Casts the host activity, so every forwarding method needs the fragment attached to a
     * LoginActivityV2; before attachment or after detachment the result is null.
     */
    public LoginActivityV2 getLoginActivity() {
        return (LoginActivityV2) getActivity();
    }

    public boolean hasValidContext() {
        // True only when an activity is attached, it is neither finishing nor destroyed, and this
        // fragment is not being removed.
        return !((getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || isRemoving()));
    }

    public void notifyLoadingAnimationEnd() {
        getLoginActivity().onLoadingAnimationEnd();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(this.getClass().getSimpleName() + ".onActivityCreated()");
        getLoginActivity().addListener(this);
    }

    @Override
    public void onBusinessAccountsAvailable() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.getInstance().log(this.getClass().getSimpleName() + ".onCreate()");
        // Reports the runtime subclass name, so each concrete login screen is logged separately.
        getHelper().getAnalytics().logFragment(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.getInstance().log(this.getClass().getSimpleName() + ".onDestroy()");
        // Undoes the registration from onActivityCreated so the activity stops calling back into a
        // destroyed fragment.
        getLoginActivity().removeListener(this);
    }

    @Override
    public void onLoginSuccess(boolean splashAppears) {

    }

    @Override
    public void onNoAccount() {

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.getInstance().log(this.getClass().getSimpleName() + ".onPause()");
    }

    @Override
    public void onPhoneNumberRegistered() {

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getInstance().log(this.getClass().getSimpleName() + ".onResume()");
    }

    @Override
    public void onServerError(GallevexServices.Services failTarget) {

    }

    public void retryLastFailedOperation() {
        getLoginActivity().retryLastFailedOperation();
    }

    public void sendCode(String code, int accountId) {
        getLoginActivity().sendCode(code, accountId);
    }

    public void showPhoneFragment() {
        getLoginActivity().showPhoneFragment();
    }

    public void signIn(String phone, String sourceNo) {
        getLoginActivity().signIn(phone, sourceNo);
    }

    public void verifyCode(String code) {
        getLoginActivity().verifyCode(code);
    }
}
