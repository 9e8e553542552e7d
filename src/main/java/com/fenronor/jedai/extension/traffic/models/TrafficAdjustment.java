/*
 * Immutable group of four extra byte counts, received and sent over Wi-Fi and mobile, readable
 * both as public final fields and through matching getters. Equality and hashing cover all four
 * counts. Nothing restricts their sign, so a count may be zero or negative.
 */
package com.fenronor.jedai.extension.traffic.models;

public final class TrafficAdjustment {

    public final long extraRxWifi;
    public final long extraTxWifi;
    public final long extraRxMobile;
    public final long extraTxMobile;

    public final long getExtraRxMobile() {
        return extraRxMobile;
    }

    public final long getExtraRxWifi() {
        return extraRxWifi;
    }

    public final long getExtraTxMobile() {
        return extraTxMobile;
    }

    public final long getExtraTxWifi() {
        return extraTxWifi;
    }

    /**
     * Parameter order is rx Wi-Fi, tx Wi-Fi, rx mobile, tx mobile. All four are longs, so swapped
     * arguments still compile.
     */
    public TrafficAdjustment(long extraRxWifi, long extraTxWifi, long extraRxMobile, long extraTxMobile) {
        this.extraRxWifi = extraRxWifi;
        this.extraTxWifi = extraTxWifi;
        this.extraRxMobile = extraRxMobile;
        this.extraTxMobile = extraTxMobile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // null and objects of other types fail instanceof and compare unequal.
        if (!(other instanceof TrafficAdjustment)) return false;
        TrafficAdjustment otherConverted = (TrafficAdjustment) other;
        if (extraRxWifi != otherConverted.extraRxWifi) return false;
        if (extraTxWifi != otherConverted.extraTxWifi) return false;
        if (extraRxMobile != otherConverted.extraRxMobile) return false;
        if (extraTxMobile != otherConverted.extraTxMobile) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from extraRxWifi and folds in the other three counts in field order with
        // multiplier 31, the same fields equals checks.
        int result = Long.hashCode(extraRxWifi);
        result = 31 * result + Long.hashCode(extraTxWifi);
        result = 31 * result + Long.hashCode(extraRxMobile);
        result = 31 * result + Long.hashCode(extraTxMobile);
        return result;
    }

    @Override
    public final String toString() {
        return "TrafficAdjustment("
            + "extraRxWifi=" + extraRxWifi + ", "
            + "extraTxWifi=" + extraTxWifi + ", "
            + "extraRxMobile=" + extraRxMobile + ", "
            + "extraTxMobile=" + extraTxMobile
            + ")";
    }
}
