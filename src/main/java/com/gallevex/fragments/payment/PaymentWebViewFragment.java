package com.gallevex.fragments.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gallevex.R;

import app.account.BackPressHandler;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base for payment pages shown in a web view. Arguments: "url" (page to open) and optionally
 * "postData" (form-encoded body; when present the page is opened with a POST). Subclasses give
 * the WebViewClient that turns the page's result URLs into navigation.
 */
public abstract class PaymentWebViewFragment extends BaseFragment implements BackPressHandler {
    private static OkHttpClient okHttpClient;

    public WebView webView;
    public ProgressBar progressBar;
    /** True until the first page has finished loading; the clients hide the progress bar then. */
    public boolean isLoading = true;

    public abstract WebViewClient getWebViewClient();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_payment_webview, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(getWebViewClient());

        final Bundle args = getArguments();
        final String url = args != null ? args.getString("url") : null;
        if (url == null) {
            progressBar.setVisibility(View.GONE);
            MessageDialogs.showErrorDialog(getString(R.string.pgo_sbe), getActivity());
            return view;
        }
        final String postData = args.getString("postData");
        // The form is posted once; a recreated view (rotation, back stack) loads the page instead.
        if (postData != null && !args.getBoolean("posted")) {
            args.putBoolean("posted", true);
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(true);
    }

    /** Back steps back in the page history first, then leaves the screen. */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getFragmentChanger().popFragment();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** A failed load stops the spinner and tells the user; the page may still be retried by back. */
    public void handleConnectionError(WebResourceError error) {
        if (!hasValidContext()) {
            return;
        }
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        Logger.log("Payment page error " + error.getErrorCode() + ": " + error.getDescription());
        MessageDialogs.showErrorDialog(getString(R.string.resultConnectionError), getActivity());
    }

    /**
     * Loads the resource with OkHttp instead of the web view's own stack. Returns null (the web
     * view then loads it itself) when the request fails.
     */
    public WebResourceResponse handleRequestViaOkHttp(String url) {
        try {
            synchronized (PaymentWebViewFragment.class) {
                if (okHttpClient == null) okHttpClient = new OkHttpClient();
            }
            try (Response response = okHttpClient.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                final ResponseBody body = response.body();
                final byte[] bytes = body != null ? body.bytes() : new byte[0];
                final MediaType type = body != null ? body.contentType() : null;
                final String mime = type != null ? type.type() + "/" + type.subtype() : "text/html";
                final String charset = type != null && type.charset() != null ? type.charset().name() : "UTF-8";
                final String reason = response.message().isEmpty() ? "OK" : response.message();
                return new WebResourceResponse(mime, charset, response.code(), reason,
                        null, new ByteArrayInputStream(bytes));
            }
        } catch (Exception e) {
            Logger.logException(e, "handleRequestViaOkHttp");
            return null;
        }
    }

    /** Shows the failure message for a page result; the result URL goes to the log. */
    public void showErrorMessage(String url, String message) {
        Logger.log("Payment failed: " + (url == null ? null : url.replaceAll("authorization=[^&]*", "authorization=***")));
        MessageDialogs.showMessageDialog(message, getActivity()).show();
    }
}
