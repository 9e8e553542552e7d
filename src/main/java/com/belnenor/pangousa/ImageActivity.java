package com.belnenor.pangousa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.Logger;

/**
 * Shows one picture full screen, for example the photo taken of the parking spot. The intent
 * data is the image file's path (or a file URI). A tap closes the screen.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);

        final Uri data = getIntent().getData();
        final String path = data == null ? null : (data.getPath() != null ? data.getPath() : data.toString());
        final Bitmap bitmap = path == null ? null : decodeForScreen(path);
        if (bitmap == null) {
            Logger.w("ImageActivity", "No image at " + path);
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /** Decodes the file scaled down (by powers of two) to about the screen size. */
    private Bitmap decodeForScreen(String path) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
