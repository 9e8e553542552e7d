package com.fenronor.jedai.ms_encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.fenronor.jedai.extension.DeepMs;
import com.fenronor.jedai.extension.MsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * C4: DeepMs' encoded enrichment turns the stored microsegments into MsEncoding vectors: the name becomes
 * "P" + MurmurHash3 of it, a text value one hash per lower-cased comma token, a number its scaled value; the home
 * Wi-Fi entries stay out without the Wi-Fi config. Expected hashes are MurmurHash3_x86_32 reference values
 * (worked out apart from the code) for the code's seeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncodedEnrichmentTest {
    @Test
    public void storedMicrosegmentsAreEncodedIntoHashedVectors() {
        Application app = RuntimeEnvironment.getApplication();
        MsList.MsEntry.MainKeyboardLanguage.setValue(app, "DE, en, ");
        MsList.MsEntry.LanguagesNumber.setValue(app, 10);
        MsList.MsEntry.HomeWifi300To900LinkSpeedPercentage.setValue(app, 40);

        Map<String, ? extends List<Double>> encoded = DeepMs.getEncodedEnrichment(app);

        assertEquals(Arrays.asList(3956960684.0, 3451671732.0), encoded.get("P2854236328"));
        assertEquals(4.532761, encoded.get("P106264005").get(0), 1e-9);
        assertFalse(encoded.containsKey("P748063382")); // the home Wi-Fi entry
    }
}
