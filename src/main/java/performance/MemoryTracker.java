/*
 * Samples memory use on each tick and batches the samples by the activity URL they were taken on.
 * Each tick computes used memory as total minus free and adds a timestamped heap sample to the
 * current builder. A batch is sent when the URL changes, and it keeps the URL it was collected
 * under. A batch is also sent once it holds six samples. After a batch is sent, new samples go
 * into a new builder, and disabling drops any unsent samples.
 */
package performance;

import util.Clock;
import util.MemoryInfo;
import util.Ticker;

import app.log.PrefixLogger;

import androidx.lifecycle.Lifecycle;

import com.bravemex.core.EventAdder;
import com.bravemex.core.EventType;

import telemetry.PageMetrics;

/** Measures Memory Usage */
public class MemoryTracker implements Ticker.Listener {

  public final PrefixLogger logger = new PrefixLogger("MemoryTracker");
  public final Lifecycle lifecycle;
  public final EventAdder eventAdder;
  public PageMetrics.Builder measurementBuilder;
  public String currentUrl;
  public Boolean disabled = false;

  public MemoryTracker(final Lifecycle lifecycle, final EventAdder eventAdder) {
    this.lifecycle = lifecycle;
    this.eventAdder = eventAdder;
    this.measurementBuilder = PageMetrics.newBuilder();
  }

  public final void sendMemoryEvent() {

    logger.verbose("Sending memory event. Total measurements: " + this.measurementBuilder.getMeasurementsCount());
    //No measurements? Do nothing
    if(this.measurementBuilder.getMeasurementsCount() == 0)
      return;

    // The URL is set only at send time, so a batch is tagged with the URL its samples were taken
    // under, before measureMemory switches currentUrl.
    this.measurementBuilder.setUrl(currentUrl);
    this.eventAdder.addEvent(EventType.Memory, this.measurementBuilder);
    this.measurementBuilder = PageMetrics.newBuilder();
  }

  public void disable() {
    disabled = true;
    this.measurementBuilder.clearMeasurements();
  }

  public void measureMemory(long usedMemory) {
    String activityURL = eventAdder.getActivityURL();

    if(currentUrl == null) {
      currentUrl = activityURL;
    }

    if(!activityURL.equals(currentUrl)){
      sendMemoryEvent();
      currentUrl = activityURL;
    }

    long timestamp = Clock.now();
    PageMetrics.HeapSample.Builder heapSample = PageMetrics.HeapSample.newBuilder()
      .setTimestamp(timestamp).setUsedHeap(usedMemory);
    this.measurementBuilder.addMeasurements(heapSample);

    // The sixth sample triggers a send, so a batch never grows past six samples.
    if (this.measurementBuilder.getMeasurementsCount() >= 6) {
      sendMemoryEvent();
    }
  }

  @Override
  public void onTick() {
    if (disabled){
      return;
    }
    long freeMemory = MemoryInfo.getFreeMemory();
    long totalMemory = MemoryInfo.getTotalMemory();
    long usedMemory = totalMemory - freeMemory;

    // Only positive readings are recorded: with total 100 and free 120, used would be -20 and the
    // sample is skipped.
    if (freeMemory > 0 && totalMemory > 0 && usedMemory >0) {
      measureMemory(usedMemory);
    }
  }

  @Override
  public void onShutdown() {
    disable();
  }
}
