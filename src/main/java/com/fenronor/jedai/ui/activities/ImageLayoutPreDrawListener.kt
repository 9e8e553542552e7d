/*
 * Fits a portrait bitmap into the activity's second image once the view is measured, because
 * measured sizes are only valid at pre-draw time. It writes through the activity's binding, so
 * that binding must already be set, and it removes itself so it runs only once.
 */
package com.fenronor.jedai.ui.activities

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

class ImageLayoutPreDrawListener(
    private val imageView: ImageView,
    private val aspectRatio: Double,
    private val activity: InterstitialActivity,
    private val bitmap: Bitmap
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val width = imageView.measuredWidth
        val height = imageView.measuredHeight
        // Example: a 1080x1920 view gives 0.5625, which beats an image ratio of 0.5, so the bitmap
        // is scaled to 1080x2160 and binding.view is hidden.
        val calculatedRatio = width.toDouble() / height
        if (calculatedRatio > aspectRatio) {
            activity.binding.view.visibility = View.GONE
            val calculatedHeight = width / aspectRatio
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, calculatedHeight.toInt(), true)
            activity.binding.secondImage.setImageBitmap(scaledBitmap)
            activity.binding.secondImage.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            activity.binding.view.visibility = View.VISIBLE
            activity.binding.secondImage.setImageBitmap(bitmap)
        }
        if (imageView.viewTreeObserver.isAlive) {
            imageView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
