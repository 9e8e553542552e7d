/*
 * A vertical button made of an icon, a text line, a legend line and a loading spinner, configured
 * from custom XML attributes. onTouch tracks whether the finger stays inside the inner touch view
 * widened by padding. On release it toggles the checked state, fires the click listener and calls
 * refresh. refresh turns the loading, enabled, checkable, checked and pressed fields into
 * visibility, icon and colors, so most setters store a value and then call it.
 */
package com.belnenor.pangousa.ui.buttons;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnenor.pangousa.R;

import app.ui.Logger;

public class GallevexButton extends LinearLayout implements View.OnTouchListener, Checkable {

	public View touchView;
	public RectF touchArea;
	public int touchPadding;
	public TextView textView, legendView;
	public ProgressBar loadingView;
	public ImageView iconView;
	/**
	 * pressed is the live touch state set by onTouch. checked only changes while checkable is
	 * true, through onTouch or setChecked.
	 */
	public boolean pressed, loading, checked, checkable, textVisible = true;
	public int legendColor, disabledLegendColor, textColor, pressedTextColor, activeLegendColor;
	public Drawable enabledDrawable, disabledDrawable, checkedDrawable, uncheckedDrawable, pressedDrawable;
	public String legend, text;
	public View.OnClickListener clickListener;

	public Drawable getCheckedDrawable() {
		return checkedDrawable;
	}

