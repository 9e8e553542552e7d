package com.gallevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import backend.BackendServer;
import backend.RenlazaServer;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.GallevexServices.Services;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.ParkingType;
import com.gallevex.model.VehicleData;
import com.gallevex.service.BackgroundService;

import app.session.GallevexData;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the backend replacement on 127.0.0.1 and a driver signed up through it the way
 * LoginViewModel stores a PUT_CODE_VALIDATION reply, with one vehicle added through PUT_ADD_VEHICLE.
 */
public final class SignedInDriver {
    public static final String CAR = "KR4TEST";

    private SignedInDriver() {
    }

    public static BackendServer startBackend() {
        BackendServer backend = BackendServer.start(0);
        backend.renlazaUrl(RenlazaServer.start(0).baseUrl());
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    public static void stopBackend(BackendServer backend) {
        System.clearProperty(GallevexApplication.BASE_URL_PROPERTY);
        backend.stop();
    }

    private static int signUps;

    /** Signs up a new phone number (the SMS code is read from the backend's log) and adds vehicle CAR. */
    public static GallevexUser signUpWithCar() throws Exception {
        String phone = String.format("6004%05d", ++signUps);
        GallevexData.clear(false);
        GallevexData.authToken = null;
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { log.write(b); console.write(b); }
        }, true));
        String code;
        try {
            GallevexData.setGallevexUser((GallevexUser) call(l -> GallevexServices.registerPhone("48", phone, l)).get(0));
            Matcher sms = Pattern.compile("\\+48 " + phone + ": your code is (\\d{4})").matcher(log.toString());
            assertTrue(log.toString(), sms.find());
            code = sms.group(1);
        } finally {
            System.setOut(console);
        }
        // as LoginViewModel: PUT_VERIFY_CODE stores phone and code, then PUT_CODE_VALIDATION signs in
        GallevexData.setGallevexUser((GallevexUser) call(l -> GallevexServices.verifyCode(code, phone, "48", l)).get(0));
        GallevexData.setPhone("48" + phone);
        GallevexData.setCode(code);
        GallevexUser user = (GallevexUser) call(l -> GallevexServices.sendCode("48", phone, "", code, -1, false, false, l)).get(0);
        GallevexApplication.savePreference("FMCtoken", user.token);
        GallevexData.setGallevexUser(user);
        VehicleData car = new VehicleData();
        car.newPlate = CAR;
        car.nickname = "";
        GallevexData.setGallevexUser((GallevexUser) call(l -> GallevexServices.addVehicle(car, true, l)).get(0));
        GallevexData.setCities((List) call(l -> GallevexServices.getCities(l, "Gallevex")));
        GallevexData.persistAll();
        return GallevexData.getGallevexUser();
    }

    private static ActivityController<MainActivityV2> main;

    /** Starts the main screen as Android would (bound to the real BackgroundService), with this intent. */
    public static MainActivityV2 startMain(Intent intent) {
        bindableBackgroundService();
        main = Robolectric.buildActivity(MainActivityV2.class, intent).setup();
        return main.get();
    }

    /** Closes the main screen, so it is no longer the app's front activity for the next test. */
    public static void closeMain() {
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    /**
     * Lets MainActivityV2's bindService reach the real BackgroundService: Robolectric binds only to
     * a binder registered for the component, so the service is created and its binder registered.
     */
    public static BackgroundService bindableBackgroundService() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, BackgroundService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundService.class), binder);
        return service;
    }

    /** The newest dialog on screen holding a view with this id (other prompts may be open above it). */
    public static Dialog shownDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        return null;
    }

    /** Parks CAR through the app's own request, for tests that start from a parked car. */
    public static CarStatus park(int zoneId, int minutes) throws Exception {
        CarStatus status = (CarStatus) call(l -> GallevexServices.startParking("Gallevex", CAR, 1, zoneId, minutes,
                minutes > 0 ? ParkingType.SELECT_TIME : ParkingType.START_STOP, l)).get(0);
        GallevexData.putVehicle(status);
        GallevexData.persistAll();
        return status;
    }

    public interface Request {
        void send(GallevexServices.ParsedServiceListener listener) throws Exception;
    }

    /** Sends one request and waits for its parsed reply; a service error fails the test. */
    public static List<? extends Parseable> call(Request request) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.send(new GallevexServices.ParsedServiceListener() {
            @Override public void onServiceSuccess(Services service, List<? extends Parseable> result) {
                reply.set(result);
            }

            @Override public void onServiceError(Services service, GallevexServiceError error) {
                reply.set(service + ": " + (error == null ? null : error.getErrorMessage()));
            }
        });
        await(() -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof List);
        return (List<? extends Parseable>) reply.get();
    }

    /** Runs the main looper (and its clock) until the condition holds: replies come over the network. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
