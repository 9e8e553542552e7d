package com.gallevex.model.user;

/**
 * How pressing the account debt is, from the user's debtSeverityLevel. With MustBePaid the debt
 * blocks the app features until paid; a lower level only shows the debt banner, which the user
 * can hide for the day.
 */
public enum DebtSeverityLevel {
    CanBePaidLater(0),
    MustBePaid(1);

    int value;

    DebtSeverityLevel(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * Any value other than 1 maps to CanBePaidLater.
     */
    public static DebtSeverityLevel fromInt(int val) {
        return val == 1 ? MustBePaid : CanBePaidLater;
    }
}
