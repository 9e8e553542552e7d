package scanimpl;

import android.content.Context;

import androidx.annotation.NonNull;

import barcode.ScanResult;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import scan.ScanApi;
import scan.ScanOptions;

/** Runs Google's code scanner (a Play services module) and hands back what it read. */
public final class ScanClientImpl implements ScanApi {
  @NonNull private final GmsBarcodeScanner scanner;

  public ScanClientImpl(@NonNull Context context, @NonNull ScanOptions options) {
    this.scanner = GmsBarcodeScanning.getClient(context, options.scannerOptions);
  }

  /** Fails when the user cancels or the scanner module can't be loaded. */
  @NonNull
  @Override
  public Task<ScanResult> startScan() {
    return scanner.startScan().onSuccessTask(barcode ->
        com.google.android.gms.tasks.Tasks.forResult(new ScanResult(barcode)));
  }

  @NonNull
  @Override
  public Feature[] getOptionalFeatures() {
    return scanner.getOptionalFeatures();
  }
}
