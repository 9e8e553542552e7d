package com.fenronor.jedai.common.config;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * Base for config items. toString renders toJSON output and never returns null; on a JSONException
 * it gives an empty string.
 */
public abstract class BaseSDKConfigItem {

    private static final String TAG = BaseSDKConfigItem.class.getSimpleName();

    @NonNull
    @Override
    public String toString() {
        String value = "";
        try {
            value =  toJSON().toString();
        } catch (JSONException e) {
            // Fall back to an empty string when the object can't be serialized
            value = "";
        }

        return value;
    }

    @NonNull
    public abstract Object toJSON() throws JSONException;
}
