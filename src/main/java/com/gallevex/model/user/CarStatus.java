/*
 * Holds one vehicle's parking-session state (charges, fees, times, location, permit, alert flags
 * and highway list) and moves it between components through an Android Parcel, Java serialization,
 * or Gson parsing of a JSON object or array. Identity rests solely on car_no: equals, hashCode and
 * compareTo all use it, so two records for the same plate are equal and sort together. Display
 * helpers look up country_code and vehicle_type in the shared lists in GallevexData, and fall back
 * when those lists are not loaded. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.gallevex.model.user;

import app.session.GallevexData;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.ParkingLocation;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarStatus implements  Parcelable, Serializable, Parseable<CarStatus>, Comparable<CarStatus>, LongDescribable {
    private static final long serialVersionUID = 1;
    public float actual_charge;
    public float balance;
    public float charge_validated;

    public double convenienceFee;

    public String country_code;

    public double surchargeFee;

    public String car_no = "";
    public String nickName = "";
    public String currencySymbol = "";
    public boolean parked;
    public String parkingTime = "";
    public int parkingType;
    public int sessionsId;
    public int vehicle_type;
    public boolean validation_enabled;
    private Permit permit;
    public long lastModifiedTime;
    public boolean get_my_car_request_sent;
    public int hasReminderService;
    /**
     * 1 = use 7 min-alert
     * 0 = not
     */
    public int enable7MinLocalAlert;
    private int enableAlert;
    /**
     * Start and end are stored in seconds; the getters and toString multiply by 1000 to get
     * milliseconds.
     */
    private long end_time;
    private long start_time;
    String activeHighway;
    public String payment_method;
    public String[] highways = new String[0];
    
    /**
     * Each flag getter treats only the value 1 as on; 0, a negative number or any other stored
     * value reads as off.
     */
    public boolean isReminderServiceOn() {
        return hasReminderService == 1;
    }

    public boolean is7MinLocalAlertEnabled() {
        return enable7MinLocalAlert == 1;
    }

    public boolean isAlertEnbled() {
        return enableAlert == 1;
    }

    /**
     * Starts as a non-null default; the parcel constructor replaces it with whatever
     * readParcelable returns.
     */
    public ParkingLocation location = new ParkingLocation();

    /**
     * A permit whose permit_id is 0 counts as no permit, so callers get null both when none is set
     * and when one with id 0 is set.
     */
    public Permit getPermit() {
        return permit != null && permit.permit_id != 0 ? permit : null;
    }

    public void setPermit(Permit permit) {
        this.permit = permit;
    }

    /**
     * Converts stored seconds to milliseconds, e.g. an end_time of 1,700 gives 1,700,000.
     */
    public long getParkingEndTime() {
        return end_time * 1000;
    }

    public long getParkingStartTime() {
        return start_time * 1000;
    }

    /**
     * Parcel readers use this to rebuild instances through the Parcel constructor and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<CarStatus> CREATOR = new Parcelable.Creator<CarStatus>() {
        public CarStatus createFromParcel(Parcel in) {
            return new CarStatus(in);
        }

        public CarStatus[] newArray(int size) {
            return new CarStatus[size];
        }

    };

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value and corrupts the
     * object. Booleans arrive as ints, where only 1 means true.
     */
    public CarStatus(Parcel in) {
        this.highways = new String[0];
        this.actual_charge = in.readFloat();
        this.balance = in.readFloat();
        this.car_no = in.readString();
        this.convenienceFee = in.readDouble();
        this.surchargeFee = in.readDouble();
        this.currencySymbol = in.readString();
        this.enableAlert = in.readInt();
        this.enable7MinLocalAlert = in.readInt();
        this.end_time = in.readLong();
        this.get_my_car_request_sent = (in.readInt() == 1);
        this.hasReminderService = in.readInt();
        this.lastModifiedTime = in.readLong();
        this.location = in.readParcelable(ParkingLocation.class.getClassLoader());
        this.nickName = in.readString();
        this.parked = (in.readInt() == 1);
        this.parkingTime = in.readString();
        this.parkingType = in.readInt();
        this.start_time = in.readLong();
        this.validation_enabled = (in.readInt() == 1);
        this.country_code = in.readString();
        this.vehicle_type = in.readInt();
        this.highways = in.createStringArray();
        this.permit = (Permit) in.readValue(Permit.class.getClassLoader());
        this.sessionsId = in.readInt();
        this.payment_method = in.readString();
        this.charge_validated = in.readFloat();
    }

    /**
     * Gson uses a no-argument constructor when one exists, so highways starts empty rather than
     * null unless the JSON supplies it.
     */
    public CarStatus() {
        this.highways = new String[0];
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match rather than instanceof keeps a subclass instance from comparing
        // equal to a plain CarStatus.
        if (o == null || getClass() != o.getClass()) return false;

        CarStatus carStatus = (CarStatus) o;

        // Only the plate number decides equality; nickname, session and every other field are
        // ignored.
        return car_no.equals(carStatus.car_no);
    }

    /**
     * Scans the shared country list and returns the display name of the first entry whose code
     * matches. If no entry matches it returns the raw code unchanged, and it returns empty text
     * when the code is empty or the list is not loaded.
     */
    public String getCountryCode() {
        if (TextUtils.isEmpty(country_code) || GallevexData.countryCodes == null)
            return "";

        // get the full name of country to be displayed
        for (int i = 0; i < GallevexData.countryCodes.size(); i++) {
            if (country_code.equals(GallevexData.countryCodes.get(i).country_code)) {
                return GallevexData.countryCodes.get(i).name;
            }
        }

        return country_code;
    }

    public String getFullName() {
        // Gives "nick - plate" when a nickname exists, otherwise just the plate, e.g. nickName
        // "Work" and car_no "AB123" give "Work - AB123".
        return TextUtils.isEmpty(nickName) ? car_no : nickName + " - " + car_no;
    }
    
    /**
     * Joins highway names with a comma and space, e.g. {"A1", "B2"} yields "A1, B2"; it returns
     * empty text when the array is null or empty.
     */
    public String getHighways() {
        if (!this.isHighwaysActiveVehicle()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.highways.length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.highways[i]);
        }
        return sb.toString();
    }
    
    @Override
    public String getLongDescription() {
        // Both descriptions use the same parenthesised form, e.g. "Work (AB123)", or the plate
        // alone when there is no nickname.
        return TextUtils.isEmpty(nickName) ? car_no : nickName + " (" + car_no + ")";
    }

    @Override
    public String getShortDescription() {
        return TextUtils.isEmpty(nickName) ? car_no : nickName + " (" + car_no + ")";
    }

    /**
     * Unlike getCountryCode, an unmatched type yields empty text rather than the raw number.
     */
    public String getVehicleType() {
        if (GallevexData.vehicleTypes == null)
            return "";

        // get the full name of car type to be displayed
        for (int i = 0; i < GallevexData.vehicleTypes.size(); i++) {
            if (vehicle_type == GallevexData.vehicleTypes.get(i).type) {
                return GallevexData.vehicleTypes.get(i).name;
            }
        }

        return "";
    }

    /**
     * Checks only that vehicle_type appears in the shared type list; it returns false while that
     * list is not loaded.
     */
    private boolean hasValidVehicleType() {
        if (GallevexData.vehicleTypes == null) {
            return false;
        }
        
        for (int i = 0; i < GallevexData.vehicleTypes.size(); i++) {
            if (this.vehicle_type == GallevexData.vehicleTypes.get(i).type) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isHighwaysActiveVehicle() {
        // The null check is needed because highways is public and can be reassigned or restored
        // from a parcel as null.
        return this.highways != null && this.highways.length > 0;
    }
    
    public boolean haseTollRequiredData() {
        // Toll data needs both a non-empty country code and a vehicle type found in the shared
        // list, so this stays false until GallevexData.vehicleTypes is loaded.
        return !TextUtils.isEmpty(this.country_code) && this.hasValidVehicleType();
    }
    
    @Override
    public int hashCode() {
        // Hashes the plate only, which keeps hashCode consistent with equals.
        return this.car_no.hashCode();
    }

    @Override
    public String toString() {
        // Times are shown as Date values after converting seconds to milliseconds.
        return "CarStatus{" +
                "actual_charge=" + actual_charge +
                ", balance=" + balance +
                ", car_no='" + car_no + '\'' +
                ", charge_validated=" + charge_validated +
                ", convenienceFee=" + convenienceFee +
                ", surchargeFee=" + surchargeFee +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", start_time=" + new Date(start_time * 1000) +
                ", end_time=" + new Date(end_time * 1000) +
                ", get_my_car_request_sent=" + get_my_car_request_sent +
                ", hasReminderService=" + hasReminderService +
                ", lastModifiedTime=" + lastModifiedTime +
                ", location=" + location +
                ", nickName='" + nickName + '\'' +
                ", parked=" + parked +
                ", parkingTime='" + parkingTime + '\'' +
                ", parkingType=" + parkingType +
                ", permit=" + permit +
                ", sessionsId=" + sessionsId +
                ", validation_enabled=" + validation_enabled +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor's reads field for field; booleans are
        // written as 1 or 0.
        dest.writeFloat(actual_charge);
        dest.writeFloat(balance);
        dest.writeString(car_no);
        dest.writeDouble(convenienceFee);
        dest.writeDouble(surchargeFee);
        dest.writeString(currencySymbol);
        dest.writeInt(enableAlert);
        dest.writeInt(enable7MinLocalAlert);
        dest.writeLong(end_time);
        dest.writeInt((get_my_car_request_sent ? 1 : 0));
        dest.writeInt(hasReminderService);
        dest.writeLong(lastModifiedTime);
        dest.writeParcelable(location, 0);
        dest.writeString(nickName);
        dest.writeInt((parked ? 1 : 0));
        dest.writeString(parkingTime);
        dest.writeInt(parkingType);
        dest.writeLong(start_time);
        dest.writeInt((validation_enabled ? 1 : 0));
        dest.writeString(country_code);
        dest.writeInt(vehicle_type);
        dest.writeStringArray(highways);
        // writeValue tags the value with its type so readValue can restore it, including null.
        dest.writeValue(permit);
        dest.writeInt(sessionsId);
        dest.writeString(payment_method);
        dest.writeFloat(charge_validated);
    }

    @Override
    public int compareTo(CarStatus another) {
        // Orders records by plate as String.compareTo does, which is case-sensitive and consistent
        // with equals.
        return car_no.compareTo(another.car_no);
    }

    /**
     * Locks the shared Gson instance so parses through it run one at a time. Any failure,
     * including null input or malformed JSON, is logged and null is returned instead of a list.
     */
    @Override
    public List<CarStatus> parse(String json) {
        synchronized (GallevexApplication.gson) {
            try {
                // Wraps a single object in brackets so that both "{...}" and "[...]" input parse
                // as a list; one object becomes a one-element list.
                if (!json.startsWith("[")) {
                    json = "[" + json + "]";
                }
                // The anonymous TypeToken subclass captures the generic element type that a plain
                // class literal would lose.
                Type listType = new TypeToken<ArrayList<CarStatus>>() {
                }.getType();
                return GallevexApplication.gson.fromJson(json, listType);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return null;
        }
    }

}
