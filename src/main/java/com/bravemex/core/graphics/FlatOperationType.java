package com.bravemex.core.graphics;

/**
 * The fields of a recorded drawing operation's paint: color filter, composite, gradient shader and
 * fonts. Each key is the proto field number its value is written under by {@link VehicleInfoDialog}.
 */
public final class FlatOperationType {
  public static final FlatOperationType colorFilterColor = new FlatOperationType(1);
  public static final FlatOperationType compositeType = new FlatOperationType(2);
  public static final FlatOperationType compositeWidth = new FlatOperationType(3);
  public static final FlatOperationType compositeHeight = new FlatOperationType(4);
  public static final FlatOperationType gradientType = new FlatOperationType(5);
  public static final FlatOperationType gradientX0 = new FlatOperationType(6);
  public static final FlatOperationType gradientY0 = new FlatOperationType(7);
  public static final FlatOperationType gradientX1 = new FlatOperationType(8);
  public static final FlatOperationType gradientY1 = new FlatOperationType(9);
  public static final FlatOperationType gradientCenterX = new FlatOperationType(10);
  public static final FlatOperationType gradientCenterY = new FlatOperationType(11);
  public static final FlatOperationType gradientRadius = new FlatOperationType(12);
  /** Color stop positions, packed floats. */
  public static final FlatOperationType pts = new FlatOperationType(13);
  public static final FlatOperationType tileMode = new FlatOperationType(14);
  /** ARGB colors, packed. */
  public static final FlatOperationType colors = new FlatOperationType(15);
  public static final FlatOperationType fontFamilies = new FlatOperationType(16);

  public final int fieldNumber;

  private FlatOperationType(int fieldNumber) {
    this.fieldNumber = fieldNumber;
  }
}
