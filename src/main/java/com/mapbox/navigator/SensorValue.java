/*
 * A tagged union carrying one of four sensor payloads: a VehicleType, a List of Weather, an
 * optional WeatherDetail, or a LaneSensorInfo. Each constructor, or its matching static valueOf,
 * fixes the type tag and the payload together, so they always agree. Callers check getTypeInfo or
 * an isX method first, because each getX throws IllegalStateException when the tag does not match.
 */
package com.mapbox.navigator;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.VariantOptionalTypeWrapper;

import java.util.List;

public class SensorValue {
    /**
     * Final tag written only by the constructor that ran; every isX method and getter guard reads
     * it.
     */
    private final Type type;
    /**
     * Stored as Object and cast back by the getter whose tag matches; for OPTIONAL it holds the
     * wrapper, not the WeatherDetail.
     */
    private final Object value;
    public SensorValue(@NonNull VehicleType value) {
        this.type = Type.VEHICLE_TYPE;
        this.value = value;
    }
    public static SensorValue valueOf(@NonNull VehicleType type) {
        return new SensorValue(type);
    }
    @NonNull
    public LaneSensorInfo getLaneSensorInfo() {
        if (!isLaneSensorInfo()) {
            throw new IllegalStateException("The content of the variant does not have type (LaneSensorInfo)");
        }
        return (LaneSensorInfo) value;
    }
    @NonNull
    public List<Weather> getList() {
        if (!isList()) {
            throw new IllegalStateException("The content of the variant does not have type (List<Weather>)");
        }
        // The cast does not check element types; the tag check is the only guard.
        return (List<Weather>) value;
    }
    public WeatherDetail getOptional() {
        if (!isOptional()) {
            throw new IllegalStateException("The content of the variant does not have type (WeatherDetail)");
        }
        // The optional payload was wrapped on construction, so it is unwrapped here; unlike the
        // other getters this one has no @NonNull.
        VariantOptionalTypeWrapper wrapper = (VariantOptionalTypeWrapper) value;
        return (WeatherDetail) wrapper.getValue();
    }
    public Type getTypeInfo() {
        return this.type;
    }
    @NonNull
    public VehicleType getVehicleType() {
        if (!isVehicleType()) {
            throw new IllegalStateException("The content of the variant does not have type (VehicleType)");
        }
        return (VehicleType) value;
    }
    public boolean isLaneSensorInfo() {
        return this.type == Type.LANE_SENSOR_INFO;
    }
    public boolean isList() {
        return this.type == Type.LIST;
    }
    public boolean isOptional() {
        return this.type == Type.OPTIONAL;
    }
    public boolean isVehicleType() {
        return this.type == Type.VEHICLE_TYPE;
    }
    @Override
    public String toString(){
        // Prints the raw payload, so an OPTIONAL value shows the wrapper's text.
        return String.valueOf(this.value);
    }

    public enum Type {
        VEHICLE_TYPE, // VehicleType
        LIST, // List<Weather>
        OPTIONAL, // WeatherDetail
        LANE_SENSOR_INFO, // LaneSensorInfo
    }

    public SensorValue(@NonNull List<Weather> value) {
        this.type = Type.LIST;
        this.value = value;
    }
    public static SensorValue valueOf(@NonNull List<Weather> list) {
        return new SensorValue(list);
    }
    public static SensorValue valueOf(WeatherDetail optional) {
        return new SensorValue(optional);
    }

    public SensorValue(WeatherDetail value) {
        this.type = Type.OPTIONAL;
        // Wrapped here and unwrapped in getOptional; this constructor alone does not mark its
        // argument @NonNull.
        this.value = VariantOptionalTypeWrapper.valueOf(value);
    }

    public SensorValue(@NonNull LaneSensorInfo value) {
        this.type = Type.LANE_SENSOR_INFO;
        this.value = value;
    }
    public static SensorValue valueOf(@NonNull LaneSensorInfo info) {
        return new SensorValue(info);
    }
}
