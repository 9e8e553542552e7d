/*
 * Rate-the-app panel with five tappable star images, a RatingBar, a label and a submit button.
 * Both the stars and the bar set rating and the rated flag, and the label comes from ratingLabels
 * at index rating minus one. Submit forwards the click to rateListener only when rated is true and
 * a listener has been set.
 */
package app.fenlator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.Logger;

import com.belnenor.pangousa.R;

public class RatingView extends FrameLayout implements View.OnClickListener {

	public boolean rated;
	public int rating;
	/**
	 * Indexed by star count minus one, so three stars shows the third label.
	 */
	public int[] ratingLabels = new int[] {R.string.dialog_ratemessage_star1, R.string.dialog_ratemessage_star2, R.string.dialog_ratemessage_star3,
			R.string.dialog_ratemessage_star4, R.string.dialog_ratemessage_star5};
	public ImageView[] starImages = new ImageView[5];
	public TextView ratingText;

	public RatingBar ratingBar;
	public Drawable emptyStarDrawable;
	public Drawable filledStarDrawable;

	public View.OnClickListener rateListener;

	public Button submitButton;


	public RatingView(final Context context) {
		super(context);
		inflate(context, R.layout.rate, RatingView.this);

		starImages[0] = (ImageView) findViewById(R.id.star1);
		starImages[1] = (ImageView) findViewById(R.id.star2);
		starImages[2] = (ImageView) findViewById(R.id.star3);
		starImages[3] = (ImageView) findViewById(R.id.star4);
		starImages[4] = (ImageView) findViewById(R.id.star5);

		for (final ImageView star : starImages) {
			star.setOnClickListener(RatingView.this);
		}

		final ImageView appIcon = (ImageView) findViewById(R.id.appIcon);
		// A failed icon lookup is only logged, and the image stays as the layout defines it.
		try {
			appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getApplicationInfo()));
		} catch (final Exception e) {
			Logger.logException(e);
		}
		ratingText = (TextView) findViewById(R.id.ratingText);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(RatingView.this);

		emptyStarDrawable = context.getResources().getDrawable(R.drawable.star_dis);
		filledStarDrawable = context.getResources().getDrawable(R.drawable.star_ena);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(final RatingBar ratingBar, final float value, final boolean fromUser) {
				// A value below 1 clears the label. A fractional value such as 2.5 truncates to label
				// index 1 and rating 2.
				if (value < 1.0f) {
					ratingText.setText("");
				} else {
					ratingText.setText(ratingLabels[(int) (value - 1)]);
				}
				// Zero stars leaves rated false, so submit does nothing.
				setRated(value >= 1.0f);
				rating = (int) value;
			}
		});
	}


	/**
	 * rated is what onClick checks before forwarding submit; the button is enabled whatever the
	 * value.
	 */
	private void setRated(final boolean rated) {
		this.rated = rated;
		submitButton.setEnabled(true);
	}


	public int getRating() {
		return rating;
	}


	@Override
	public void onClick(final View v) {
		int foundClick = -1;
		switch (v.getId()) {
			case R.id.star1:
			case R.id.star2:
			case R.id.star3:
			case R.id.star4:
			case R.id.star5:
				// stars up to the clicked one are filled, the rest are emptied
				for (int i = 0; i < starImages.length; i++) {
					if (v != starImages[i]) {
						starImages[i].setImageDrawable(foundClick != -1 ? emptyStarDrawable : filledStarDrawable);
					} else {
						rating = i + 1;
						foundClick = i;
						ratingText.setText(ratingLabels[i]);
						starImages[foundClick].setImageDrawable(filledStarDrawable);
					}
				}
				setRated(true);
				break;
			case R.id.submitButton:
				// The listener receives the submit button as its view.
				if (rated && rateListener != null) {
					rateListener.onClick(submitButton);
				}
		}

	}


	/**
	 * The no button's listener is set on that view directly and is not kept here.
	 */
	public void setNoThanksListener(final OnClickListener listener) {
		findViewById(R.id.noButton).setOnClickListener(listener);
	}


	public void setRateListener(final OnClickListener rateListener) {
		this.rateListener = rateListener;
	}

}
