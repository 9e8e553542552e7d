package com.fenronor.jedai.jema.internal;

/**
 * Int and String values go through separate methods; removeKey deletes an entry by its key.
 */
public interface KeyValueWriter {
    void putInt(String str, int i);

    void putString(String str, String str2);

    void removeKey(String str);
}
