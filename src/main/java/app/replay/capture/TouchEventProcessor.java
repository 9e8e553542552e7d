package app.replay.capture;

import app.util.ViewGeometry;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.compose.touch.ComposeTouchPath;
import app.compose.touch.NodeDescriptor;

import com.bravemex.core.SDK;
import com.bravemex.core.graphics.RedactionConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import lr.android.Android;

/**
 * Turns a MotionEvent into touch tracking data for a TouchEvent proto.
 */
public class TouchEventProcessor {

    /**
     * Process a MotionEvent, resolving window geometry, collecting touched views,
     * redacting sensitive paths, and capturing move samples.
     *
     * @param event the MotionEvent to process
     * @param window the current Window
     * @param currentUrl the current URL
     * @param redactionConfig the redaction configuration
     * @param sanitizerType the sanitizer type
     * @return a TouchTracker with the processed touch data
     */
    public static TouchTracker processTouchEvent(
            @NotNull final MotionEvent event,
            @Nullable final Window window,
            @NotNull final String currentUrl,
            @NotNull final RedactionConfig redactionConfig,
            @NotNull final SDK.SanitizerType sanitizerType
    ) {
        // All the work happens in the TouchTracker constructor, and each call builds a new
        // tracker.
        return new TouchTracker(event, window, currentUrl, redactionConfig, sanitizerType);
    }

    /**
     * Data class capturing processed touch event data.
     */
    public static final class TouchTracker {
        /**
         * x and y are the current position of the first pointer, shifted by the DecorView offset.
         */
        public final float x;
        public final float y;
        public final Android.TouchEvent.MotionType motionType;
        public final List<MoveSample> moves = new ArrayList<>();
        public final long eventTime;
        public final float offsetX;
        public final float offsetY;
        public final String url;
        /**
         * Views are pushed, so the first element is the deepest touched view and the last is the
         * outermost container.
         */
        public final Deque<View> touchedViewStack = new LinkedList<>();
        public Deque<NodeDescriptor> composeTouchPaths = new LinkedList<>();

        public final RedactionConfig redactionConfig;
        public final SDK.SanitizerType sanitizerType;
        public String touchedText = "";

        public boolean redacted = false;
        /**
         * Views hit inside a redacted subtree wait here. They reach touchedViewStack only if a
         * deeper view is later explicitly allowed.
         */
        public final Queue<View> pendingViews = new LinkedList<>();

        public TouchTracker(
                @NotNull final MotionEvent event,
                @Nullable final Window window,
                @NotNull final String currentUrl,
                @NotNull final RedactionConfig redactionConfig,
                @NotNull final SDK.SanitizerType sanitizerType
        ) {

            // Must be computed first because the DOWN check below depends on it.
            motionType = toMotionType(event.getActionMasked());
            this.redactionConfig = redactionConfig;
            this.sanitizerType = sanitizerType;
            this.url = currentUrl;

            // the DecorView's position on screen is the offset applied to the touch coordinates
            float decorViewX = 0f;
            float decorViewY = 0f;

            // the window or its DecorView may not be available
            if (window != null) {
                View decorView = window.peekDecorView();
                if (decorView != null) {
                    int[] decorViewLeftTopCoordinates = ViewGeometry.getLeftTopCoordinates(decorView);
                    decorViewX = decorViewLeftTopCoordinates[0];
                    decorViewY = decorViewLeftTopCoordinates[1];

                    // Touched views and text are collected only on DOWN, so MOVE and UP events
                    // carry no node path or text.
                    if (motionType == Android.TouchEvent.MotionType.DOWN) {
                        float eventX = event.getX() + decorViewX;
                        float eventY = event.getY() + decorViewY;
                        collectTouchedViews(eventX, eventY, decorView);
                        updateTouchedText();
                    }
                }
            }
            offsetX = decorViewX;
            offsetY = decorViewY;
            // Example: a DecorView at (0, 63) and a touch at (100, 200) give x = 100, y = 263.
            x = event.getX() + offsetX;
            y = event.getY() + offsetY;
            eventTime = event.getEventTime();

            // Must run after offsetX and offsetY are set, because each move sample adds them.
            collectMoves(event);
        }

