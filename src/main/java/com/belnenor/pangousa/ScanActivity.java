package com.belnenor.pangousa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import barcode.ScanResult;
import scan.ScanClientFactory;
import scan.ScanOptions;

import app.ui.Logger;

/**
 * Code scanning screen that needs no camera permission of the app: it runs the system code
 * scanner (with manual input allowed) and finishes at once with the result. RESULT_OK carries
 * the scanned text in the "SCAN_RESULT" extra; a cancelled or failed scan gives
 * RESULT_CANCELED.
 */
public class ScanActivity extends AppCompatActivity {
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ScanOptions options = new ScanOptions.Builder().allowManualInput().enableAutoZoom().build();
        ScanClientFactory.getClient(this, options).startScan()
                .addOnSuccessListener(this, (ScanResult result) -> {
                    final String value = result.getRawValue();
                    if (value != null) {
                        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, value));
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                    }
                    finish();
                })
                .addOnCanceledListener(this, () -> {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                })
                .addOnFailureListener(this, e -> {
                    Logger.logException(e, "ScanActivity");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                });
    }
}
