/*
 * Parcelable record of one detected car movement: its cause, time, car status and an optional
 * location, carried as the moving_event extra in the moving alert's intents.
 */
package com.gallevex.service;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.R;

public class MovingEvent implements Parcelable {
    private final CarStatus carStatus;
    private final Location location;
    private final long timestamp;
    private final Type type;

    // The order matters: the ordinal is written to the parcel.
    public enum Type {
        BLUETOOTH_RECONNECTED,
        DISTANCE,
        SPEED
    }

    public MovingEvent(Type type, long timestamp, Location location, CarStatus carStatus) {
        this.type = type;
        this.timestamp = timestamp;
        this.location = location;
        this.carStatus = carStatus;
    }

    public CarStatus getCarStatus() {
        return this.carStatus;
    }

    public Location getLocation() {
        return this.location;
    }

    /**
     * SPEED and DISTANCE have their own text; any other type, which here means
     * BLUETOOTH_RECONNECTED, gets the Bluetooth text.
     */
    @NonNull
    public String getTypeText(Context context) {
        if (this.type == Type.SPEED) {
            return context.getString(R.string.notifications_speed);
        }
        return this.type == Type.DISTANCE ? context.getString(R.string.notifications_distance) : context.getString(R.string.notifications_bluetooth);
    }

    /**
     * The location may be null; callers check this before sending location updates.
     */
    public boolean hasLocation() {
        return this.location != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor. The type travels as its ordinal, so
     * SPEED is written as 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type.ordinal());
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.carStatus, flags);
    }

    /**
     * Reads fields in writing order. An ordinal outside Type.values(), for example after a
     * constant is removed, throws when read.
     */
    public MovingEvent(Parcel parcel) {
        this.type = Type.values()[parcel.readInt()];
        this.timestamp = parcel.readLong();
        this.location = (Location) parcel.readParcelable(Location.class.getClassLoader());
        this.carStatus = (CarStatus) parcel.readParcelable(CarStatus.class.getClassLoader());
    }

    public static final Creator<MovingEvent> CREATOR = new Creator<MovingEvent>() {
        @Override
        public MovingEvent createFromParcel(Parcel source) {
            return new MovingEvent(source);
        }

        @Override
        public MovingEvent[] newArray(int size) {
            return new MovingEvent[size];
        }
    };
}
