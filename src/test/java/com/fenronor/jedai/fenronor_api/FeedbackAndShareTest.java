package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.sdk_state.SdkState;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A9 queries that the core answers now: version (FenronorApiCallsTest), feedback and share. While the SDK runs
 * fully, the feedback is a zip of the SDK's database, and share offers the debug data through the system chooser;
 * while it is not in full operation both are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndShareTest {
    @Test
    public void feedbackZipsTheDatabaseAndShareOffersItWhileRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkPastKeyCheck.start();
        File database = app.getDatabasePath("jedai.db");
        database.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(database, null);
        db.execSQL("CREATE TABLE visit (id INTEGER PRIMARY KEY)");
        db.close();
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        BlockingQueue<String> paths = new LinkedBlockingQueue<>();
        FenronorApi.generateFeedback(errors::add, paths::add);
        assertNotNull("refused while not in sight", errors.poll(10, TimeUnit.SECONDS));

        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight: the SDK runs fully
        for (int i = 0; i < 500 && FenronorApi.getJedAIStatus() != SdkState.RUNNING; i++) Thread.sleep(20);
        FenronorApi.generateFeedback(errors::add, paths::add);
        String path = paths.poll(10, TimeUnit.SECONDS);
        assertNotNull(String.valueOf(errors.poll()), path);
        try (ZipFile zip = new ZipFile(path)) {
            assertEquals(List.of("jedai.db"), zip.stream().map(e -> e.getName()).toList());
        }

        BlockingQueue<Object> shared = new LinkedBlockingQueue<>();
        FenronorApi.share(app, errors::add, shared::add);
        assertNotNull(String.valueOf(errors.poll()), shared.poll(10, TimeUnit.SECONDS));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class));
        assertNull(errors.poll());
    }
}
