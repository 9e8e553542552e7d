package app.replay.capture;

import static app.testsupport.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.RecordingServer;

import com.bravemex.core.EventType;
import com.bravemex.core.SDK;
import com.bravemex.core.graphics.RedactionConfig;

import java.util.ArrayDeque;
import java.util.List;

import lr.android.Android.TouchEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Session-replay capture: a touch on a shown screen becomes a touch event with its position, the touched node path
 * and text, and the recorder started with the app records the shown window's touches; the sanitizer and redaction
 * tags keep text (and, when excluded, the path) out; moves keep their history.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchCaptureTest {
    final RedactionConfig config = new RedactionConfig(List.of("secret"), List.of("shown"));
    Activity activity;

    private static RecordingServer recording;

    @BeforeClass
    public static void startRecordingServer() {
        recording = RecordingServer.start(0);
        System.setProperty(SDK.SERVER_URL_PROPERTY, recording.baseUrl()); // before the app starts the recorder
    }

    @AfterClass
    public static void stopRecordingServer() {
        System.clearProperty(SDK.SERVER_URL_PROPERTY);
        recording.stop();
    }

    static MotionEvent at(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return MotionEvent.obtain(100, 120, action, at[0] + 5, at[1] + 5, 0);
    }

    TouchCaptureTest.Capture touch(View view, int action, SDK.SanitizerType sanitizer) {
        TouchEventProcessor.TouchTracker t = TouchEventProcessor.processTouchEvent(
                at(view, action), activity.getWindow(), Activity.class.getName(), config, sanitizer);
        return new Capture(t, t.getTouchEventBuilder() == null ? null : t.getTouchEventBuilder().build());
    }

    record Capture(TouchEventProcessor.TouchTracker tracker, TouchEvent event) {
    }

    @Test
    public void touchesCarryPathAndTextUnlessSanitizedOrRedacted() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView pay = new TextView(activity);
        pay.setText("Pay 5 zł");
        FrameLayout card = new FrameLayout(activity);
        card.setTag("secret");
        TextView number = new TextView(activity);
        number.setText("4111");
        card.addView(number, FrameLayout.LayoutParams.MATCH_PARENT, 100);
        screen.addView(pay, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        screen.addView(card, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        activity.setContentView(screen);
        controller.start().resume().visible();

        Capture sent = touch(pay, MotionEvent.ACTION_DOWN, SDK.SanitizerType.NONE);
        TouchEventProcessor.TouchTracker t = sent.tracker();
        assertSame(pay, t.getTouchedView());
        assertSame(screen, List.copyOf(t.getTouchedViewHierarchy()).get(1));
        TouchEvent bare = TouchEvent.newBuilder().setX(t.x).setY(t.y).setType(TouchEvent.MotionType.DOWN)
                .setEventTime(120).setUrl(Activity.class.getName()).build();
        assertEquals(bare.toBuilder().setText("Pay 5 zł")
                .addAllNodePath(CampaignAssetManager.encode(t.getTouchedViewHierarchy(), new ArrayDeque<>())).build(),
                sent.event());
        assertEquals(bare, touch(pay, MotionEvent.ACTION_DOWN, SDK.SanitizerType.EXCLUDED).event());
        // from the app's start, the shown window's touches are recorded (text and the paths holding it left out)
        activity.getWindow().getDecorView().dispatchTouchEvent(at(pay, MotionEvent.ACTION_DOWN));
        await(() -> {
            SDK.flush();
            return recording.batches().stream().flatMap(b -> b.events().stream())
                    .filter(e -> e.getType() == EventType.Touch.number).anyMatch(e -> e.getData().equals(bare.toByteString()));
        });

        Capture hidden = touch(number, MotionEvent.ACTION_DOWN, SDK.SanitizerType.NONE);
        assertTrue(hidden.tracker().isTouchedViewRedacted());
        assertSame(screen, hidden.tracker().getTouchedView()); // the redacted card and its text stay out
        assertEquals("", hidden.tracker().touchedText);
        number.setTag("shown");
        Capture allowed = touch(number, MotionEvent.ACTION_DOWN, SDK.SanitizerType.NONE);
        assertSame(number, allowed.tracker().getTouchedView());
        assertSame(card, List.copyOf(allowed.tracker().getTouchedViewHierarchy()).get(1));
        assertEquals("4111", allowed.tracker().touchedText);

        MotionEvent move = MotionEvent.obtain(100, 130, MotionEvent.ACTION_MOVE, 10, 20, 0);
        move.addBatch(140, 15, 25, 1, 1, 0);
        TouchEventProcessor.TouchTracker moved =
                TouchEventProcessor.processTouchEvent(move, activity.getWindow(), "Pay", config, SDK.SanitizerType.NONE);
        assertEquals(1, moved.moves.size());
        assertEquals(10 + moved.offsetX, moved.moves.get(0).x, 0);
        assertNull(moved.getTouchedView()); // only a DOWN looks for the touched views
        assertEquals(TouchEvent.MotionType.UP, touch(pay, MotionEvent.ACTION_CANCEL, SDK.SanitizerType.NONE).tracker().motionType);
        assertNull(touch(pay, MotionEvent.ACTION_POINTER_DOWN, SDK.SanitizerType.NONE).event());
    }
}
