package com.gallevex;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import android.content.Intent;

import backend.BackendServer;

import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.model.user.GallevexUser;

import app.account.ParkingMapFragment;
import app.payment.DebtDialogFragment;
import app.session.GallevexData;
import callerix.CalleRixFragment;
import callerix.PremiumExplanationFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map's "I moved" button offers the premium subscription to a user without it; once
 * subscribed, an unpaid charge that must be paid (the replacement takes no payments) stops the
 * user at the debt dialog before the "I moved" settings.
 */
@RunWith(RobolectricTestRunner.class)
public class IMovedGateTest {
    private static BackendServer backend;

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
    }

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend(); // before the app reads its base URL
    }

    @After
    public void closeScreen() {
        SignedInDriver.closeMain();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void iMovedIsForSubscribersOnly() throws Exception {
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> map(activity) != null && map(activity).viewHolder != null);
        assertFalse(GallevexData.getGallevexUser().isGallevexProUser());
        map(activity).viewHolder.iMovedButton.performClick();
        await(() -> shown(activity, PremiumExplanationFragment.class));
        SignedInDriver.closeMain();

        SignedInDriver.call(l -> GallevexServices.updateAdditionalServices(3, 1, l));
        GallevexData.setGallevexUser((GallevexUser) SignedInDriver.call(GallevexServices::login).get(0));
        assertTrue(GallevexData.getGallevexUser().isGallevexProUser());
        MainActivityV2 again = SignedInDriver.startMain(new Intent());
        await(() -> map(again) != null && map(again).viewHolder != null);
        map(again).viewHolder.iMovedButton.performClick();
        await(() -> again.getSupportFragmentManager().findFragmentByTag("pgo_d_j") instanceof DebtDialogFragment);
        assertFalse(shown(again, CalleRixFragment.class));
    }

    private static boolean shown(MainActivityV2 activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
