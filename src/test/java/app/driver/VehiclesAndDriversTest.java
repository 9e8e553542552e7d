package app.driver;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import app.session.GallevexData;
import app.session.TestSession;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From 'my cars' a vehicle with an empty plate is refused, two are added, one edited, one deleted; a driver is added. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesAndDriversTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void vehiclesAreAddedEditedAndDeletedAndADriverIsAdded() throws Exception {
        TestSession.signIn("600180018");
        MainActivityV2 main = TestSession.startMain(null);
        VehiclesAndDriversFragment screen = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_mycars_txt, VehiclesAndDriversFragment.class);

        VehicleFragment form = addVehicleForm(main, screen);
        form.submitButton.performClick(); // empty plate
        Dialog refused = TestSession.awaitMessageDialog();
        assertEquals(main.getString(R.string.dialog_plateUserNeeded), TestSession.message(refused));
        refused.dismiss();
        assertSame(form, main.getFragmentChanger().getCurrentFragment());

        submit(form, "KR1AB23", "Blue");
        screen = awaitScreen(main, VehiclesAndDriversFragment.class);
        submit(addVehicleForm(main, screen), "KR9ZZ99", "Van");
        screen = awaitScreen(main, VehiclesAndDriversFragment.class);
        VehiclesListFragment list = (VehiclesListFragment) screen.getChildFragmentManager().findFragmentByTag("VehiclesListFragment");
        assertEquals(List.of("KR1AB23", "KR9ZZ99"), plates());
        assertEquals(2, list.adapter.getItemCount());

        row(list, 0).performClick();
        VehicleFragment edit = awaitScreen(main, VehicleFragment.class);
        await(() -> edit.submitButton.isEnabled());
        assertEquals("KR1AB23", edit.plateInput.getText().toString());
        edit.nicknameInput.setText("Red");
        edit.submitButton.performClick();
        screen = awaitScreen(main, VehiclesAndDriversFragment.class);
        assertEquals("Red", GallevexData.getGallevexUser().carsStatus.get(0).nickName);

        list = (VehiclesListFragment) screen.getChildFragmentManager().findFragmentByTag("VehiclesListFragment");
        row(list, 1).findViewById(R.id.deleteButton).performClick();
        TestSession.awaitMessageDialog().findViewById(android.R.id.button1).performClick(); // confirm the delete
        await(() -> plates().equals(List.of("KR1AB23")));

        DriversListFragment drivers = (DriversListFragment) screen.getChildFragmentManager().findFragmentByTag("DriversListFragment");
        drivers.getView().findViewById(R.id.addUserLink).performClick();
        DriverEditFragment driver = awaitScreen(main, DriverEditFragment.class);
        driver.firstNameInput.setText("Jan");
        driver.lastNameInput.setText("Kowalski");
        driver.phoneInput.setText("600999111");
        driver.submitButton.performClick();
        awaitScreen(main, VehiclesAndDriversFragment.class);
        assertEquals("600999111", GallevexData.getGallevexUser().driverInformation.get(0).phone);
    }

    private static VehicleFragment addVehicleForm(MainActivityV2 main, VehiclesAndDriversFragment screen) throws InterruptedException {
        screen.getView().findViewById(R.id.addCar).performClick();
        VehicleFragment form = awaitScreen(main, VehicleFragment.class);
        await(() -> form.submitButton.isEnabled()); // vehicle types, countries and highways loaded
        return form;
    }

    private static void submit(VehicleFragment form, String plate, String nickname) {
        form.plateInput.setText(plate);
        form.plateConfirmInput.setText(plate);
        form.nicknameInput.setText(nickname);
        form.submitButton.performClick();
    }

    private static android.view.View row(VehiclesListFragment list, int position) {
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> plates() {
        return GallevexData.getGallevexUser().carsStatus.stream().map(c -> c.car_no).collect(Collectors.toList());
    }
}
