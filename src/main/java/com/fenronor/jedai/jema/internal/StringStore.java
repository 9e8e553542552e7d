/*
 * Three string slots, each read and written through its own getter and setter.
 */
package com.fenronor.jedai.jema.internal;

public interface StringStore {
    String getFirstValue();

    void setFirstValue(String value);

    String getSecondValue();

    void setSecondValue(String value);

    String getThirdValue();

    void setThirdValue(String value);
}
