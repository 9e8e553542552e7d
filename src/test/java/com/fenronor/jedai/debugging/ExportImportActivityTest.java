package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenronor.jedai.debugging.export_import.ExportImportActivity;
import com.fenronor.jedai.debugging.ui.DebuggingFragment;
import com.fenronor.jedai.debugging.ui.playback.PlaybackFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * F6: the export/import screen opens from its intent with its debugging and playback fragments; importing picks a
 * file through the system picker and copies a chosen .db (served by DebuggingFileProvider) over the SDK's jedai.db,
 * which is refused while storage access is not granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportActivityTest {

    @Test
    public void importsAPickedDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".fenronor_debugging.fileProvider";
        Robolectric.setupContentProvider(DebuggingFileProvider.class);
        File picked = new File(app.getFilesDir(), "backup.db");
        Files.write(picked.toPath(), "recorded trips".getBytes(StandardCharsets.UTF_8));
        Uri uri = DebuggingFileProvider.getFileUri(app, picked);
        assertEquals(authority, uri.getAuthority());

        FragmentActivity activity = Robolectric.buildActivity(ExportImportActivity.class, new Intent(app, ExportImportActivity.class)).setup().get();
        DebuggingFragment debugging = (DebuggingFragment) activity.getSupportFragmentManager().findFragmentByTag("debugging");
        assertNotNull(debugging);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("playback") instanceof PlaybackFragment);

        ShadowActivity shadow = shadowOf(activity);
        debugging.requireView().findViewById(R.id.importDatabase).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("*/*", pick.intent.getType());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Import failed", awaitToast());
        assertFalse(app.getDatabasePath("jedai.db").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        debugging.requireView().findViewById(R.id.importDatabase).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Imported successfully", awaitToast());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(app.getDatabasePath("jedai.db").toPath()));
    }

    private static String awaitToast() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
