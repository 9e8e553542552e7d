package performance;

import static app.testsupport.SignedInApp.await;
import static org.junit.Assert.assertEquals;

import app.testsupport.SignedInApp;

import backend.BackendServer;
import backend.RecordingServer;

import com.bravemex.core.EventType;
import com.bravemex.core.SDK;
import com.gallevex.login.LoginActivityV2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import lr.Shared;
import lr.metrics.Metrics;
import lr.performance.Performance.AppStartTiming;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import telemetry.PageMetrics;

/**
 * Telemetry: from the app's start, the recorder runs the frame and memory trackers while a screen is shown; the login
 * screen's slow frame (its main thread busy for a second) and heap samples are sent under its URL once the next
 * screen shows, and reach the uploaded batches. App-start timings keep their fields on the wire.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private static BackendServer backend;
    private static RecordingServer recording;

    @BeforeClass
    public static void startServers() {
        backend = SignedInApp.startBackend();
        recording = RecordingServer.start(0);
        System.setProperty(SDK.SERVER_URL_PROPERTY, recording.baseUrl()); // before the app starts the recorder
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty(SDK.SERVER_URL_PROPERTY);
        recording.stop();
        SignedInApp.stopBackend(backend);
    }

    @Test
    public void aShownScreensSlowFrameAndHeapSamplesAreUploadedUnderItsUrl() throws Exception {
        ActivityController<LoginActivityV2> login = Robolectric.buildActivity(LoginActivityV2.class).setup();
        Thread.sleep(1200); // the screen's main thread is busy: the frame begun at the first tick is slow
        ShadowLooper.idleMainLooper(); // the frame is drawn
        Thread.sleep(300); // the next tick measures it
        login.pause();
        SignedInApp.signInAndOpenMain("600170003"); // the main screen shows: the login screen's metrics are sent
        String url = LoginActivityV2.class.getName();
        Metrics.Metric slowFrames = Metrics.Metric.newBuilder()
                .setMetricType(Metrics.Metric.MetricType.mobileFrameRenderTime).putExtra("url", url).build();
        PageMetrics heap = PageMetrics.newBuilder().setUrl(url).build();
        await(() -> {
            SDK.flush(); // until the next screen's first ticks have sent them
            return sent(EventType.Metric, Metrics.Metric::newBuilder).stream()
                    .anyMatch(m -> m.getMeasurementsCount() > 0 && m.clearMeasurements().build().equals(slowFrames))
                    && sent(EventType.Memory, PageMetrics::newBuilder).stream()
                    .anyMatch(m -> m.getMeasurementsCount() > 0 && m.clearMeasurements().build().equals(heap));
        });

        AppStartTiming start = AppStartTiming.newBuilder().setType(AppStartTiming.AppStartType.APP_WARM_START)
                .setUrl("A").addMeasurements(AppStartTiming.Measurement.newBuilder().setTimestamp(5)
                        .setType(AppStartTiming.Measurement.MeasurementType.ACTIVITY_RESUMED)).build();
        AppStartTiming read = AppStartTiming.newBuilder().mergeFrom(start.toByteString()).build();
        assertEquals(start, read);
        assertEquals(AppStartTiming.Measurement.MeasurementType.ACTIVITY_RESUMED, read.getMeasurements(0).getType());
    }

    /** The uploaded events of this type, read into builders. */
    private static <B extends MessageLite.Builder> List<B> sent(EventType type, Supplier<B> blank) {
        List<B> events = new ArrayList<>();
        for (RecordingServer.Batch batch : recording.batches()) {
            for (Shared.Event e : batch.events()) {
                if (e.getType() != type.number) continue;
                B event = blank.get();
                try {
                    event.mergeFrom(e.getData());
                } catch (InvalidProtocolBufferException x) {
                    throw new AssertionError(x);
                }
                events.add(event);
            }
        }
        return events;
    }
}