	public GallevexButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GallevexButton(final Context context, final AttributeSet attrs, final int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public GallevexButton(final Context context, final AttributeSet attrs, final int defStyle, int defStyleRes) {
		super(context, attrs);
		// Parse custom attributes
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				StyleableIds.GallevexButton, 0, 0);
		boolean useEnabledDrawableAsPressedDrawable = false;
		try {
			// Get text
			this.legend = typedArray.getString(6);
			this.text = typedArray.getString(10);
			// Get drawables
			this.checkable = typedArray.getBoolean(0, false);
			this.enabledDrawable = typedArray.getDrawable(3);
			this.disabledDrawable = typedArray.getDrawable(2);
			this.checkedDrawable = typedArray.getDrawable(1);
			this.uncheckedDrawable = typedArray.getDrawable(11);
			this.pressedDrawable = typedArray.getDrawable(8);
			this.touchPadding = typedArray.getDimensionPixelSize(7, 0);
			// In this class the flag's only effect is that the icon is stretched to fill its view.
			useEnabledDrawableAsPressedDrawable = typedArray.getBoolean(5,
					false);
			// A missing color attribute falls back to white.
			this.pressedTextColor = getResources().getColor(
					typedArray.getResourceId(9, R.color.white));
			this.textColor = getResources().getColor(
					typedArray.getResourceId(4, R.color.white));
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			typedArray.recycle();
		}
		if (this.disabledDrawable == null) {
			// Without its own disabled drawable, the button shows the unchecked drawable while
			// disabled.
			this.disabledDrawable = this.uncheckedDrawable;
		}
		// Vertical orientation
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Both colors start equal. setEnabledColor only changes activeLegendColor, which is used
		// while pressed or checked.
		this.legendColor = this.activeLegendColor = getResources().getColor(R.color.text1);
		this.disabledLegendColor = getResources().getColor(R.color.text_disabled);
		final View view = inflate(context, R.layout.view_gallevex_button, this);
		this.legendView = (TextView) view.findViewById(R.id.legend);
		this.textView = (TextView) view.findViewById(R.id.text);
		this.loadingView = (ProgressBar) view.findViewById(R.id.loading);
		this.iconView = (ImageView) view.findViewById(R.id.icon);
		this.touchView = view.findViewById(R.id.button_layout);
		if (useEnabledDrawableAsPressedDrawable) {
			this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The listener sits on the inner layout, so event coordinates are relative to that layout.
		this.touchView.setOnTouchListener(this);
	}

	public String getLegend() {
		return this.legend;
	}

	public String getText() {
		return this.text;
	}

	public Drawable getUncheckedDrawable() {
		return this.uncheckedDrawable;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	public boolean isLoading() {
		return this.loading;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// While disabled or loading, events are still consumed because the method returns true,
		// but they change nothing.
		if (this.isEnabled() && !this.isLoading()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// The accepted area is touchView's bounds in its parent's coordinates. Each
					// side is widened by this view's padding on that side plus touchPadding.
					this.touchArea = new RectF(this.touchView.getLeft() - this.getPaddingLeft() - this.touchPadding,
							this.touchView.getTop() - this.getPaddingTop() - this.touchPadding, this.touchView.getRight()
									+ this.getPaddingRight() + this.touchPadding,
							this.touchView.getBottom() + this.getPaddingBottom() + this.touchPadding);
					if (this.touchArea.contains(this.touchView.getLeft() + (int) event.getX(),
							this.touchView.getTop() + (int) event.getY())) {
						this.pressed = true;
					}
					else {
						// Not in its touch area
						this.touchArea = null;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (this.touchArea != null) {
						// Sliding out clears pressed and sliding back sets it again. Example:
						// touchView left 10, paddingLeft 4 and touchPadding 8 give a left edge of
						// -2. An x of -10 maps to 0 and stays pressed, while an x of -13 maps to
						// -3 and releases.
						this.pressed = this.touchArea.contains(
								this.touchView.getLeft() + (int) event.getX(),
								this.touchView.getTop() + (int) event.getY());
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					// A release outside the area does nothing, and touchArea stays set until the
					// next ACTION_DOWN replaces it.
					if (this.pressed) {
						if (this.checkable) {
							// The check is toggled before the listener runs, so the listener sees
							// the new state.
							this.checked = !this.checked;
						}
						if (this.clickListener != null) {
							this.clickListener.onClick(this);
						}
						// Reset
						this.pressed = false;
						this.touchArea = null;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					this.pressed = false;
					this.touchArea = null;
					break;
				}
			}
			// Reflect change
			this.refresh();
		}
		// Event consumed
		return true;
	}

	public void refresh() {
		if (this.isLoading()) {
			this.loadingView.setVisibility(View.VISIBLE);
			this.iconView.setVisibility(View.GONE);
			this.textView.setVisibility(View.GONE);
			this.legendView.setVisibility(View.GONE);
		}
		else {
			this.loadingView.setVisibility(View.GONE);
			this.iconView.setVisibility(View.VISIBLE);
			if (this.textVisible) {
				this.textView.setVisibility(View.VISIBLE);
				// The legend row collapses when the legend is null or empty.
				this.legendView.setVisibility(TextUtils.isEmpty(legend) ? View.GONE : View.VISIBLE);
			} else {
				// INVISIBLE keeps the rows' space, so the button height does not change.
				this.textView.setVisibility(View.INVISIBLE);
				this.legendView.setVisibility(View.INVISIBLE);
			}

			this.textView.setText(this.text);
			this.legendView.setText(this.legend);

			if (!this.isEnabled()) {
				this.iconView.setImageDrawable(this.disabledDrawable);
			}
			else if (this.checkable) {
				// The XOR previews the toggle while the finger is down: an unchecked button shows
				// the checked drawable, and a checked one shows the unchecked drawable.
				this.iconView.setImageDrawable(this.checked ^ this.pressed ? this.checkedDrawable : this.uncheckedDrawable);
				this.legendView.setTextColor(this.checked ^ this.pressed ? this.activeLegendColor : this.disabledLegendColor);
			}
			else {
				if (pressed) {
					// With no pressed drawable, the icon keeps whatever it last showed.
					if (pressedDrawable != null) {
						this.iconView.setImageDrawable(this.pressedDrawable);
					}
					this.legendView.setTextColor(this.activeLegendColor);
					this.textView.setTextColor(this.pressedTextColor);
				} else {
					this.iconView.setImageDrawable(this.enabledDrawable);
					this.legendView.setTextColor(this.legendColor);
					this.textView.setTextColor(this.textColor);
				}
			}
		}
	}

	public void setCheckable(final boolean checkable) {
		this.checkable = checkable;
		// Reflect change
		this.refresh();
	}

	@Override
	public void setChecked(final boolean checked) {
		// Ignored unless checkable, so toggle does nothing on a plain button.
		if (this.checkable) {
			this.checked = checked;
			// Reflect change
			this.refresh();
		}
	}

	/**
	 * No refresh here; the new drawable appears on the next refresh.
	 */
	public void setCheckedDrawable(final Drawable checkedDrawable) {
		this.checkedDrawable = checkedDrawable;
	}

	public void setDisabledColor(final int disabledColor) {
		this.disabledLegendColor = disabledColor;
		// Reflect change
		this.refresh();
	}

	public void setDisabledDrawable(final Drawable drawable) {
		this.disabledDrawable = drawable;
		// Reflect change
		this.refresh();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Reflect change
		this.refresh();
	}

	public void setEnabledColor(final int activeColor) {
		this.activeLegendColor = activeColor;
		// Reflect change
		this.refresh();
	}

	public void setEnabledDrawable(final Drawable drawable) {
		this.enabledDrawable = drawable;
		// Reflect change
		this.refresh();
	}

	public void setLegend(final String legend) {
		this.legend = legend;
		// Reflect change
		this.refresh();
	}

	public void setLoading(final boolean loading) {
		this.loading = loading;
		// Reflect change
		this.refresh();
	}

	@Override
	public void setOnClickListener(final OnClickListener l) {
		// Stored instead of passed to super, because onTouch consumes every event and calls the
		// listener itself on release.
		this.clickListener = l;
	}

	public void setText(final String text) {
		this.text = text;
		// Reflect change
		refresh();
	}

	public void setUncheckedDrawable(final Drawable uncheckedDrawable) {
		this.uncheckedDrawable = uncheckedDrawable;
	}

	@Override
	public void toggle() {
		this.setChecked(!this.checked);
	}
}
