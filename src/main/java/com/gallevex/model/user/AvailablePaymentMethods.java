/*
 * Maps payment-method availability to the integer codes 0 to 2 and back; fromInt decodes any code
 * outside 1 and 2 to All.
 */
package com.gallevex.model.user;

public enum AvailablePaymentMethods {
    All(0),
    CreditCard_And_Postpaid(1),
    OnlyCreditCard(2);

    int value;

    AvailablePaymentMethods(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    public static AvailablePaymentMethods fromInt(int val) {
        switch (val) {
            case 1: return CreditCard_And_Postpaid;
            case 2: return OnlyCreditCard;
            default: return All;
        }
    }
}
