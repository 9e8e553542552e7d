package app.fuel;

import static app.testsupport.SignedInApp.await;
import static app.testsupport.SignedInApp.click;
import static app.testsupport.SignedInApp.screen;
import static app.testsupport.SignedInApp.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendServer;

import com.android.volley.RequestQueue;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.gallevex.MainActivityV2;

import app.fuel.screens.FuelCompletedFragment;
import app.fuel.screens.FuelStationsListFragment;
import app.fuel.screens.SelectFuelPumpFragment;
import app.fuel.screens.SelectFuelTypeFragment;
import app.fuel2.FuelReservationFragment;
import app.testsupport.SignedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * At station ST1 a post-paid pump (2, with a finished fill) leads to the open order, which is paid and completed;
 * a pre-paid pump (3) leads to the amount screen and a started reservation that runs to its end.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the approval case pays ST1's seeded fill, then restarts the backend, before the case that pays it too
public class FuelAtPumpTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SignedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInApp.stopBackend(backend);
    }

    @Test
    public void postPaidOrderIsPaidAndPrePaidRefuellingStarts() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600200001");

        pickFuel(main, "ST1", 1); // pump 2: post-paid
        FuelPostpaidConfirmFragment confirm = screen(main, FuelPostpaidConfirmFragment.class); // the fill waits for payment
        assertEquals(32.5 * 6.29, confirm.inputData.amount, 0.01);
        click(confirm, confirm.payButton.getId());
        FuelCompletedFragment completed = screen(main, FuelCompletedFragment.class);
        assertEquals(confirm.inputData.amount, completed.fuelSession.amount, 0.005);
        assertEquals(32.5, completed.fuelSession.quantity, 0.001);

        pickFuel(main, "ST1", 2); // pump 3: pre-paid
        app.fuel2.FuelPostpaidSummaryFragment amount = screen(main, app.fuel2.FuelPostpaidSummaryFragment.class);
        click(amount, R.id.confirmBtn);
        FuelReservationFragment reservation = screen(main, FuelReservationFragment.class);
        TextView title = reservation.requireView().findViewById(R.id.title);
        await(() -> main.getString(R.string.fuel_status_done_title).equals(title.getText().toString())); // polled to the end
        assertEquals(View.VISIBLE, reservation.requireView().findViewById(R.id.sessionView).getVisibility());
    }

    @Test
    public void statusArrivingAfterTheUserLeftIsDropped() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600200002");
        pickFuel(main, "ST2", 1); // pump 2: post-paid, a finished fill
        FuelPostpaidConfirmFragment confirm = screen(main, FuelPostpaidConfirmFragment.class);
        click(confirm, confirm.payButton.getId());
        String processing = main.getString(R.string.fuel_postpaid_processing);
        await(() -> processing.equals(confirm.payButton.messageView.getText().toString())); // the next status is the last
        boolean[] sent = {false};
        RequestQueue.RequestEventListener queued = (request, event) ->
                sent[0] |= event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/getFuelStatus");
        GallevexApplication.getRequestQueue().addRequestEventListener(queued);
        while (!sent[0]) shadowOf(Looper.getMainLooper()).runOneTask(); // up to that status request
        GallevexApplication.getRequestQueue().removeRequestEventListener(queued);
        Thread.sleep(500); // its reply waits on the main thread
        main.onBackPressed(); // just then the user leaves the screen
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper(); // the reply comes while the screen is being removed
        assertNull(confirm.getFragmentChanger().state.pendingFragment); // the screen left queues no completed screen
    }

    @Test
    public void approvalAnsweredWhileTheAppIsAwayPollsOnlyOnceBack() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600200003");
        try {
            pickFuel(main, "ST1", 1); // pump 2: post-paid, a finished fill
            FuelPostpaidConfirmFragment confirm = screen(main, FuelPostpaidConfirmFragment.class);
            click(confirm, confirm.payButton.getId());
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // the user leaves while the payment is sent
            int[] polls = {0};
            RequestQueue.RequestEventListener queued = (request, event) ->
                    polls[0] += event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/getFuelStatus") ? 1 : 0;
            GallevexApplication.getRequestQueue().addRequestEventListener(queued);
            await(() -> confirm.pollingPending); // the reply: approval pending
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            GallevexApplication.getRequestQueue().removeRequestEventListener(queued);
            assertEquals(0, polls[0]); // nothing polls while the screen is paused
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume"));
            screen(main, FuelCompletedFragment.class); // back in the app, polling runs to the statement
        } finally {
            SignedInApp.stopBackend(backend); // the next case meets the seeded fills again
            backend = SignedInApp.startBackend();
        }
    }

    /** Stations list (as the map's fuel button opens it) -> station -> pump at pumpIndex -> its first product. */
    private static void pickFuel(MainActivityV2 main, String station, int pumpIndex) throws InterruptedException {
        FuelStationsListFragment stations = SignedInApp.show(main, new FuelStationsListFragment());
        await(() -> stations.adapter != null);
        int at = -1;
        for (int i = 0; i < stations.adapter.stations.size(); i++)
            if (station.equals(stations.adapter.stations.get(i).stationId)) at = i;
        tapRow(stations.recyclerView, at);
        SelectFuelPumpFragment pumps = screen(main, SelectFuelPumpFragment.class);
        tapRow(pumps.recyclerView, pumpIndex);
        SelectFuelTypeFragment types = screen(main, SelectFuelTypeFragment.class);
        tapRow(types.recyclerView, 0);
    }
}
