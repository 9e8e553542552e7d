package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.LocaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * B13 keyboard languages: the daily work publishes the device's first two languages and countries, their number
 * and whether the user is multilingual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardLanguagesTest {
    @Test
    public void deviceLanguagesBecomeLanguageMicrosegments() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.setLocales(LocaleList.forLanguageTags("de-AT,en-GB,fr-FR"));
        Resources.getSystem().updateConfiguration(config, null);

        DeepMs.updateKeyboardLanguages(app);

        assertEquals("de", latest(app, MsList.MsEntry.MainKeyboardLanguage));
        assertEquals("at", latest(app, MsList.MsEntry.MainKeyboardCountry));
        assertEquals("en", latest(app, MsList.MsEntry.SecondKeyboardLanguage));
        assertEquals("gb", latest(app, MsList.MsEntry.SecondKeyboardCountry));
        assertEquals("3", latest(app, MsList.MsEntry.LanguagesNumber));
        assertEquals(MsList.DeepTrue, latest(app, MsList.MsEntry.Multilingual));
    }

    private static String latest(Application app, MsList.MsEntry entry) {
        try (Cursor c = LocalDatabase.getInstance(app).rawQuery(
                "SELECT COALESCE(StringValue, IntegerValue) FROM stats_data WHERE Name = ? ORDER BY rowid DESC", entry.Name())) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
