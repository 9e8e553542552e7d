package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.fenronor.jedai.debugging.export_import.ExportImportActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * F6 share: Export on the export/import screen offers the SDK's database (jedai.db), zipped and served by
 * DebuggingFileProvider, to a mail app through the system chooser; with no database there is nothing to share.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugDataShareTest {

    @Test
    public void sharesTheDatabaseZipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(DebuggingFileProvider.class);
        FragmentActivity activity = Robolectric.buildActivity(ExportImportActivity.class, new Intent(app, ExportImportActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        android.view.View export = activity.findViewById(R.id.exportDatabase);

        export.performClick();
        assertNull("nothing to share without a database", awaitStarted(shadow));

        File database = app.getDatabasePath("jedai.db");
        database.getParentFile().mkdirs();
        byte[] content = "recorded trips".getBytes(StandardCharsets.UTF_8);
        Files.write(database.toPath(), content);
        export.performClick();
        Intent chooser = awaitStarted(shadow);
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fenronor_debugging.fileProvider", zip.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            ZipEntry entry = entries.getNextEntry();
            assertEquals("jedai.db", entry.getName());
            assertArrayEquals(content, entries.readAllBytes());
        }
    }

    /** The share intent is built on the JedAI thread and started from there. */
    private static Intent awaitStarted(ShadowActivity shadow) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent started = shadow.getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(10);
        }
        return null;
    }
}
