/*
 * Read-only view of one barcode result: its bounding rectangle, corner points, format code, raw
 * string value and value-type code.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface BarcodeResult {
  @KeepForSdk
  Rect getBoundingBox();

  @KeepForSdk
  Point[] getCornerPoints();

  @KeepForSdk
  int getFormat();

  @KeepForSdk
  String getRawValue();

  @KeepForSdk
  int getValueType();
}
