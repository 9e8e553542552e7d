package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belnenor.pangousa.app.GallevexApplication;

import app.fenlator.FenlaTorCardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * A chooser offering the gallery plus every camera app; a camera writes its picture to
     * imageFile (shared through the app's file provider). Without a data URI in the result the
     * picture is in imageFile.
     */
    public static Intent createImageChooser(Activity activity, File imageFile, String title) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);

        List<Intent> cameraIntents = new ArrayList<>();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager pm = activity.getPackageManager();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(capture, 0)) {
            Intent intent = new Intent(capture);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        Intent chooser = Intent.createChooser(pick, title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        return chooser;
    }

    /** Copies the picture at a content or file URI into a file; the result tells success. */
    public static class CopyFileTask extends AsyncTask<Uri, Void, Boolean> {
        private final Uri source;
        private final File destination;

        public CopyFileTask(Uri source, File destination) {
            this.source = source;
            this.destination = destination;
        }

        @Override
        public Boolean doInBackground(Uri... uris) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = GallevexApplication.instance.getContentResolver().openInputStream(source);
                if (in == null) return false;
                out = new FileOutputStream(destination);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (Exception e) {
                Logger.logException(e);
                return false;
            } finally {
                close(in);
                close(out);
            }
        }
    }

    /**
     * Decodes the find-my-car picture (path as the first argument) and hands it to the car card;
     * null when it cannot be read.
     */
    public static class ImageDecodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... paths) {
            if (paths == null || paths.length == 0 || paths[0] == null) return null;
            return BitmapFactory.decodeFile(paths[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            FenlaTorCardView.setFmcPictureBitmap(bitmap == null ? null
                    : new BitmapDrawable(GallevexApplication.instance.getResources(), bitmap));
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
