package performance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravemex.core.EventAdder;
import com.bravemex.core.EventType;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;

import lr.metrics.MetricPoint;
import lr.metrics.Metrics;
import lr.performance.Performance.AppStartTiming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telemetry.PageMetrics;

/**
 * Telemetry: frames slower than 700 ms and heap samples become metric and memory events of the screen they were
 * taken on; app-start timings keep their fields on the wire.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    final List<EventType> types = new ArrayList<>();
    final List<MessageLite> sent = new ArrayList<>();
    String url = "A";
    long now = 1000;

    final EventAdder recorder = new EventAdder() {
        @Override public void addEvent(EventType type, MessageLite.Builder message) {
            types.add(type);
            sent.add(message.build());
        }
        @Override public String getActivityURL() { return url; }
    };

    /** One ticker tick, then the frame is drawn (the main thread runs markDrawn) at the given time. */
    void frameDrawnAt(FrameRenderTracker frames, long at) {
        frames.onTick();
        now = at;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slowFramesAndHeapSamplesAreSentPerScreen() throws Exception {
        FrameRenderTracker frames = new FrameRenderTracker(recorder);
        frames.clock = () -> now;
        frames.paused = false; // as start() leaves it, without the ticker thread
        frameDrawnAt(frames, 1900); // 900 ms: slow
        frameDrawnAt(frames, 2600); // 700 ms: not slower than the threshold
        frameDrawnAt(frames, 3000);
        url = "B";
        frames.onTick(); // the screen changed: screen A's window is sent
        assertEquals(List.of(EventType.Metric), types);
        assertEquals(Metrics.Metric.newBuilder().setMetricType(Metrics.Metric.MetricType.mobileFrameRenderTime)
                .addMeasurements(MetricPoint.newBuilder().setTimestamp(1000).setValue(900))
                .putExtra("url", "A").build(), sent.get(0));

        url = "A";
        MemoryTracker memory = new MemoryTracker(null, recorder);
        memory.onTick();
        url = "C";
        for (int i = 0; i < 6; i++) memory.onTick(); // six samples fill an event
        memory.onTick();
        memory.onShutdown(); // the pending sample is dropped
        assertEquals(List.of(EventType.Metric, EventType.Memory, EventType.Memory), types);
        assertEquals(1, ((PageMetrics) sent.get(1)).getMeasurementsCount());
        assertEquals(6, ((PageMetrics) sent.get(2)).getMeasurementsCount());

        AppStartTiming start = AppStartTiming.newBuilder().setType(AppStartTiming.AppStartType.APP_WARM_START)
                .setUrl("A").addMeasurements(AppStartTiming.Measurement.newBuilder().setTimestamp(5)
                        .setType(AppStartTiming.Measurement.MeasurementType.ACTIVITY_RESUMED)).build();
        AppStartTiming read = AppStartTiming.newBuilder().mergeFrom(start.toByteString()).build();
        assertEquals(start, read);
        assertEquals(AppStartTiming.Measurement.MeasurementType.ACTIVITY_RESUMED, read.getMeasurements(0).getType());
    }
}
