package com.fenronor.jedai.jema.internal;

/**
 * Holds three string values, each read and written through its own getter and setter.
 */
public interface StringStore {
    String getFirstValue();

    void setFirstValue(String str);

    String getSecondValue();

    void setSecondValue(String str);

    String getThirdValue();

    void setThirdValue(String str);
}
