/*
 * A round button with a title and subtitle, inflated from a layout. Clicks on the inner circle are
 * forwarded with this CircleButton as the source. setSelected swaps between a filled and an
 * outlined background together with a matching text color.
 */
package com.belnenor.pangousa.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnenor.pangousa.R;

public class CircleButton extends RelativeLayout {

	public View buttonView;
	public TextView titleView;
	public TextView subtitleView;
	/**
	 * The button's own selection flag, used by setSelected; View's built-in selected state is left
	 * untouched.
	 */
	public boolean selected;

	public CircleButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_circle_button, this);

		this.buttonView = findViewById(R.id.circle_button);
		this.titleView = (TextView) findViewById(R.id.text_title);
		this.subtitleView = (TextView) findViewById(R.id.text_subtitle);
	}

	public void setButtonOnClickListener(final OnClickListener l) {
		this.buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The wrapper passes this CircleButton rather than the inner view, so one listener
				// can tell several buttons apart.
				l.onClick(CircleButton.this);
			}
		});
	}

	@Override
	public void setSelected(final boolean newSelected) {
		// Nothing is redrawn when the state does not change. The flag starts false, so calling
		// setSelected(false) on a new button keeps the layout's default look.
		if (this.selected != newSelected) {
			this.selected = newSelected;
			if (newSelected) {
				this.buttonView.setBackgroundResource(R.drawable.shape_button_filled_primary_1);
				setTextColor(0xffffffff);
			}
			else {
				this.buttonView.setBackgroundResource(R.drawable.shape_button_stroke_primary_1);
				setTextColor(0xff303e9f);
			}
		}
	}

	public void setSubtitle(final int resid) {
		this.subtitleView.setText(resid);
	}

	public void setSubtitle(final String text) {
		this.subtitleView.setText(text);
	}

	/**
	 * Title and subtitle always share one color.
	 */
	public void setTextColor(final int color) {
		this.titleView.setTextColor(color);
		this.subtitleView.setTextColor(color);
	}

	public void setTitle(final int resid) {
		this.titleView.setText(resid);
	}

	public void setTitle(final String string) {
		this.titleView.setText(string);
	}
}
