package com.bravemex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.replay.capture.TouchEventProcessor;

import com.bravemex.core.graphics.RedactionConfig;
import com.google.protobuf.MessageLite;

import java.util.List;

import lr.android.Android;

import performance.FrameRenderTracker;
import performance.MemoryTracker;

import util.SocketHandle;
import util.Ticker;

/**
 * The recorder of the shown screen, registered by {@link SDK#init}: it hands the trackers' events to
 * the SDK's current batch, runs the frame and memory trackers only while a screen is shown (heap
 * sampled every second) and records the shown window's touches.
 */
final class ScreenRecorder implements EventAdder, Application.ActivityLifecycleCallbacks {
  private static final RedactionConfig redaction = new RedactionConfig(List.of(), List.of());
  private final FrameRenderTracker frames = new FrameRenderTracker(this);
  private final Ticker memory = new Ticker(SocketHandle.singleThreadScheduler("lr-memory-tracker"),
      new MemoryTracker(ProcessLifecycleOwner.get().getLifecycle(), this)::onTick, 1000, 1000);
  private volatile String activityURL = "";
  private int shown;

  @Override
  public void addEvent(EventType type, MessageLite.Builder message) {
    SDK.record(type, message.build());
  }

  @Override
  public String getActivityURL() {
    return activityURL;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    activityURL = activity.getClass().getName();
    shown++;
    frames.start();
    memory.start();
    Window window = activity.getWindow();
    if (!(window.getCallback() instanceof TouchFeed)) {
      window.setCallback(new TouchFeed(window));
    }
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    // Pending measurements are kept: the next screen's first ticks send them under this screen's URL.
    if (--shown == 0) {
      frames.ticker.stop();
      memory.stop();
    }
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }

  /** Records each touch of the window (text and the paths holding it left out) before the screen handles it. */
  private final class TouchFeed extends WindowCallbackWrapper {
    private final Window window;

    TouchFeed(Window window) {
      super(window.getCallback());
      this.window = window;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
      Android.TouchEvent.Builder touch = TouchEventProcessor.processTouchEvent(
          event, window, activityURL, redaction, SDK.SanitizerType.EXCLUDED).getTouchEventBuilder();
      if (touch != null) {
        addEvent(EventType.Touch, touch);
      }
      return super.dispatchTouchEvent(event);
    }
  }
}
