/*
 * Holds a car number with a coordinate and is mapped to JSON by Gson under short field names.
 * Identity depends only on the car number.
 */
package com.gallevex.fragments.startparking;

import com.google.gson.annotations.SerializedName;
import com.gallevex.model.user.CarStatus;

import app.mapmarker.LatLng;

public class VehicleLocation {

  /**
   * Defaults to an empty string; only the one-argument constructor or direct assignment can make
   * it null.
   */
  @SerializedName("a")
  public String carNumber = "";
  @SerializedName("b")
  private double latitude;
  @SerializedName("c")
  private double longitude;

  public VehicleLocation() {
  }

  public VehicleLocation(String carNumber) {
    this.carNumber = carNumber;
  }

  /**
   * Copies the car number from the CarStatus and the coordinate from the LatLng at construction
   * time.
   */
  public VehicleLocation(CarStatus partner, LatLng coordinate) {
    this.carNumber = partner.car_no;
    this.latitude = coordinate.getLatitude();
    this.longitude = coordinate.getLongitude();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    VehicleLocation vehicleLocation = (VehicleLocation) obj;
    // Coordinates are ignored: the same car at two positions counts as equal, and two null car
    // numbers are equal.
    return this.carNumber != null ? this.carNumber.equals(vehicleLocation.carNumber) : vehicleLocation.carNumber == null;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  @Override
  public int hashCode() {
    // Consistent with equals, because it hashes only the car number and uses 0 for null.
    return this.carNumber != null ? this.carNumber.hashCode() : 0;
  }
}
