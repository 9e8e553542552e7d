/*
 * Enumerates payment methods, each tied to a lowercase code that toString returns in place of the
 * constant name.
 */
package com.belnenor.pangousa.model;

public enum PaymentMethod {

    Postpaid("postpaid"),
    Prepaid("prepaid"),
    DirectPhoneBilling("dcb"),
    None("none");

    private String mPaymentMethod;

    PaymentMethod(String s) {
        mPaymentMethod = s;
    }

    @Override
    public String toString() {
        return mPaymentMethod;
    }
}
