/*
 * Writes int or string values under string keys, and removes keys.
 */
package com.fenronor.jedai.jema.internal;

public interface KeyValueWriter {
    void putInt(String key, int value);

    void putString(String key, String value);

    void removeKey(String key);
}
