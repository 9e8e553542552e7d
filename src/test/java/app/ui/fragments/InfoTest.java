package app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.session.GallevexData;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The information screen shows the user's numbers and opens the server's FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void infoShowsAccountAndOpensFaq() throws Exception {
        TestSession.signIn("600260026");
        MainActivityV2 main = TestSession.startMain(null);
        InfoFragment info = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_information_txt, InfoFragment.class);
        assertEquals("48600260026", ((EditText) info.getView().findViewById(R.id.accountNumberEdit)).getText().toString());
        assertEquals(GallevexData.getGallevexUser().account_num,
                ((EditText) info.getView().findViewById(R.id.parkingPointIdEdit)).getText().toString());

        info.getView().findViewById(R.id.faqInfo).performClick();
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(TestSession.backend.baseUrl() + "/pages/faq", faq.getDataString());
    }
}
