/*
 * Hosts one of two invitation screens in a single container, chosen by an integer extra stored
 * under viewIndexKey. typeSecond shows the invitations list and typeFirst the invite form, and a
 * screen-view event is logged once the screen is set up.
 */
package com.gallevex;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.invitation.InvitationsListFragment;
import app.invitation.InviteFragment;
import app.platform.BaseActivity;

import com.belnenor.pangousa.app.analytics.AnalyticsTracker;

public class ModalActivity extends BaseActivity {

    public static String viewIndexKey = "pgo_activity_viewIndex";

    public static int typeFirst = 1;
    public static int typeSecond = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_activity);

        if (getIntent() != null) {
            Bundle args = getIntent().getExtras();
            if (args != null){
                // getInt returns 0 when the key is absent, and 0 matches neither type.
                int viewIndex = args.getInt(viewIndexKey);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (viewIndex == typeSecond){
                    transaction.replace(R.id.modal_container, new InvitationsListFragment());
                }else if(viewIndex == typeFirst){
                    transaction.replace(R.id.modal_container, new InviteFragment());
                }else{
                    // An unknown index leaves the container empty and also skips the screen-view
                    // log below.
                    return;
                }
                transaction.commit();
            }
        }

        // Reached when there is no intent, no extras, or a fragment was committed.
        AnalyticsTracker analyticsTracker = new AnalyticsTracker(this);
        analyticsTracker.logScreenView("Modal Activity", "ModalActivity");
    }
}
