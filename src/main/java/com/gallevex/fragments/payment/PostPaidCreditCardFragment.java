package com.gallevex.fragments.payment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.view.CreditCardView;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.session.GallevexData;
import app.ui.Logger;
import app.ui.MessageDialogs;

import java.util.List;

/**
 * Card form for post-paid users: the card is registered on the server's payment page
 * (sysInformation.paymentURL), which gets the form data as a POST body and reports its result
 * through a "pangoaction" URL like the other payment pages.
 */
public class PostPaidCreditCardFragment extends BaseCreditCardFragment {

    @Override
    public String getFragmentLogName() {
        return "PostPaidCreditCardFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PostpaidCreditCard", getFragmentLogName());
        // Coming back from a failed page: the form can be sent again.
        setLoading(false);
        if (payButton != null) payButton.setEnabled(true);
    }

    @Override
    public void startPaymentHandling() {
        GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.ADD_PAYMENT, "Save", null);
        openPaymentPage(this, new CardWebViewFragment(), GallevexData.getGallevexUser().sysInformation.paymentURL,
                cardForm(creditCardView));
    }

    /**
     * Form fields sent to a card payment page: session (base URL, account, token) and the card
     * and billing data typed in the form.
     */
    public static Uri.Builder cardForm(CreditCardView card) {
        final GallevexUser user = GallevexData.getGallevexUser();
        final Uri.Builder form = new Uri.Builder()
                .appendQueryParameter("baseURL", user.getBaseURL())
                .appendQueryParameter("send", "app")
                .appendQueryParameter("account", Integer.toString(user.account_id))
                .appendQueryParameter("cardNumber", card.cardNumberField.getText().toString().replace(" ", ""))
                .appendQueryParameter("expiryMonth", Integer.toString(card.expiryMonth))
                .appendQueryParameter("expiryYear", Integer.toString(card.expiryYear))
                .appendQueryParameter("firstName", card.firstNameField.getText().toString().trim())
                .appendQueryParameter("lastName", card.lastNameField.getText().toString().trim())
                .appendQueryParameter("address", card.addressField.getText().toString().trim())
                .appendQueryParameter("city", card.cityField.getText().toString().trim())
                .appendQueryParameter("zip", card.zipField.getText().toString().trim());
        final String auth = GallevexData.getAuthenticationTokenStringWithoutPrefix();
        if (!TextUtils.isEmpty(auth)) {
            form.appendQueryParameter("authorization", auth);
        }
        return form;
    }

    /**
     * Opens the page (its arguments, if any, are kept) with the form as POST body. Without a page
     * address the user is told so and the form stays usable.
     */
    public static void openPaymentPage(BaseCreditCardFragment form, Fragment page, String url, Uri.Builder data) {
        form.setLoading(false);
        if (TextUtils.isEmpty(url)) {
            form.payButton.setEnabled(true);
            MessageDialogs.showErrorDialog(form.getString(R.string.pgo_sbe), form.getActivity());
            return;
        }
        final Bundle args = page.getArguments() != null ? page.getArguments() : new Bundle(2);
        args.putString("url", url);
        args.putString("postData", data.build().getEncodedQuery());
        page.setArguments(args);
        form.addFragment(page);
    }

    /**
     * The card registration page. Success refreshes the account (so canPark and the card list are
     * current) and goes back to the map; failure returns to the card form.
     */
    public static class CardWebViewFragment extends PaymentWebViewFragment {
        @Override
        public String getFragmentLogName() {
            return "PostPaidCreditCardWebViewFragment";
        }

        @Override
        public void onResume() {
            super.onResume();
            setTitle(R.string.add_credit_card);
        }

        @Override
        public WebViewClient getWebViewClient() {
            return new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isLoading) {
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) handleConnectionError(error);
                    super.onReceivedError(view, request, error);
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!(url.contains("pangoaction") && url.contains("PaymentSuccess"))) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    if (url.contains("PaymentSuccess=1") || url.contains("PaymentSuccess=2")) {
                        progressBar.setVisibility(View.VISIBLE);
                        GallevexServices.getAccountDetails(new GallevexServices.ParsedServiceListener() {
                            @Override
                            public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                if (!hasValidContext()) return;
                                progressBar.setVisibility(View.GONE);
                                Logger.logException(new Exception(error.getGallevexServiceError()));
                                MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
                            }

                            @Override
                            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> objects) {
                                if (!hasValidContext()) return;
                                progressBar.setVisibility(View.GONE);
                                if (objects != null && !objects.isEmpty()) {
                                    GallevexData.setGallevexUser((GallevexUser) objects.get(0));
                                }
                                popAllFragments();
                                MessageDialogs.showMessageDialog(R.string.pgo_spe, getActivity()).show();
                            }
                        });
                    } else {
                        getFragmentChanger().popFragmentTo(PostPaidCreditCardFragment.class);
                        showErrorMessage(url, getString(R.string.pgo_sbe));
                    }
                    return true;
                }
            };
        }
    }
}
