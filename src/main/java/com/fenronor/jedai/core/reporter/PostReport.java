/*
 * A Report with a null URL whose createRequest returns null, so it never produces a request.
 */
package com.fenronor.jedai.core.reporter;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.network.BaseRequest;

@Keep
public class PostReport extends Report {
    protected PostReport() {
        super(null);
    }

    @Override
    public BaseRequest createRequest() {
        return null;
    }
}
