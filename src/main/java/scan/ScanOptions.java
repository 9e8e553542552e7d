package scan;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;

/** Settings of the system code scanner screen; built with {@link Builder}. */
public final class ScanOptions {
  @NonNull public final GmsBarcodeScannerOptions scannerOptions;

  private ScanOptions(@NonNull GmsBarcodeScannerOptions scannerOptions) {
    this.scannerOptions = scannerOptions;
  }

  public static final class Builder {
    private final GmsBarcodeScannerOptions.Builder builder = new GmsBarcodeScannerOptions.Builder();

    /** Lets the user type the code when it can't be scanned. */
    @NonNull
    public Builder allowManualInput() {
      builder.allowManualInput();
      return this;
    }

    /** Zooms in on codes that are far away. */
    @NonNull
    public Builder enableAutoZoom() {
      builder.enableAutoZoom();
      return this;
    }

    @NonNull
    public ScanOptions build() {
      return new ScanOptions(builder.build());
    }
  }
}
