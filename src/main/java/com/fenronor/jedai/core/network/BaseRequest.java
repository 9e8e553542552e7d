package com.fenronor.jedai.core.network;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An HTTP request: url, headers and the method its subclass names. Requests can be stored as a row
 * (url and headers as JSON) and read back with {@link #fromCursor}.
 */
@Keep
public abstract class BaseRequest {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_HEADERS = "headers";

    public Map<String, String> mHeaders = new HashMap<>();
    private String mUrl;
    private long mId;

    public BaseRequest() {
    }

    public BaseRequest(String url) {
        mUrl = url;
    }

    /** The HTTP method. */
    public abstract String getRequestType();

    /** Releases what the request holds once it was sent. */
    public void clean() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Row id of the stored request, 0 when it was never stored. */
    public long getId() {
        return mId;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** Reads url and headers from the current row; false when the headers are not valid JSON. */
    public boolean fromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex(COLUMN_ID);
        if (idIndex >= 0) mId = cursor.getLong(idIndex);
        mUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL));
        String headers = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HEADERS));
        mHeaders.clear();
        if (headers == null) return true;
        try {
            JSONObject json = new JSONObject(headers);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mHeaders.put(key, json.getString(key));
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public ContentValues toContentValues() throws JSONException {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, mUrl);
        values.put(COLUMN_HEADERS, new JSONObject(mHeaders).toString());
        return values;
    }
}
