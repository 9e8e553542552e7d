/*
 * Immutable record of received and sent byte counts, split into Wi-Fi and mobile, for a block
 * keyed by startHour. equals and hashCode both use all five fields, so blocks with equal values
 * act as the same map key or set member. Nothing checks the range of startHour or that the counts
 * are non-negative.
 */
package com.fenronor.jedai.extension.traffic.models;

public final class SixHourBlockTraffic {
    public final int startHour;
    public final long receivedWifiBytes;
    public final long sentWifiBytes;
    public final long receivedMobileBytes;
    public final long sentMobileBytes;

    public SixHourBlockTraffic(int startHour,
        long receivedWifiBytes,
        long sentWifiBytes,
        long receivedMobileBytes,
        long sentMobileBytes) {
        this.startHour = startHour;
        this.receivedWifiBytes = receivedWifiBytes;
        this.sentWifiBytes = sentWifiBytes;
        this.receivedMobileBytes = receivedMobileBytes;
        this.sentMobileBytes = sentMobileBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // A null argument fails instanceof, so equals(null) is false. The class is final, so no
        // subclass can break symmetry.
        if (!(other instanceof SixHourBlockTraffic)) return false;
        SixHourBlockTraffic otherConverted = (SixHourBlockTraffic) other;
        if (startHour != otherConverted.startHour) return false;
        if (receivedWifiBytes != otherConverted.receivedWifiBytes) return false;
        if (sentWifiBytes != otherConverted.sentWifiBytes) return false;
        if (receivedMobileBytes != otherConverted.receivedMobileBytes) return false;
        if (sentMobileBytes != otherConverted.sentMobileBytes) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in declaration order with multiplier 31, and Long.hashCode folds each
        // 64-bit count into an int.
        int result = Integer.hashCode(startHour);
        result = 31 * result + Long.hashCode(receivedWifiBytes);
        result = 31 * result + Long.hashCode(sentWifiBytes);
        result = 31 * result + Long.hashCode(receivedMobileBytes);
        result = 31 * result + Long.hashCode(sentMobileBytes);
        return result;
    }

    @Override
    public final String toString() {
        return "SixHourBlockTraffic(startHour=" + startHour + ", "
            + "receivedWifiBytes=" + receivedWifiBytes + ", "
            + "sentWifiBytes=" + sentWifiBytes + ", "
            + "receivedMobileBytes=" + receivedMobileBytes + ", "
            + "sentMobileBytes=" + sentMobileBytes + ")";
    }
}
