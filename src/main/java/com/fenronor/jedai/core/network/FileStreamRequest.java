package com.fenronor.jedai.core.network;

import androidx.annotation.Keep;

/** A POST whose body is the content of a file, sent gzip-compressed when asked. */
@Keep
public class FileStreamRequest extends BaseRequest {
    private final String mFilePath;
    private final boolean mUseGzip;

    public FileStreamRequest(String url, String filePath, boolean useGzip) {
        super(url);
        mFilePath = filePath;
        mUseGzip = useGzip;
    }

    @Override
    public String getRequestType() {
        return PostRequest.POST;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isUseGzip() {
        return mUseGzip;
    }
}
