package app.highway;

import static app.testsupport.SignedInApp.await;
import static app.testsupport.SignedInApp.click;
import static app.testsupport.SignedInApp.screen;
import static app.testsupport.SignedInApp.tapRow;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.model.highway.Ticket;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.model.VehicleData;
import com.gallevex.view.LabeledSpinner;

import app.session.GallevexData;
import app.testsupport.SignedInApp;

import java.util.List;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ticket for A4 Mysłowice - Balice is priced and bought for the user's car, listed as active, and refunded. */
@RunWith(RobolectricTestRunner.class)
public class HighwayTicketTest {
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
    public void ticketIsBoughtListedAndRefunded() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600210001");
        addCar("KR777AA");

        // as the ride-type screen opens it
        SelectPrepaidHighwayFragment highway = SignedInApp.show(main, new SelectPrepaidHighwayFragment());
        await(() -> GallevexData.highways != null);
        spinner(highway, R.id.highway_select_spinner_prepaid).setSelectedPosition(0); // A4 Katowice - Kraków
        spinner(highway, R.id.entry_gate_select_spinner_prepaid).setSelectedPosition(0); // Mysłowice
        spinner(highway, R.id.exit_gate_select_spinner_prepaid).setSelectedPosition(2); // Balice
        click(highway, R.id.prepaid_request_ticket);
        Fragment vehicle = screen(main, SelectHighwayVehicleFragment.class);
        await(() -> vehicle.requireView().findViewById(R.id.select_vehicle_continue).isEnabled()); // the one car, preselected
        click(vehicle, R.id.select_vehicle_continue);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // west of UTC
        try {
            click(screen(main, SelectHighwayTicketDateFragment.class), R.id.btn_confirm);
            screen(main, SelectHighwaySummaryFragment.class);
            main.onBackPressed(); // back to the date screen, which reads the stored start
            Fragment date = screen(main, SelectHighwayTicketDateFragment.class);
            long start = GallevexData.getSelectHighwayData().startDate;
            click(date, R.id.start_date_tv);
            click((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pgo_d_a"), R.id.confirm_button);
            assertEquals(start, GallevexData.getSelectHighwayData().startDate); // the same day and time confirmed
            click(date, R.id.btn_confirm);
        } finally {
            TimeZone.setDefault(zone);
        }
        Fragment summary = screen(main, SelectHighwaySummaryFragment.class);
        await(() -> summary.requireView().findViewById(R.id.btn_confirm).isEnabled()); // priced
        click(summary, R.id.btn_confirm);
        click(screen(main, HighwayTicketPurchaseSuccessFragment.class), R.id.getRefreshButton);

        screen(main, HighwayTicketsAndVehiclesFragment.class);
        await(() -> activeTickets(main) != null && activeTickets(main).adapter != null); // loaded from the server
        HighwayTicketsListFragment active = activeTickets(main);
        Ticket ticket = active.adapter.tickets.get(0);
        assertEquals(List.of("KR777AA", "Mysłowice", "Balice"), List.of(ticket.vehicle, ticket.entry_gate, ticket.exit_gate));
        assertEquals(View.GONE, active.emptyStateLayout.getVisibility()); // a ticket is listed: no empty state
        tapRow(active.ticketsList, 0);
        click(screen(main, HighwayTicketFragment.class), R.id.refund_btn);
        DialogFragment refund = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pgo_d_g");
        click(refund, R.id.btn_refund);

        screen(main, HighwayTicketsAndVehiclesFragment.class);
        await(() -> activeTickets(main).adapter != null && activeTickets(main).adapter.tickets.isEmpty());
        assertEquals(View.VISIBLE, activeTickets(main).emptyStateLayout.getVisibility()); // none left: the empty state shows
    }

    /** Registers a car with the e-toll data (type, country), as the vehicle screen does. */
    private static void addCar(String plate) throws InterruptedException {
        VehicleData car = new VehicleData();
        car.newPlate = plate;
        car.nickname = "";
        car.vehicleType = 1;
        car.country_code = "PL";
        boolean[] done = {false};
        GallevexServices.addVehicle(car, false, new GallevexServices.ParsedServiceListener() {
            @Override public void onServiceSuccess(GallevexServices.Services s, List<? extends Parseable> result) {
                GallevexData.setGallevexUser((GallevexUser) result.get(0));
                done[0] = true;
            }
            @Override public void onServiceError(GallevexServices.Services s, GallevexServiceError e) {
                throw new AssertionError(e.getErrorMessage());
            }
        });
        await(() -> done[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T> LabeledSpinner<T> spinner(Fragment screen, int id) {
        return screen.requireView().findViewById(id);
    }

    private static HighwayTicketsListFragment activeTickets(MainActivityV2 main) {
        return (HighwayTicketsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.highway_tickets_and_vehicles_content);
    }
}
