/*
 * Shows the fast-payment page built by PaymentNavigator in a WebView and reacts to the result
 * links the page navigates to. onCreate logs a screen view and reads the BLIK flag, which onResume
 * uses to pick the title. The client returned by getWebViewClient uses state inherited from
 * PaymentWebViewFragment: isLoading, progressBar, handleConnectionError and
 * handleRequestViaOkHttp. It masks the authorization token before any URL is logged. Success pops
 * back to AccountFragment and refreshes the session user after the dialog closes. Failure pops to
 * SelectPrepaidPaymentFormFragment and shows a message.
 */
package com.gallevex.fragments.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.AccountFragment;
import app.session.GallevexData;
import app.ui.Logger;
import app.ui.MessageDialogs;

import java.util.List;

public class PrePaidFastPaymentWebViewFragment extends PaymentWebViewFragment
{
	/**
	 * Set from the isBlikPayment argument in onCreate and read only to choose the title in
	 * onResume.
	 */
	public boolean blikPayment;

	@Override
	public String getFragmentLogName()
	{
		return "PrePaidFastPaymentWebViewFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen name is chosen from the arguments on every creation, including recreation.
		if ( getArguments() != null )
		{
			if ( getArguments().getBoolean("isDebtPayment") )
				getHelper().getAnalytics().logScreenView("PayDebtWebPayment", getFragmentLogName());
			else
				getHelper().getAnalytics().logScreenView("PrepaidWebPayment", getFragmentLogName());

			// Missing flag defaults to false, so the non-BLIK title is used.
			blikPayment = getArguments().getBoolean("isBlikPayment", false);
		}
		else
			getHelper().getAnalytics().logScreenView("PrePaidFastPaymentWebViewFragment", getFragmentLogName());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if ( blikPayment )
			this.setTitle(R.string.pgo_pby);
		else
			this.setTitle(R.string.pgo_pbe);
	}

	// Hides the session token that the payment link carries before the url is logged
	private static String maskAuthorization(String url)
	{
		// For example, ...?amount=25&authorization=abc&blik=true becomes
		// ...?amount=25&authorization=***&blik=true; the masked value runs to the next & or to the
		// end.
		if ( url == null )
			return null;
		return url.replaceAll("authorization=[^&]*", "authorization=***");
	}

	@Override
	public WebViewClient getWebViewClient()
	{
		return new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Page URLs can carry the token that PaymentNavigator appended, so each logged URL
				// is masked first.
				Logger.log("onPageFinished: " + maskAuthorization(url));
				super.onPageFinished(view, url);
				if (isLoading)
				{
					isLoading = false;
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err)
			{
				// String.valueOf turns the Uri into text for masking.
				Logger.log("onReceivedError: " + maskAuthorization(String.valueOf(request.getUrl())));
				handleConnectionError(err);
				super.onReceivedError(view, request, err);
			}

			@Nullable
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
			{
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				// With pgo_w set, every request is routed through handleRequestViaOkHttp;
				// otherwise super returns null and the WebView loads the resource itself.
				if ( preferences.getBoolean("pgo_w", false) )
					return handleRequestViaOkHttp(request.getUrl().toString());

				return super.shouldInterceptRequest(view, request);
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView viewView, String urlString)
			{
				Logger.log("urlLoading: " + maskAuthorization(urlString));

				// Only URLs holding both pangoaction and PaymentSuccess count as results; others
				// load normally through super.
				if ( urlString.contains("pangoaction") && urlString.contains("PaymentSuccess") )
				{
					// Values 1 and 2 both mean success; 0 and 3 mean failure; any other value is
					// consumed with nothing shown.
					if ( urlString.contains("PaymentSuccess=1") || urlString.contains("PaymentSuccess=2") )
					{
						getFragmentChanger().popFragmentTo(AccountFragment.class);
						Dialog d = MessageDialogs.showMessageDialog(R.string.pgo_spe, getActivity());
						d.setOnDismissListener(new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								// The progress bar shows during the account refresh; the error
								// callback and the non-null success path hide it.
								progressBar.setVisibility(View.VISIBLE);
								GallevexServices.getAccountDetails(new GallevexServices.ParsedServiceListener()
								{
									@Override
									public void onServiceError(GallevexServices.Services service, GallevexServiceError error)
									{
										// Late responses are dropped when hasValidContext fails,
										// so no dialog is shown on a detached fragment.
										if ( !hasValidContext() )
											return;
										MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
										progressBar.setVisibility(View.GONE);
										Logger.logException(new Exception(error.getGallevexServiceError()));
									}

									@Override
									public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> objects)
									{
										if ( !hasValidContext() )
											return;
										progressBar.setVisibility(View.GONE);
										// A null result keeps the current session user; otherwise
										// the first parsed object replaces it.
										if ( objects == null )
											return;
										GallevexUser user = (GallevexUser)objects.get(0);
										GallevexData.setGallevexUser(user);
									}
								});

							}
						});
						d.show();
					}
					else if ( urlString.contains("PaymentSuccess=0") )
					{
						// Failure returns to the payment-form selection and shows the pgo_sbe
						// message; unlike the card variant, the URL is not passed on.
						getFragmentChanger().popFragmentTo(SelectPrepaidPaymentFormFragment.class);
						MessageDialogs.showMessageDialog(R.string.pgo_sbe, getActivity()).show();
					}
					else if ( urlString.contains("PaymentSuccess=3") )
					{
						getFragmentChanger().popFragmentTo(SelectPrepaidPaymentFormFragment.class);
						MessageDialogs.showMessageDialog(R.string.pgo_sbe, getActivity()).show();
					}
					// Returning true stops the WebView from loading the result link.
					return true;
				}
				else
					return super.shouldOverrideUrlLoading(viewView, urlString);
			}
		};
	}
}
