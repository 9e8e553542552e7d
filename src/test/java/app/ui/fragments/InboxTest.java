package app.ui.fragments;

import static app.session.TestSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox from the side menu lists the server's messages under their date. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void welcomeMessageIsListed() throws Exception {
        TestSession.signIn("600250025");
        MainActivityV2 main = TestSession.startMain(null);
        InboxFragment inbox = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_inbox_txt, InboxFragment.class);
        await(() -> inbox.listView.getAdapter() != null);
        assertEquals(2, inbox.listView.getAdapter().getCount()); // the day, then its message
        View message = inbox.listView.getAdapter().getView(1, null, inbox.listView);
        assertEquals("Welcome", ((TextView) message.findViewById(android.R.id.text1)).getText().toString());
    }
}
