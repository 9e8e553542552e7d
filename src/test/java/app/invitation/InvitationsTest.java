package app.invitation;

import static app.session.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.ModalActivity;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 'Invite' makes an invitation link; the invitations list shows it, and cancelling removes it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void invitationIsMadeListedAndCancelled() throws Exception {
        TestSession.signIn("600230023");
        MainActivityV2 main = TestSession.startMain(null);
        main.findViewById(R.id.gallevex_tv_menu_invite_new_driver_txt).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ModalActivity modal = Robolectric.buildActivity(ModalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        InviteFragment invite = (InviteFragment) modal.getSupportFragmentManager().findFragmentById(R.id.modal_container);
        await(() -> invite.linkField.getText().length() > 0);
        String link = invite.linkField.getText().toString();
        assertTrue(link, link.startsWith(TestSession.backend.baseUrl() + "/pages/invite-"));

        modal.findViewById(R.id.howItWorksButton).performClick();
        Intent next = shadowOf(modal).getNextStartedActivity();
        ModalActivity listModal = Robolectric.buildActivity(ModalActivity.class, next).setup().get();
        InvitationsListFragment list = (InvitationsListFragment) listModal.getSupportFragmentManager().findFragmentById(R.id.modal_container);
        await(() -> list.adapter != null);
        assertEquals(1, list.adapter.getItemCount());
        list.invitationList.measure(0, 0);
        list.invitationList.layout(0, 0, 1080, 1920);
        list.invitationList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancelInvitation).performClick();
        await(() -> list.adapter.getItemCount() == 0);
    }
}
