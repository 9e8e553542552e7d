/*
 * Sends the user to a payment screen, using the session user read from GallevexData and pushing
 * screens through MainActivityV2. showFastPaymentView first needs a stored email: without one it
 * opens ProvideEmailDialog with the amount and both flags. With an email, it builds a payment URL
 * from the user's dpayLink, account, email, token and screen size. A non-zero dpay_mode hands that
 * URL to an outside app; zero opens it in PrePaidFastPaymentWebViewFragment.
 * showPrePaidCreditCardView skips all of this: it pushes PrePaidCreditCardFragment with the amount
 * and flags, then records an analytics event.
 */
package com.gallevex.fragments.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.gallevex.MainActivityV2;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import app.dialogs.ProvideEmailDialog;
import app.session.GallevexData;

// Determines what payment form to show to the user, based on the user's payment form preferences

public class PaymentNavigator
{
	public static void showFastPaymentView(double amount, boolean isBlikPayment, boolean isDebtPayment, MainActivityV2 mainActivity)
	{
		// TextUtils.isEmpty treats null and "" alike, so either case opens the email dialog
		// instead of the payment page; the amount and flags go with it under its own EXTRA_ keys.
		if ( TextUtils.isEmpty(GallevexData.getGallevexUser().email) )
		{
			ProvideEmailDialog dialog = new ProvideEmailDialog();
			Bundle b = new Bundle(3);
			b.putBoolean("EXTRA_GoToBlik", isBlikPayment);
			b.putBoolean("EXTRA_IsDebtPayment", isDebtPayment);
			b.putDouble("EXTRA_Amount", amount);
			dialog.setArguments(b);
			dialog.show(mainActivity.getSupportFragmentManager(), "pgo_d_w");
		}
		else
		{
			Bundle args = new Bundle(3);
			String stringAmount;
			// Whole amounts lose the decimal part, so 25.0 is sent as "25", while 25.5 keeps
			// Double's own form "25.5".
			if ( amount % 1 == 0 )
				stringAmount = "" + (int)amount;
			else
				stringAmount = "" + amount;
			GallevexUser user = GallevexData.getGallevexUser();
			// The default display's pixel size is sent as screenWidth and screenHeight.
			WindowManager wm = mainActivity.getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// Uri.Builder encodes each query value, so the email and the token need no manual
			// escaping.
			Uri.Builder builder = Uri.parse(user.sysInformation.dpayLink).buildUpon()
					.appendQueryParameter("baseURL", user.getBaseURL())
					.appendQueryParameter("send", "app")
					.appendQueryParameter("amount", stringAmount)
					.appendQueryParameter("mode", "1")
					.appendQueryParameter("viewmode", "1")
					.appendQueryParameter("account", Integer.toString(user.account_id))
					.appendQueryParameter("email", TextUtils.isEmpty(user.email) ? "" : user.email)
					.appendQueryParameter("screenWidth", Integer.toString(metrics.widthPixels))
					.appendQueryParameter("screenHeight", Integer.toString(metrics.heightPixels));

			// The token is added only when present; without it the link carries no authorization
			// parameter at all.
			String auth = GallevexData.getAuthenticationTokenStringWithoutPrefix();
			if (!TextUtils.isEmpty(auth))	{
				builder.appendQueryParameter("authorization", auth);
			}

			// The blik parameter appears only for BLIK payments and is left out otherwise.
			if ( isBlikPayment )
				builder.appendQueryParameter("blik", "true");

			String link = builder.build().toString();

			args.putString("url", link);
			args.putBoolean("isDebtPayment", isDebtPayment);
			args.putBoolean("isBlikPayment", isBlikPayment);

			// Any non-zero dpay_mode hands the link to whatever app handles ACTION_VIEW; zero
			// loads it in-app, with the url and both flags as fragment arguments.
			if ( GallevexData.getGallevexUser().dpay_mode != 0 ) // Open external browser as fallback option
				mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			else
			{
				Fragment webViewFragment = new PrePaidFastPaymentWebViewFragment();
				webViewFragment.setArguments(args);
				mainActivity.addFragment(webViewFragment);
			}
		}
	}

	public static void showPrePaidCreditCardView(double amountToCharge, boolean isDebtPayment, boolean isAutomaticTopUp, MainActivityV2 mainActivity)
	{
		// This path needs no email and builds no URL; the amount and both flags travel as the
		// fragment's arguments.
		Fragment fragment = new PrePaidCreditCardFragment();
		Bundle b = new Bundle(3);
		b.putDouble("amountToCharge", amountToCharge);
		b.putBoolean("isDebtPayment", isDebtPayment);
		b.putBoolean("isAutomaticTopUp", isAutomaticTopUp);
		fragment.setArguments(b);
		mainActivity.addFragment(fragment);

		GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Payment_Info", null);


	}

}
