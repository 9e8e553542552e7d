package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.Report;

/** A report uploaded to a base URL, optionally gzip-compressed. */
public abstract class BaseReport extends Report {
    protected final boolean mUseGzip;

    public BaseReport(String baseUrl, boolean useGzip) {
        super(baseUrl);
        mUseGzip = useGzip;
    }
}
