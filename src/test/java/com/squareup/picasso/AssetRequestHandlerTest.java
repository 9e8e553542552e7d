package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // library code: no need for the app's own start-up
public class AssetRequestHandlerTest {
  static List<String> load(Picasso picasso, String uri) throws InterruptedException {
    List<String> results = new ArrayList<>();
    Target target = new Target() {
      @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) { results.add(from.name()); }
      @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) { results.add("failed"); }
      @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
    };
    picasso.load(uri).into(target);
    for (int i = 0; i < 300 && results.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
    return results;
  }

  @Test
  public void imagesLoadFromTheAppsAssets() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AssetRequestHandler handler = new AssetRequestHandler(app);
    assertTrue(handler.canHandleRequest(new Request.Builder(Uri.parse("file:///android_asset/images/a.png")).build()));
    assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("file:///sdcard/android_asset/a.png")).build()));

    Picasso picasso = new Picasso.Builder(app).build();
    try {
      assertEquals(List.of("DISK"), load(picasso, "file:///android_asset/images/android-logo-mask.png"));
      assertEquals(List.of("failed"), load(picasso, "file:///android_asset/images/none.png"));
    } finally {
      picasso.shutdown();
    }
  }
}
