package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * A helper class for animation.
 */
public final class RevealAnimations {

    /**
     * Create a circular reveal animation that animates the reveal info of the target together with the
     * native circular reveal of the target view.
     *
     * @param target   the interface to allow the info to be set and retrieved.
     * @param centerX  the center x position of the circle
     * @param centerY  the center y position of the circle
     * @param maxValue the end radius of the circle
     * @return an {@link android.animation.Animator} that reveals a circle around (x, y) growing to a
     * radius of maxValue.
     * @throws IllegalStateException if the target has no reveal info set.
     */
    @NonNull
    public static Animator createCircularReveal(
            @NonNull CircularRevealWidget target, float centerX, float centerY, float maxValue) {
        // The start radius is read from the target, not passed in, so the native reveal and the
        // reveal info begin at the same radius.
        final float maxRadius = maxValue;

        final Animator revealInfoAnimator = ObjectAnimator.ofObject(target,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(centerX, centerY, maxRadius));

        // The object animator gets only an end value and reads its start from the target when it
        // starts, but the native reveal needs the start radius now. So reveal info must already be
        // set.
        final CircularRevealWidget.RevealInfo revealInfo = target.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        final float initialRadius = revealInfo.radius;

        // native circular reveal played together with the reveal info animation
        final Animator backupAnimator;
        // The cast requires the target to be a View. The centre is truncated to whole pixels, so
        // 10.7 becomes 10.
        backupAnimator = ViewAnimationUtils.createCircularReveal(
                (View) target, (int) centerX, (int) centerY, initialRadius, maxRadius);

        // Both animators play together, so a duration or interpolator set on the returned set
        // applies to both.
        final Animator groupAnim = new AnimatorSet();
        ((AnimatorSet) groupAnim).playTogether(revealInfoAnimator, backupAnimator);
        return groupAnim;
    }

    /**
     * Creates a listener that builds the target's circular reveal cache when the animation starts
     * and destroys it when the animation ends.
     *
     * @param target the target whose circular reveal cache is built and destroyed.
     * @return A listener instance that manages the cache.
     */
    @NonNull
    public static Animator.AnimatorListener createCircularRevealListener(@NonNull final CircularRevealWidget target) {
        // Use this with the animator from createCircularReveal, so the cache exists only while the
        // reveal runs. onAnimationEnd also runs after a cancel.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.buildCircularRevealCache();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.destroyCircularRevealCache();
            }
        };
    }
}
