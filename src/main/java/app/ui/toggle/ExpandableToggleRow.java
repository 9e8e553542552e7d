/*
 * Toggle row that expands and collapses its child view by animating the view's height and alpha
 * whenever the checked state is set. setChecked passes the state to the superclass. It then either
 * reverses a running animator or builds one that measures the child on start, scales its height by
 * the animated fraction on each update, and fixes the final height from isChecked on end.
 */
package app.ui.toggle;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import app.ui.fragments.FragmentHost;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;

public class ExpandableToggleRow extends GallevexToggleableRow {
    public int expandedHeight;
    public boolean extraPadding;
    /**
     * Non-null only while an animation runs; onAnimationEnd clears it.
     */
    public ValueAnimator heightAnimator;

    public Context hostContext;

    public ExpandableToggleRow(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableToggleRow(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ExpandableToggleRow(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        hostContext = context;

        // Default images are loaded only if the superclass left them unset.
        if (checkedImage == null) {
            checkedImage = getResources().getDrawable(R.drawable.ic_checked);
        }
        if (uncheckedImage == null) {
            uncheckedImage = getResources().getDrawable(R.drawable.ic_unchecked);
        }
        refresh();
    }

    public void addExtraPadding(boolean enabled) {
        this.extraPadding = enabled;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    @Override
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked, animate, animate);
    }

    public void setChecked(final boolean checked, final boolean animate, final boolean animateAllowed) {
        if (getContext() instanceof FragmentHost) ((FragmentHost) getContext()).hideKeyboard();
        // != binds tighter than &, so this is true only when animation is allowed and the state
        // changes; it must be read before super.setChecked updates isChecked.
        final boolean animateAllowedToChecked = (animateAllowed & checked != isChecked());
        super.setChecked(checked, animate);
        if (childView != null) {
            synchronized (this) {
                // A running animation is reversed instead of replaced; its end handler then sizes
                // the child from the new checked state.
                if (heightAnimator != null) {
                    heightAnimator.reverse();
                    return;
                }
            }
            heightAnimator = checked
                    ? ValueAnimator.ofFloat(0f, 1f)
                    : ValueAnimator.ofFloat(1f, 0f);
            // The animation takes 600 ms to expand and 200 ms to collapse. It takes 0 ms when
            // nothing changes or animation is off, so the listeners still run and the child still
            // ends at its final height.
            heightAnimator.setDuration(animateAllowedToChecked ? (checked ? 600 : 200) : 0);
            heightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    heightAnimator = null;
                    // The final height follows isChecked rather than the direction the animator
                    // ran.
                    childView.getLayoutParams().height = isChecked()
                            ? expandedHeight
                            : 0;
                    childView.requestLayout();
                }


                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setBottomContainerVisible(true);

                    final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                    // Measuring at the exact row width with an unspecified height gives the
                    // child's natural height.
                    childView.measure(widthSpec, 0);
                    if (extraPadding) {
                        if (checked) {
                            // 5 dp in pixels, used as bottom padding and as added height; at
                            // density 2 that is 10 pixels each.
                            bottomContainer.setPadding(0, 0, 0, (int) (5 * hostContext.getResources().getDisplayMetrics().density));
                            expandedHeight = childView.getMeasuredHeight() + (int) (5 * hostContext.getResources().getDisplayMetrics().density);
                        } else {
                            bottomContainer.setPadding(0, 0, 0, 0);
                            expandedHeight = childView.getMeasuredHeight();
                        }
                    } else {
                        bottomContainer.setPadding(0, 0, 0, 0);
                        expandedHeight = childView.getMeasuredHeight();

                    }
                    // The child starts collapsed, and the first update sets it to the animated
                    // fraction.
                    childView.getLayoutParams().height = 0;
                    childView.requestLayout();
                }
            });
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    // With expandedHeight 200 and an animated value of 0.25, the child is 50
                    // pixels high and a quarter opaque.
                    childView.getLayoutParams().height = (int) (expandedHeight * (Float) animation.getAnimatedValue());

                    childView.setAlpha((Float) animation.getAnimatedValue());
                    childView.requestLayout();
                }
            });
            heightAnimator.start();
        }
    }
}
