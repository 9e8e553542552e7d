package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.barcode.common.Barcode;

/** A code read by the code scanner. */
public final class ScanResult implements BarcodeResult {
  @NonNull public final Barcode barcode;

  public ScanResult(@NonNull Barcode barcode) {
    this.barcode = barcode;
  }

  @Override
  public Rect getBoundingBox() {
    return barcode.getBoundingBox();
  }

  @Override
  public Point[] getCornerPoints() {
    return barcode.getCornerPoints();
  }

  @Override
  public int getFormat() {
    return barcode.getFormat();
  }

  /** The code's text as read, or null when it can't be read as text. */
  @Override
  public String getRawValue() {
    return barcode.getRawValue();
  }

  @Override
  public int getValueType() {
    return barcode.getValueType();
  }
}