        /**
         * Converts an Android MotionEvent action to a MotionType enum value.
         * Other actions, such as ACTION_OUTSIDE, map to null.
         */
        @Nullable
        public final Android.TouchEvent.MotionType toMotionType(final int action) {
            // CANCEL is recorded as UP. The action is masked, so secondary pointer down and up,
            // like ACTION_OUTSIDE, map to null.
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    return Android.TouchEvent.MotionType.MOVE;
                case MotionEvent.ACTION_DOWN:
                    return Android.TouchEvent.MotionType.DOWN;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return Android.TouchEvent.MotionType.UP;
                default:
                    return null;
            }
        }

        public Android.TouchEvent.Builder getTouchEventBuilder() {

            // A null motionType means the event is not recorded and null is returned.
            if (motionType != null) {
                // make the proto TouchEvent
                Android.TouchEvent.Builder touchEventBuilder = Android.TouchEvent
                        .newBuilder()
                        .setX(x)
                        .setY(y)
                        .setType(motionType)
                        .setEventTime(eventTime);

                // move event
                if (!moves.isEmpty()) {
                    for (MoveSample move : moves) {
                        touchEventBuilder.addMoves(MoveSample.toProto(move));
                    }
                }

                // url added to touch event
                if (!url.isEmpty()) {
                    touchEventBuilder.setUrl(url);
                }

                // includesText is true whenever text was found, even if the sanitizer keeps it out
                // of the message.
                boolean includesText = false;
                // the text of the touched view
                if (!touchedText.isEmpty()) {
                    // Text is sent only with the NONE sanitizer. Every other sanitizer type omits
                    // it.
                    if (sanitizerType == SDK.SanitizerType.NONE) {
                        touchEventBuilder.setText(touchedText);
                    }

                    includesText = true;
                }

                if (!touchedViewStack.isEmpty()) {
                    // If we have text and excluded sanitizer is active, exclude sending NodePaths as they have text
                    if (!includesText || sanitizerType != SDK.SanitizerType.EXCLUDED) {
                        touchEventBuilder.addAllNodePath(
                                CampaignAssetManager.encode(touchedViewStack, composeTouchPaths)
                        );
                    }
                }

                return touchEventBuilder;
            }

            return null;
        }

        /**
         * Leaves touchedText empty when the touch ended inside a redacted view or node.
         */
        public final void updateTouchedText() {
            if (redacted) {
                return;
            }

            // check compose node path for text first
            NodeDescriptor firstNode = composeTouchPaths.peekFirst();
            // Compose node text takes priority. View text is used only when the top of the stack
            // is a TextView.
            if (firstNode != null) {
                touchedText = firstNode.getText();
            } else if (!touchedViewStack.isEmpty()) {
                // fallback to view hierarchy check
                View touchedView = touchedViewStack.peekFirst();
                if (touchedView instanceof TextView) {
                    touchedText = ((TextView) touchedView).getText().toString();
                }
            }
        }

