package history;

import static app.session.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.dialogs.ParkingDetailsDialog;
import app.session.TestSession;

import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.model.VehicleData;
import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A parking session that was started and stopped is listed in the history from the side menu, and opens its details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void stoppedParkingIsListed() throws Exception {
        TestSession.signIn("600280028");
        MainActivityV2 main = TestSession.startMain(null);
        List<String> done = new CopyOnWriteArrayList<>();
        GallevexServices.ParsedServiceListener replies = new GallevexServices.ParsedServiceListener() {
            @Override public void onServiceSuccess(GallevexServices.Services s, List<? extends Parseable> r) { done.add(s.name()); }
            @Override public void onServiceError(GallevexServices.Services s, GallevexServiceError e) { done.add("error " + s); }
        };
        VehicleData car = new VehicleData();
        car.newPlate = "KR28HIS";
        car.newState = "PL";
        GallevexServices.addVehicle(car, false, replies);
        await(() -> done.contains("PUT_ADD_VEHICLE"));
        GallevexServices.startParking("Gallevex", "KR28HIS", 1, 101, 0, ParkingType.START_STOP, replies);
        await(() -> done.contains("PUT_START_PARKING_SPACE"));
        GallevexServices.stopParking("KR28HIS", replies);
        await(() -> done.size() == 3);
        assertEquals("[PUT_ADD_VEHICLE, PUT_START_PARKING_SPACE, PUT_STOP_PARKING_SPACE]", done.toString());

        HistoryFragment history = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_history_txt, HistoryFragment.class);
        await(() -> history.pendingRequests == 0);
        assertEquals(1, history.entries.size());
        assertEquals("KR28HIS", ((CarStatus) history.entries.get(0)).car_no);
        history.listView.measure(0, 0);
        history.listView.layout(0, 0, 1080, 1920);
        TextView title = history.listView.getChildAt(0).findViewById(android.R.id.text1);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Strefa A - Stare Miasto"));

        history.listView.performItemClick(history.listView.getChildAt(0), 0, 0);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_d_h") instanceof ParkingDetailsDialog);
    }
}
