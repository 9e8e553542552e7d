/*
 * Holds system-wide configuration: service and help URLs, contact numbers, the currency symbol,
 * prepaid limits, map and service keys, and integer mode switches for features. It reaches the
 * user model through GallevexUser's sysInformation field, which Gson fills during
 * GallevexUser.parse. GallevexUser reads parkoMode, payGarageMode, reminderServiceMode,
 * receiveNotifications, mapDataProvider and currencySymbol to gate features and format prices. The
 * three boolean accessors here treat any nonzero stored value as enabled.
 */
package com.gallevex.model.user;

import java.io.Serializable;
import java.util.Arrays;

public class SysInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Capitalized names are kept as they are because Gson by default matches JSON keys to field
     * names exactly; renaming a field would stop it from being filled.
     */
    public boolean AskForStates;
    public int Code;
    public String CountryCode;
    public String FAQUrl;
    public String MapboxKey;
    public String Message;
    public String TermsOfServiceURL;
    public String anyParkPlusURL;
    public String couponsUrl;
    public String currencySymbol;
    public String defaultCountryPrefix;
    public String helpDeskPhoneNumber;
    public String infoWebsiteUrl;
    public int mapDataProvider; // 0 or 1, exposed as a boolean
    /**
     * Prepaid bounds and step are plain values with no checks in this class.
     */
    public double minPrepaidAmount;
    public double maxPrepaidAmount;
    /**
     * GallevexUser.getParkingAvailability needs parkoMode to be exactly 1, while showGarages needs
     * payGarageMode to be above 0.
     */
    public int parkoMode;
    public int payGarageMode;

    @Deprecated
    public String paymentURL;
    public String dpayLink;

    public int permitsMode;
    public int prepaidMode;
    public int receiveNotifications;
    /**
     * 0 hides the reminder service; only 2 also makes the Save feature visible in GallevexUser.
     */
    public int reminderServiceMode;
    public double reminderServicePrice;
    public String reminderServiceURL;
    public String servicePhoneNumber;
    public double stepPrepaid;
    public String supportEmailAddress;
    public int useNumericKeypad;

    /**
     * The count, the interval and the steps array are separate fields; nothing here ties the count
     * to the array length.
     */
    public int valetParkingStepsCount;
    public int valetParkingStepsInterval;
    public int[] valetParkingSteps;

    public String valetParkingInfoUrl;

    public String userGuideURL;
    public String privacyURL;

    public String invoicesURL;
    public String NetCreditURL;
    public String paymentWithCCURL;

    public String eTollURLNew;

    public double minAutoprepaidThreshold;

    public String renlazaKey;
    public String renlazaURL;

    public boolean isMapDataProvider() {
        return mapDataProvider != 0;
    }
    public void setMapDataProvider(boolean mapDataProvider) {
        // A stored value of 2 reads back as true, but writing through this setter normalizes it to
        // 1.
        this.mapDataProvider = mapDataProvider ? 1 : 0;
    }

    public boolean isPermitsMode() {
        // Any nonzero permitsMode turns the mode on.
        return permitsMode != 0;
    }

    public boolean isReceiveNotifications() {
        // Nonzero means enabled. GallevexUser.getReceiveNotifications checks this before the user's
        // own setting.
        return receiveNotifications != 0;
    }
    @Override
    public String toString() {
        // This string lists only part of the fields; later ones such as the renlaza, eToll and
        // garages entries are not included. A new field appears here only if it is added by hand.
        return "SysInfo{" +
                "AskForStates=" + AskForStates +
                ", Code=" + Code +
                ", CountryCode='" + CountryCode + '\'' +
                ", FAQUrl='" + FAQUrl + '\'' +
                ", Message='" + Message + '\'' +
                ", TermsOfServiceURL='" + TermsOfServiceURL + '\'' +
                ", couponsUrl='" + couponsUrl + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", defaultCountryPrefix='" + defaultCountryPrefix + '\'' +
                ", helpDeskPhoneNumber='" + helpDeskPhoneNumber + '\'' +
                ", infoWebsiteUrl='" + infoWebsiteUrl + '\'' +
                ", mapDataProvider=" + mapDataProvider +
                ", minPrepaidAmount=" + minPrepaidAmount +
                ", maxPrepaidAmount=" + maxPrepaidAmount +
                ", parkoMode=" + parkoMode +
                ", payGarageMode=" + payGarageMode +
                ", paymentURL='" + paymentURL + '\'' +
                ", dpayLink='" + dpayLink + '\'' +
                ", permitsMode=" + permitsMode +
                ", prepaidMode=" + prepaidMode +
                ", receiveNotifications=" + receiveNotifications +
                ", reminderServiceMode=" + reminderServiceMode +
                ", reminderServicePrice=" + reminderServicePrice +
                ", reminderServiceURL='" + reminderServiceURL + '\'' +
                ", servicePhoneNumber='" + servicePhoneNumber + '\'' +
                ", stepPrepaid=" + stepPrepaid +
                ", supportEmailAddress='" + supportEmailAddress + '\'' +
                ", useNumericKeypad=" + useNumericKeypad +
                ", valetParkingInfoUrl='" + valetParkingInfoUrl + '\'' +
                ", valetParkingSteps=" + Arrays.toString(valetParkingSteps) +
                ", valetParkingStepsCount=" + valetParkingStepsCount +
                ", valetParkingStepsInterval=" + valetParkingStepsInterval +
                '}';
    }

    /**
     * The only string field with a default, so it reads as "" rather than null when the JSON omits
     * it.
     */
    public String garagesInfoURL = "";
}
