package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.os.LocaleListCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // library code: no need for the app's own start-up
public class LocaleMergerTest {
  @Test
  public void firstListLeadsAndRepeatsAreDropped() {
    LocaleListCompat app = LocaleListCompat.forLanguageTags("pl-PL,en-US");
    LocaleListCompat system = LocaleListCompat.forLanguageTags("en-US,de-DE,pl-PL");
    assertEquals("pl-PL,en-US,de-DE", LocaleMerger.mergeLocalesSafe(app, system).toLanguageTags());
    assertTrue(LocaleMerger.mergeLocalesSafe(LocaleListCompat.getEmptyLocaleList(), system).isEmpty());
  }
}
