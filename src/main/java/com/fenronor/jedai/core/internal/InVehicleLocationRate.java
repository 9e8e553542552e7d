/*
 * Deprecated callback contract whose single method accepts a rate as a String.
 */
package com.fenronor.jedai.core.internal;

@Deprecated
public abstract interface InVehicleLocationRate
{
  public abstract void setRate(String rate);
}
