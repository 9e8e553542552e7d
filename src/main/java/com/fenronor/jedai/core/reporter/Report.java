package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Abstract class to group all the report class
 *
 */

public abstract class Report {

    /**
     * URL to send the report
     */
    protected final String mUrl;


    /**
     * Additional Headers to be added in the post request
     */
    public  Map<String,String> mHeaders;

    /**
     * Report constructor with a url
     *
     * @param url URL
     */
    public Report(@NonNull String url) {
        this(url, new HashMap<String, String>());
    }

    /**
     * Report constructor
     *
     * @param url,extraHeaders URL, Headers
     */
    public Report(@NonNull String url, Map<String,String> extraHeaders) {
        mUrl = url;
        mHeaders = extraHeaders;
    }
    public abstract BaseRequest createRequest();

    public void updateHeaders(BaseRequest request) {
        if (mHeaders != null) {
            for (String k : mHeaders.keySet()) {
                request.addHeader(k, mHeaders.get(k));
            }
        }
    }
}
