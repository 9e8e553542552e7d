package app.fuel;

import static app.testsupport.SignedInApp.await;
import static app.testsupport.SignedInApp.click;
import static app.testsupport.SignedInApp.screen;
import static app.testsupport.SignedInApp.tapRow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;

import app.fuel.screens.FuelCompletedFragment;
import app.fuel.screens.FuelStationsListFragment;
import app.fuel.screens.SelectFuelPumpFragment;
import app.fuel.screens.SelectFuelTypeFragment;
import app.fuel2.FuelReservationFragment;
import app.testsupport.SignedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * At station ST1 a post-paid pump (2, with a finished fill) leads to the open order, which is paid and completed;
 * a pre-paid pump (3) leads to the amount screen and a started reservation that runs to its end.
 */
@RunWith(RobolectricTestRunner.class)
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

        pickFuel(main, 1); // pump 2: post-paid
        FuelPostpaidConfirmFragment confirm = screen(main, FuelPostpaidConfirmFragment.class); // the fill waits for payment
        assertEquals(32.5 * 6.29, confirm.inputData.amount, 0.01);
        click(confirm, confirm.payButton.getId());
        FuelCompletedFragment completed = screen(main, FuelCompletedFragment.class);
        assertEquals(confirm.inputData.amount, completed.fuelSession.amount, 0.005);
        assertEquals(32.5, completed.fuelSession.quantity, 0.001);

        pickFuel(main, 2); // pump 3: pre-paid
        app.fuel2.FuelPostpaidSummaryFragment amount = screen(main, app.fuel2.FuelPostpaidSummaryFragment.class);
        click(amount, R.id.confirmBtn);
        FuelReservationFragment reservation = screen(main, FuelReservationFragment.class);
        TextView title = reservation.requireView().findViewById(R.id.title);
        await(() -> main.getString(R.string.fuel_status_done_title).equals(title.getText().toString())); // polled to the end
        assertEquals(View.VISIBLE, reservation.requireView().findViewById(R.id.sessionView).getVisibility());
    }

    /** Stations list (as the map's fuel button opens it) -> station ST1 -> pump at pumpIndex -> its first product. */
    private static void pickFuel(MainActivityV2 main, int pumpIndex) throws InterruptedException {
        FuelStationsListFragment stations = SignedInApp.show(main, new FuelStationsListFragment());
        await(() -> stations.adapter != null);
        int st1 = -1;
        for (int i = 0; i < stations.adapter.stations.size(); i++)
            if ("ST1".equals(stations.adapter.stations.get(i).stationId)) st1 = i;
        tapRow(stations.recyclerView, st1);
        SelectFuelPumpFragment pumps = screen(main, SelectFuelPumpFragment.class);
        tapRow(pumps.recyclerView, pumpIndex);
        SelectFuelTypeFragment types = screen(main, SelectFuelTypeFragment.class);
        tapRow(types.recyclerView, 0);
    }
}
