package app.fenlator;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;

import backend.BackendServer;
import backend.SettledCharges;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.UserLocation;
import com.gallevex.MainActivityV2;
import com.gallevex.SignedInDriver;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.ParkingType;

import app.account.ParkingMapFragment;
import app.session.GallevexData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A subscriber parks where the phone is; the map, opened again, marks the parked car there, and its
 * find-my-car button shows the car's card over the map.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyCarTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend();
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
    public void findMyCarShowsTheParkedCarsCard() throws Exception {
        GallevexUser user = SignedInDriver.signUpWithCar();
        SignedInDriver.call(l -> GallevexServices.updateAdditionalServices(3, 1, l)); // subscribes
        SettledCharges.settle(backend, user.account_num); // the subscription's charge paid (the replacement takes no payments)
        GallevexData.setGallevexUser((GallevexUser) SignedInDriver.call(GallevexServices::login).get(0));
        GallevexData.persistAll();

        Location here = new Location("fused"); // the phone's position, in zone A
        here.setLatitude(50.0614);
        here.setLongitude(19.9366);
        here.setAccuracy(5);
        UserLocation.getInstance().onLocationChanged(here);

        MainActivityV2 first = SignedInDriver.startMain(new Intent());
        await(() -> map(first) != null && map(first).viewHolder != null);
        first.startParking(GallevexData.getCarByName(CAR), 1, 101, 0, ParkingType.START_STOP, null); // as the confirm dialog's Park does
        await(() -> GallevexData.getCarByName(CAR).parked);
        SignedInDriver.closeMain();

        MainActivityV2 main = SignedInDriver.startMain(new Intent()); // the app opened again later
        await(() -> map(main) != null && map(main).parkedMarker != null);
        assertEquals(50.0614, map(main).parkedMarker.getPosition().getLatitude(), 1e-6);

        map(main).viewHolder.fenlaTorButton.performClick();
        await(() -> map(main).fenlaTorView != null);
        FenlaTorCardView card = map(main).fenlaTorView;
        assertSame(map(main).mapContainer, card.getParent());
        assertEquals(CAR, card.carNo);
        assertTrue(card.isShown());

        // a picture of the spot, as the camera's result hands it over; the card opened again shows it
        BitmapDrawable picture = new BitmapDrawable(main.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        FenlaTorCardView.setFmcPictureBitmap(picture);
        assertTrue(GallevexApplication.getBooleanPref("FMCpic_", false)); // the flag MainActivityV2 reads at start
        card.findViewById(R.id.bookmakerBarHigh3).performClick();
        map(main).viewHolder.fenlaTorButton.performClick();
        await(() -> map(main).fenlaTorView != card);
        assertSame(picture, map(main).fenlaTorView.pictureImage.getDrawable());
    }

    private static ParkingMapFragment map(MainActivityV2 main) {
        return (ParkingMapFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
