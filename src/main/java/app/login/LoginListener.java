/*
 * Declares the callbacks through which login outcomes and server failures reach a listener.
 */
package app.login;

import com.belnenor.pangousa.utils.GallevexServices;

public interface LoginListener {
	void onLoginSuccess(boolean isTransition);
	void onServerError(GallevexServices.Services service);
	void onBusinessAccountsAvailable();
    void onNoAccount();
    void onPhoneNumberRegistered();
}