        /**
         * Depth-first hit test from containerView down. Each hit view is recorded, then its
         * children are searched.
         */
        public final void collectTouchedViews(final float eventX,
                                         final float eventY,
                                         @NotNull final View containerView) {
            int[] containerCoordinates = ViewGeometry.getLeftTopCoordinates(containerView);

            RectF bounds = new RectF(
                    containerCoordinates[0],
                    containerCoordinates[1],
                    containerCoordinates[0] + containerView.getWidth(),
                    containerCoordinates[1] + containerView.getHeight()
            );
            // the hit test is done on the touch coordinates rounded to ints
            if (bounds.contains((int) eventX, (int) eventY)) {
                // An invisible view that contains the touch stops the search for its whole
                // subtree.
                if (containerView.getVisibility() != View.VISIBLE) {
                    return;
                }

                // check if the view is set to redacted
                updateRedaction(containerView);
                // Redaction carries down the recursion: a redacted ancestor redacts its
                // descendants until one is explicitly allowed.
                if (!redacted) {
                    // push views queued while redacted before this one
                    while (!pendingViews.isEmpty()) {
                        // Queued ancestors are pushed first in FIFO order, so the stack keeps
                        // outer-to-inner order with this view on top.
                        touchedViewStack.push(pendingViews.remove());
                    }
                    touchedViewStack.push(containerView);
                } else {
                    // while redacted, queue the view
                    pendingViews.add(containerView);
                }

                // track compose touch path nodes if containerView is composeView
                composeTouchPaths = ComposeTouchPath.getComposeTouchPath(
                        eventX,
                        eventY,
                        containerView,
                        bounds,
                        redactionConfig.getRedactionTags(),
                        redactionConfig.getAllowTags()
                );

                // check if current compose touch path is relevant
                NodeDescriptor lastNode = composeTouchPaths.peekFirst();
                // The path is reassigned for every hit container, so the one kept comes from the
                // last hit view visited. A non-empty path stops the search through child views.
                if (lastNode != null) {
                    // A redacted first node is dropped and marks the touch redacted, so no text is
                    // taken from it.
                    if (lastNode.isRedacted()) {
                        // we don't need to add the current NodeDescriptor
                        composeTouchPaths.pop();
                        redacted = true;
                    }
                } else if (containerView instanceof ViewGroup) {
                    // otherwise we search the view hierarchy
                    for (int i = 0; i < ((ViewGroup) containerView).getChildCount(); i++) {
                        View childView = ((ViewGroup) containerView).getChildAt(i);

                        // check each child to find the one that was touched
                        collectTouchedViews(eventX, eventY, childView);
                    }
                }
            }
        }

        /**
         * Only flips the state: a redacted chain is cleared by an explicitly allowed view, and an
         * unredacted one is set by an explicitly redacted view.
         */
        public final void updateRedaction(@NotNull final View containerView) {
            if (redacted) {
                // check if we should un-redact
                if (redactionConfig.isViewExplicitlyAllowed(containerView)) {
                    redacted = false;
                }
            } else if (redactionConfig.isViewExplicitlyRedacted(containerView)) {
                redacted = true;
            }
        }

        public final void collectMoves(@NotNull final MotionEvent event) {
            // record historical samples of move events
            if (motionType == Android.TouchEvent.MotionType.MOVE) {
                // Records one sample per pointer per historical step, ordered by step then
                // pointer, e.g. 3 steps with 2 pointers give 6 samples. The current sample is not
                // included.
                final int historicalSize = event.getHistorySize();
                final int pointerCount = event.getPointerCount();
                for (int historical = 0; historical < historicalSize; historical++) {
                    for (int pointer = 0; pointer < pointerCount; pointer++) {
                        moves.add(new MoveSample(event, pointer, historical, offsetX, offsetY));
                    }
                }
            }
        }

        /**
         * Returns null when no view was hit, which is always the case for events other than DOWN.
         */
        public View getTouchedView() {
            // get the most recently touched view
            return touchedViewStack.peekFirst();
        }

        /**
         * Returns the live deque, not a copy.
         */
        public Deque<View> getTouchedViewHierarchy() {
            return touchedViewStack;
        }

        public boolean isTouchedViewRedacted() {
            return redacted;
        }
    }

    /**
     * One historical position of a pointer during a move, offset the same way as TouchTracker's x
     * and y.
     */
    public static final class MoveSample {
        public final int pointerId;
        public final float x;
        public final float y;
        public final long eventTime;

        public MoveSample(
                @NotNull final MotionEvent event,
                final int pointer,
                final int historical,
                final float offsetX,
                final float offsetY
        ) {
            // pointer is an index into this event. The stored pointerId identifies the same
            // pointer across events.
            pointerId = event.getPointerId(pointer);
            x = event.getHistoricalX(pointer, historical) + offsetX;
            y = event.getHistoricalY(pointer, historical) + offsetY;
            eventTime = event.getHistoricalEventTime(historical);
        }

        public static Android.TouchEvent.Move toProto(@NotNull final MoveSample instance) {
            return instance.build();
        }

        public final Android.TouchEvent.Move build() {
            return Android.TouchEvent.Move
                    .newBuilder()
                    .setPointerId(pointerId)
                    .setX(x)
                    .setY(y)
                    .setEventTime(eventTime)
                    .build();
        }
    }
}
