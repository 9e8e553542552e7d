package app.garage;

import static app.testsupport.SignedInApp.await;
import static app.testsupport.SignedInApp.click;
import static app.testsupport.SignedInApp.screen;
import static app.testsupport.SignedInApp.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;
import com.gallevex.barcodescanning.BarcodeScanningActivity;
import com.gallevex.view.GaragesTicketInfoView;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import app.account.ParkingMapFragment;
import app.garage.ticket.GarageExitQrCodeFragment;
import app.garage.ticket.GarageTicketNoFragment;
import app.garage.ticket.GarageTicketNotRecognizedFragment;
import app.garage.ticket.GarageTicketPayFragment;
import app.garage.ticket.GaragesMainFragment;
import app.garage.ticket.PaidGarageTicketFragment;
import app.garages.KckParkingFragment;
import app.session.GallevexData;
import app.testsupport.SignedInApp;

import fragments.garage.GaragesHistoryFragment;
import garage.GaragesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * At the Dejw garage an unknown ticket number shows the not-recognized screen; the right one (100001) is priced
 * and paid, the map's paid-ticket banner opens its exit QR code, and the garages history lists the paid ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageTicketTest {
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
    public void typedTicketIsPricedPaidAndOpensTheExitQr() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600220001");

        // as the map's gated-area entry opens it
        click(SignedInApp.show(main, new GaragesMainFragment()), R.id.garages_warsaw);
        KckParkingFragment kck = screen(main, KckParkingFragment.class);
        // the scan screen: camera allowed, a back camera on the device, the ML Kit scanner picked in the screen's choice
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240)).build());
        shadowOf((CameraManager) main.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        main.toolbarRightButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(kck, R.id.btnScan);
        BarcodeScanningActivity scanner =
                Robolectric.buildActivity(BarcodeScanningActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListenableFuture<ProcessCameraProvider> cameras = ProcessCameraProvider.getInstance(scanner);
        await(() -> cameras.isDone() && Futures.getUnchecked(cameras).getAvailableCameraInfos().get(0).getCameraState()
                .getValue().getType() == CameraState.Type.OPEN);
        click(kck, R.id.btnForgotTicket);
        submitTicketNo(main, "999999");
        Fragment unknown = screen(main, GarageTicketNotRecognizedFragment.class);
        assertTrue(((TextView) unknown.requireView().findViewById(R.id.ticketText)).getText().toString().contains("999999"));

        click(unknown, R.id.garageTicketEnterManually);
        submitTicketNo(main, "100001");
        Fragment pay = screen(main, GarageTicketPayFragment.class);
        GaragesTicketInfoView info = pay.requireView().findViewById(R.id.ticketInfoView);
        info.ticket.convenience_fee = 2.0; // the backend quotes no fees: a ticket that has both, shown in their value views
        info.ticket.payment_surcharge = 0.5;
        info.initView(info.ticket);
        assertEquals(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(2.0), ((TextView) info.findViewById(R.id.convenience_fee_value)).getText().toString());
        assertEquals(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(0.5), ((TextView) info.findViewById(R.id.surcharge_fee_value)).getText().toString());
        click(pay, R.id.garageTicketPayNow); // the backend takes only the price it quoted

        ParkingMapFragment map = screen(main, ParkingMapFragment.class);
        await(() -> map.garagesPaidInfoView != null && map.garagesPaidInfoView.getVisibility() == View.VISIBLE);
        map.garagesPaidInfoView.performClick();
        Fragment exit = screen(main, GarageExitQrCodeFragment.class);
        ImageView qr = exit.requireView().findViewById(R.id.exit_qr_code_image);
        await(() -> qr.getDrawable() != null);
        assertEquals(View.VISIBLE, exit.requireView().findViewById(R.id.leave_until_date).getVisibility());
        assertEquals("100001", com.gallevex.utils.AppPreferences.getGaragesPaidTicketNo(main));

        // the map's garages entry, history tab: the paid ticket, which opens its own screen
        GaragesFragment garages = SignedInApp.show(main, new GaragesFragment());
        click(garages, R.id.garages_history_tab);
        await(() -> history(garages) != null && history(garages).adapter != null);
        GaragesHistoryFragment history = history(garages);
        assertEquals("100001", history.adapter.tickets.get(0).ticket_number);
        tapRow(history.recyclerView, 0);
        screen(main, PaidGarageTicketFragment.class);
    }

    private static GaragesHistoryFragment history(GaragesFragment garages) {
        Fragment tab = garages.getChildFragmentManager().findFragmentById(R.id.garages_content);
        return tab instanceof GaragesHistoryFragment ? (GaragesHistoryFragment) tab : null;
    }

    private static void submitTicketNo(MainActivityV2 main, String number) throws InterruptedException {
        Fragment entry = screen(main, GarageTicketNoFragment.class);
        ((EditText) entry.requireView().findViewById(R.id.ticket_no_input)).setText(number);
        click(entry, R.id.ticket_no_submit_button);
    }
}
