package performance;

import util.Clock;
import util.Handlers;
import util.SocketHandle;
import util.Ticker;

import androidx.annotation.NonNull;

import com.bravemex.core.EventAdder;
import com.bravemex.core.EventType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import lr.metrics.MetricPoint;
import lr.metrics.Metrics;

/** Captures a metric event for Frame Render Time */
public class FrameRenderTracker  {
  public int slowFrameThreshold;
  public final int maxMeasurements;
  public final int maxAgeMillis;
  public final String urlKey = "url";
  public Metrics.Metric.Builder metric;
  public WeakReference<EventAdder> adderRef;
  public final Ticker ticker;
  public boolean paused = true;
  public long lastCaptureTime;
  public long frameStartTime = 0;
  public final AtomicLong drawTime = new AtomicLong(0);
  public Clock clock = new Clock.SystemClock();

  public FrameRenderTracker(EventAdder adder) {
    // Defaults are at most 10 measurements and a 20000 ms window.
    this(adder, 10, 20 * 1000);
  }

  public FrameRenderTracker(EventAdder adder, int maxMeasurements, int maxAgeMillis) {
    // Only frames slower than 700 ms become measurements.
    this.slowFrameThreshold = 700;
    this.maxMeasurements = maxMeasurements;
    this.maxAgeMillis = maxAgeMillis;
    this.adderRef = new WeakReference<>(adder);
    this.lastCaptureTime = clock.millis();
    this.resetMetric();
    this.ticker =
        new Ticker(SocketHandle.singleThreadScheduler("lr-frame-tracker"), this::onTick, 100, 100);
  }

  /**
   * Once the adder is collected, the tracker disables itself and returns null.
   */
  public final EventAdder getAdder() {
    EventAdder adder = adderRef.get();
    if (adder == null) {
      disable();
    }
    return adder;
  }

  public final void sendMetric(@NonNull EventAdder adder, String activityURL) {
    if (metric.getMeasurementsCount() > 0) {
      adder.addEvent(EventType.Metric, metric);
      resetMetric();
    }
    lastCaptureTime = clock.millis();
    // The fresh builder is tagged at once, so the next window starts with a URL.
    metric.putExtra(urlKey, activityURL);
  }

  public final void resetMetric() {
    metric = Metrics.Metric.newBuilder();
    metric.setMetricType(Metrics.Metric.MetricType.mobileFrameRenderTime);
  }

  public void disable() {
    paused = true;
    if (ticker != null) {
      ticker.stop();
    }
    // Pending measurements are dropped, not sent.
    metric.clearMeasurements();
  }

  public final void markDrawn() {
    drawTime.set(clock.millis());
  }

  public final void trackFrame() {
    // metric for the previous frame
    if (drawTime.get() > 0) {
      // markDrawn() has run since the frame started, so this is the time to both
      // check for metrics, and record the frame details for the previous frame
      // before starting a new one.
      maybeCaptureMetrics();
      // Render time is draw time minus frame start; start 1000 and drawn 1850 give 850 ms.
      long renderTime = drawTime.getAndSet(0) - frameStartTime;
      recordRenderTime(renderTime);
      // Clearing the start lets the block below begin the next frame in this same tick.
      frameStartTime = 0;
    }
    // measure for this frame in the next tick
    if (frameStartTime == 0) {
      // Only set when zero, so ticks before markDrawn() runs don't restart the measurement.
      frameStartTime = clock.millis();
      // markDrawn() runs once the posted callback is processed.
      Handlers.postAtFrontOfQueue(this::markDrawn);
    }
  }

  public void maybeCaptureMetrics() {
    EventAdder adder = getAdder();
    if (adder == null) {
      return;
    }
    String activityURL = adder.getActivityURL();
    String lastMetricURL = metric.getExtraMap().get(urlKey);
    // No URL attached to the metric yet: tag it with the current one.
    if (lastMetricURL == null || lastMetricURL.isEmpty()) {
      metric.putExtra(urlKey, activityURL);
    } else if (!activityURL.equals(lastMetricURL)
        || clock.millis() - lastCaptureTime > maxAgeMillis
        || metric.getMeasurementsCount() >= maxMeasurements) {
      sendMetric(adder, activityURL);
    }
  }


  public void onTick() {
    if (paused) {
      // checked in case a tick gets queued up before disable() gets called
      return;
    }
    trackFrame();
  }

  public void recordRenderTime(long renderTime) {
    MetricPoint.MetricPointBuilder data;
    // Strictly greater: a frame of exactly the threshold is not recorded.
    if (renderTime > slowFrameThreshold) {
      data = MetricPoint.newBuilder();
      data.setTimestamp(frameStartTime);
      data.setValue(renderTime);
      metric.addMeasurements(data);
    }
  }

  public void start() {
    paused = false;
    if (ticker != null) {
      ticker.start();
    }
  }
}
