/*
 * Scans camera frames for barcodes with ML Kit and reports the raw value of the first barcode
 * found to the listener. The processing flag lets only one scan run at a time, and the success and
 * failure callbacks clear it and close the frame.
 */
package barcode2

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

internal class BarcodeAnalyzer(
    private val listener: BarcodeListener,
) : ImageAnalysis.Analyzer {
    // Set while a frame is being scanned; further frames are skipped until it finishes
    private var processing = false

    override fun analyze(imageProxy: ImageProxy) {

        val mediaImage = imageProxy.image
        if (mediaImage != null && !processing) {
            val image = InputImage.fromMediaImage(
                mediaImage, imageProxy.imageInfo.rotationDegrees
            )

            val client = BarcodeScanning.getClient()
            processing = true
            client
                .process(image)
                .addOnSuccessListener {
                    onBarcodesDetected(it, imageProxy)
                }
                .addOnFailureListener {
                    onScanFailed(imageProxy)
                }
                .addOnCompleteListener {
                    // Each frame gets its own client, which is closed here after either success or
                    // failure.
                    client.close()
                }
        } else {
            // Skipped frames are closed at once so the camera keeps delivering new ones.
            imageProxy.close()
        }
    }

    private fun onBarcodesDetected(barcodes: List<Barcode>, imageProxy: ImageProxy) {
        // An empty list or a null rawValue reports nothing.
        barcodes
            .firstOrNull()
            ?.rawValue
            ?.let(listener::onScanned)
        processing = false
        imageProxy.close()
    }

    private fun onScanFailed(imageProxy: ImageProxy) {
        processing = false
        imageProxy.close()
    }
}
