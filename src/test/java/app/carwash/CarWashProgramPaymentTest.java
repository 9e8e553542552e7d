package app.carwash;

import static app.testsupport.SignedInApp.await;
import static app.testsupport.SignedInApp.click;
import static app.testsupport.SignedInApp.row;
import static app.testsupport.SignedInApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;
import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;

import app.carwash.ui.PayForCarWashFragment;
import app.carwash.wash.ChargeProgramFragment;
import app.carwash.wash.PayForWwWashCarWashFragment;
import app.session.GallevexData;
import app.testsupport.SignedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user picks the tunnel wash in the city list, is warned that it seems away from it, goes on, buys its second program, and the balance falls by its price. */
@RunWith(RobolectricTestRunner.class)
public class CarWashProgramPaymentTest {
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
    public void boughtProgramLowersTheBalanceByItsPrice() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600190001");
        float before = GallevexData.getGallevexUser().balance;

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gallevex://wash_car_map"))); // the car-wash map keeps the stations it loads
        await(GallevexData::hasCarWashes);
        // as the wash_car_details deep link opens it
        PayForCarWashFragment washes = SignedInApp.show(main, new PayForCarWashFragment());
        await(() -> !washes.locationChooser.getItems().isEmpty());
        int listed = washes.locationChooser.getItems().size();
        int tunnel = -1;
        for (int i = 0; i < washes.locationChooser.getItems().size(); i++) {
            CarWashLocation l = washes.locationChooser.getItems().get(i);
            if (l instanceof WwWashCarWashLocation && ((WwWashCarWashLocation) l).isAutomatic()) tunnel = i;
        }
        assertTrue("no automatic wash in " + washes.locationChooser.getItems(), tunnel >= 0);
        washes.locationChooser.performClick();
        ShadowLooper.idleMainLooper();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, tunnel, tunnel);
        await(() -> washes.currentFragment instanceof PayForWwWashCarWashFragment && washes.currentFragment.isResumed());

        click(washes.currentFragment, R.id.next);
        AlertDialog away = (AlertDialog) ShadowDialog.getLatestDialog(); // no position known: asks before paying
        assertEquals(main.getString(R.string.pgo_carWash_locationWarning), ((TextView) away.findViewById(android.R.id.message)).getText().toString());
        away.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChargeProgramFragment programs = screen(main, ChargeProgramFragment.class);
        await(() -> programs.programAdapter != null);
        row(programs.programList, 1).findViewById(R.id.cost_button).performClick(); // "Wash and wax", 3900 cents
        ShadowLooper.idleMainLooper();
        assertEquals("Wash and wax", programs.selectedProgram.getWashName());
        // the price in whole units: the program's button and the start button
        assertEquals(String.format("%.2f", 39.0) + "\nPLN", ((TextView) row(programs.programList, 1).findViewById(R.id.cost_button)).getText().toString());
        assertEquals(String.format("%.2f", 39.0) + " PLN", programs.startButton.views.subtitle.getText().toString());
        programs.startButton.performClick();

        await(() -> GallevexData.getGallevexUser().balance != before);
        assertEquals(before - 39.00f, GallevexData.getGallevexUser().balance, 0.001f);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Drive into the tunnel when the light turns green.", message.getText().toString().trim());

        PayForCarWashFragment again = SignedInApp.show(main, new PayForCarWashFragment()); // from the stations kept since
        await(() -> !again.locationChooser.getItems().isEmpty());
        assertEquals(listed, again.locationChooser.getItems().size());

        int cities = GallevexData.getCarWashes().getCities().size();
        GallevexData.persistAll(); // as the main screen saves on pause; the next start reads the files back
        GallevexData.carWashes = null;
        GallevexData.loadPersistedData();
        assertTrue(GallevexData.hasCarWashes());
        assertEquals(cities, GallevexData.getCarWashes().getCities().size());
    }
}
