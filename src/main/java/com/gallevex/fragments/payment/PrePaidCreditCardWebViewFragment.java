/*
 * Shows a credit-card payment page in a WebView and reacts to the result links that the page
 * navigates to. onCreate logs a screen view and onResume sets the title. getWebViewClient returns
 * a client that works with state inherited from PaymentWebViewFragment: the isLoading flag,
 * progressBar, handleConnectionError and handleRequestViaOkHttp. A URL holding both pangoaction
 * and PaymentSuccess is caught and not loaded. On success the screen pops back to AccountFragment,
 * and the session user is refreshed after the confirmation dialog closes. On failure it pops to
 * PrePaidCreditCardFragment with an error message.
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

public class PrePaidCreditCardWebViewFragment extends PaymentWebViewFragment
{
	@Override
	public String getFragmentLogName()
	{
		return "PrePaidCreditCardWebViewFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Debt and prepaid screen names are told apart only on first creation; a recreated
		// fragment logs the generic class name instead.
		if ( savedInstanceState == null )
		{
			if ( getArguments() != null && getArguments().getBoolean("isDebtPayment") )
				getHelper().getAnalytics().logScreenView("PayDebtCreditCardWebPayment", getFragmentLogName());
			else
				getHelper().getAnalytics().logScreenView("PrepaidCreditCardWebPayment", getFragmentLogName());
		}
		else
			getHelper().getAnalytics().logScreenView("PrePaidCreditCardWebViewFragment", getFragmentLogName());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		this.setTitle(R.string.pgo_pcc);

	}

	@Override
	public WebViewClient getWebViewClient()
	{
		// Override URL loading, to intercept and handle some specific Gallevex events
		return new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				Logger.log("onPageFinished: " + url);
				super.onPageFinished(view, url);
				// Once isLoading is cleared, later finished pages leave the progress bar alone, so
				// only the first load hides it.
				if (isLoading)
				{
					isLoading = false;
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				Logger.log("onReceivedError: " + request.getUrl());
				handleConnectionError(error);
				super.onReceivedError(view, request, error);
			}

			@Nullable
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
			{
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				// The pgo_w preference, false when unset, sends every request of this WebView
				// through handleRequestViaOkHttp; otherwise super returns null and the WebView
				// fetches the resource itself.
				if ( preferences.getBoolean("pgo_w", false) )
					return handleRequestViaOkHttp(request.getUrl().toString());

				return super.shouldInterceptRequest(view, request);
			}

			// Only the String overload is overridden, hence the deprecation suppression; URLs
			// without both markers load normally through super.
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView viewView, String urlString)
			{
				Logger.log("urlLoading: " + urlString);

				if ( urlString.contains("pangoaction") && urlString.contains("PaymentSuccess") )
				{
					// PaymentSuccess values 1 and 2 both count as success and 0 and 3 as failure;
					// any other value is still consumed, with no navigation or message.
					if ( urlString.contains("PaymentSuccess=1") || urlString.contains("PaymentSuccess=2") )
					{
						// Payment was successful; refresh the account details once the message is dismissed

						getFragmentChanger().popFragmentTo(AccountFragment.class);
						// The thank-you screen view is logged only when the isDebtPayment argument
						// is set.
						if ( getArguments() != null && getArguments().getBoolean("isDebtPayment") )
							getHelper().getAnalytics().logScreenView("DebtPaidTYP", "PrePaidCreditCardWebViewFragment");

						Dialog d = MessageDialogs.showMessageDialog(R.string.pgo_spe, getActivity());
						d.setOnDismissListener(new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								// The progress bar stays visible while account details reload; the
								// error callback and the non-null success path hide it again.
								progressBar.setVisibility(View.VISIBLE);
								GallevexServices.getAccountDetails(new GallevexServices.ParsedServiceListener()
								{
									@Override
									public void onServiceError(GallevexServices.Services service, GallevexServiceError error)
									{
										// Both callbacks return early when hasValidContext fails,
										// so late responses touch no dialogs or views.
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
										// A null result leaves the stored user unchanged;
										// otherwise the first parsed object replaces the session
										// user in GallevexData.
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
						// Failure returns to the card form, and showErrorMessage receives the
						// result URL together with the pgo_sbe text.
						getFragmentChanger().popFragmentTo(PrePaidCreditCardFragment.class);
						showErrorMessage(urlString, getString(R.string.pgo_sbe));
					}
					else if ( urlString.contains("PaymentSuccess=3") )
					{
						getFragmentChanger().popFragmentTo(PrePaidCreditCardFragment.class);
						showErrorMessage(urlString, getString(R.string.pgo_sbe));
					}
					// Returning true keeps the WebView from loading the result link itself.
					return true;
				}
				else
					return super.shouldOverrideUrlLoading(viewView, urlString);
			}
		};
	}
}
