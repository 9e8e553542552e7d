package com.fenronor.jedai.common.stats;

/** Value kind of a stat: which of the string, decimal and integer values it carries. */
public enum DataType {
    STRING("string"),
    DECIMAL("decimal"),
    INTEGER("integer");

    private final String value;

    DataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
