package com.gallevex.barcodescanning

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import barcode2.BarcodeAnalyzer
import barcode2.BarcodeListener
import com.gallevex.fragments.garages.GarageOperator
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Full-screen ticket scanner for the garage screens. The "scanning_SDK" extra picks ZXing's own
 * camera view or a CameraX preview read by ML Kit; the "EXTRA_GarageOperator" extra picks the logo
 * shown. The first code read is returned under "EXTRA_TicketNo" with RESULT_OK. Without the camera
 * permission the activity closes at once with RESULT_CANCELED.
 */
class BarcodeScanningActivity : AppCompatActivity() {

    enum class ScannerSDK { MLKIT, ZXING }

    private var zxingView: ZXingScannerView? = null
    // Set by the first code read, so later frames return nothing twice.
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.activity_barcode_scanning)
        val sdk = intent.getSerializableExtra("scanning_SDK") as? ScannerSDK ?: ScannerSDK.MLKIT
        val operator = intent.getSerializableExtra("EXTRA_GarageOperator") as? GarageOperator
        val logo = GarageOperator.getGarageOperatorLogo(operator)
        val logoView = ActivityCompat.requireViewById<ImageView>(this, R.id.operatorLogo)
        if (logo != 0) logoView.setImageResource(logo) else logoView.visibility = View.GONE

        val previewView = ActivityCompat.requireViewById<PreviewView>(this, R.id.previewView)
        val overlay = ActivityCompat.requireViewById<ViewFinderOverlay>(this, R.id.viewFinderOverlay)
        val scannerView = ActivityCompat.requireViewById<ZXingScannerView>(this, R.id.zxingScannerView)
        if (sdk == ScannerSDK.ZXING) {
            // ZXing draws its own camera preview and view finder.
            previewView.visibility = View.GONE
            overlay.visibility = View.GONE
            zxingView = scannerView
            scannerView.setResultHandler(object : ZXingScannerView.ResultHandler {
                override fun handleResult(result: Result?) {
                    // The view stops after each read, so an empty one resumes the preview.
                    if (!deliver(result?.text)) scannerView.resumeCameraPreview(this)
                }
            })
        } else {
            scannerView.visibility = View.GONE
            // Laid out first, so the window is sized from the real view size.
            overlay.post { overlay.setViewFinder() }
            startMlKitCamera(previewView)
        }
    }

    private fun startMlKitCamera(previewView: PreviewView) {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        val mainExecutor = ContextCompat.getMainExecutor(this)
        providerFuture.addListener({
            if (isFinishing || isDestroyed) return@addListener
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            // The analyzer and its scan callbacks both run on the main thread.
            analysis.setAnalyzer(mainExecutor, BarcodeAnalyzer(BarcodeListener { deliver(it) }))
            val provider = providerFuture.get()
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, mainExecutor)
    }

    override fun onResume() {
        super.onResume()
        zxingView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        zxingView?.stopCamera()
    }

    /** Returns the code and closes; false when the value is empty or a code was already returned. */
    private fun deliver(value: String?): Boolean {
        if (delivered || value.isNullOrEmpty()) return false
        delivered = true
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_TicketNo", value))
        finish()
        return true
    }
}
