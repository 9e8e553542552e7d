/*
 * Shows a car's parking spot as a card with its address, a text note and one photo, all kept in
 * app preferences. setFenlaTorData saves the coordinates and a first address for a car. It then
 * replaces that address with the reverse-geocoded one and pushes it into the given card. The
 * static pictureBitmap and currentInstance are shared by every card: the constructor and attach
 * register a card, detach unregisters it, and setFmcPictureBitmap hands a new bitmap to whichever
 * card is registered. All clicks go through one onClick switch, where the picture button either
 * requests camera and storage permission or opens the image chooser.
 */
package app.fenlator;

import app.session.RateUsPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.account.ParkingMapFragment;
import app.mapmarker.LatLng;
import app.ui.AlertUtil;
import app.ui.ImageUtils;
import app.ui.ReverseGeocodeTask;
import app.ui.fragments.FragmentHost;

import com.google.android.material.card.MaterialCardView;
import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.ImageActivity;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import androidx.core.content.ContextCompat;

import java.io.File;

public class FenlaTorCardView extends MaterialCardView implements View.OnClickListener {
	
	public ImageView pictureImage;
	public ProgressBar progressBar;

	public View pictureLayout;
	public ImageView pictureButton;
	
	public View noteLayout;
	public View deletePictureButton;
	public EditText noteEditText;
	public TextView addressText;
	/**
	 * Suffix of the per-car preference keys for address and note; the constructor and setCar
	 * replace the empty start value.
	 */
	public String carNo = "";

	/**
	 * Kept across cards, so a card built later can show the last picture without reloading it; the
	 * constructor keeps or drops it by the picture flag.
	 */
	public static BitmapDrawable pictureBitmap;
	public Activity activity;
	/**
	 * The card that setFmcPictureBitmap delivers to; set on construction and on attach, cleared on
	 * detach.
	 */
	public static FenlaTorCardView currentInstance;
	public ParkingMapFragment host;
	public CarStatus car;


	/**
	 * Keys are built from the car number, so car_no "A1" writes FMClon_A1, FMClat_A1 and
	 * FMCaddress_A1. fenlaTorView may be null, in which case only the preferences are updated.
	 */
	public static void setFenlaTorData(final CarStatus car, final LatLng parkingPosition, final FenlaTorCardView fenlaTorView) {
		// The coordinates are narrowed to float before saving, so digits beyond float precision
		// are lost.
		final  float lon = (float) parkingPosition.getLongitude();
		final  float lat = (float) parkingPosition.getLatitude();
		
		GallevexApplication.savePreference("FMClon_" + car.car_no, lon);
		GallevexApplication.savePreference("FMClat_" + car.car_no, lat);
		// The car's own description is stored first, so an address exists even if geocoding fails
		// or has not finished.
		GallevexApplication.savePreference("FMCaddress_" + car.car_no, car.location.getLongDescription());

		new ReverseGeocodeTask() {
			@Override
			public void onPostExecute(String longDescription) {
				// A null geocode result keeps the address saved above; a non-null one overwrites
				// it and updates the card.
				if (longDescription != null) {
					GallevexApplication.savePreference("FMCaddress_" + car.car_no, longDescription);
					if (fenlaTorView != null) {
						fenlaTorView.setAddress(longDescription);
					}
				}
			}
		}.execute(parkingPosition);
	}


	/**
	 * The bitmap is cached even when no card is registered, so the next constructor can show it if
	 * the picture flag is set.
	 */
	public static void setFmcPictureBitmap(final BitmapDrawable bitmapDrawable) {
		pictureBitmap = bitmapDrawable;
		if (currentInstance != null) {
			currentInstance.setPicture(bitmapDrawable);
		}
	}


	public FenlaTorCardView(final CarStatus car, final ParkingMapFragment host) {
		super(host.getContext());
		this.host = host;
		this.car = car;
		carNo = car.car_no;
		
		// Registered before inflation, so the newest card receives pictures even before it is
		// attached.
		currentInstance = this;
		
		activity = host.getActivity();

		// Inflates into this view, which has to happen before any findViewById below.
		activity.getLayoutInflater().inflate(R.layout.fenlator, this, true);

		setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bookmaker_generic_background));
		
		noteEditText = findViewById(R.id.bookmakerTableRow0Text);
		addressText = findViewById(R.id.bookmakerTableRow0HighText);

		pictureImage = findViewById(R.id.title);
		progressBar = findViewById(R.id.subtitle2);
		
		pictureButton = findViewById(R.id.bookmakerBarLow2);
		noteLayout = findViewById(R.id.bookmakerTableRow0Layout);
		pictureLayout = findViewById(R.id.fenlator_picture_layout);
		
		deletePictureButton = findViewById(R.id.bookmakerBarLow2Layout);
		// Every listener is this view, so all clicks reach the onClick switch and are told apart
		// by view id.
		deletePictureButton.setOnClickListener(this);
		findViewById(R.id.bookmakerBarHigh3).setOnClickListener(this);
		findViewById(R.id.bookmakerBarLow2).setOnClickListener(this);
		findViewById(R.id.bookmakerBarHigh3).setOnClickListener(this);
		findViewById(R.id.title).setOnClickListener(this);
		
		setAddress(GallevexApplication.getStringPref("FMCaddress_" + carNo, null));
		
		// Each edit saves the whole text. carNo is read at save time, so after setCar the edits go
		// to the new car's key.
		noteEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				GallevexApplication.savePreference("FMCnote_" + carNo, noteEditText.getText().toString());
			}
		});
		
		// The watcher is already attached, so setText here also saves the loaded note back under
		// the same key. An empty note leaves noteLayout as the layout defines it.
		final String note = GallevexApplication.getStringPref("FMCnote_" + carNo, "");
		if (note.length() > 0) {
			noteEditText.setText(note);
			noteLayout.setVisibility(View.VISIBLE);
		}
		// The cached static bitmap is shown only when the picture flag is set. The flag and FMC.jpg
		// are shared by all cars, under the bare key MainActivityV2 reads at start. Otherwise the
		// bitmap is cleared, so a later card does not reuse it.
		if (GallevexApplication.getBooleanPref("FMCpic_", false)) {
			if (pictureBitmap != null) {
				setPicture(pictureBitmap);
			}			
		} else {
			pictureBitmap = null;
		}
		
		noteEditText.clearFocus();
	}


	/**
	 * The chooser targets temp.jpg in the app's external files directory. Request code 101 matches
	 * the permission request's code, so the activity's handlers share that code.
	 */
	public void callCameraApp() {
		final File imageFile = new File(activity.getExternalFilesDir(null), "temp.jpg");
		final String requestText = getResources().getString(R.string.context_menu_fmc_addpicture);
		final Intent intent = ImageUtils.createImageChooser(activity, imageFile, requestText);
		activity.startActivityForResult(intent, 101);
	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.bookmakerBarLow2:
				// The event label is Edit_Picture when the shared picture flag is set, and
				// Add_Picture otherwise.
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, GallevexApplication.getBooleanPref("FMCpic_", false) ? "Edit_Picture" : "Add_Picture", null);

				final File imageFile = new File(activity.getExternalFilesDir(null), "temp.jpg");
				final String requestText = getResources().getString(R.string.context_menu_fmc_addpicture);
				// If either permission is missing, both are requested and the camera is not opened
				// on this click; with both granted, the chooser starts at once.
				if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						Toast.makeText(activity, "External storage permission required to save images", Toast.LENGTH_SHORT).show();
					}
					activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
				} else {
					callCameraApp();
				}
				break;
			case R.id.bookmakerBarLow2Layout:
				// Clearing the flag makes the next constructor drop the cached bitmap.
				pictureLayout.setVisibility(View.GONE);
				GallevexApplication.savePreference("FMCpic_", false);
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, "Del_Picture", null);
				break;
			case R.id.title:
				final Intent intent = new Intent(activity, ImageActivity.class);
				// The data Uri is built from a plain file path, with no scheme.
				intent.setData(Uri.parse(new File(activity.getFilesDir(), "FMC.jpg").getAbsolutePath()));
				activity.startActivity(intent);
				break;
			case R.id.bookmakerBarHigh3:
				noteEditText.clearFocus();
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, "Close", null);
				// Removes every child of the host's map container. The next statement then casts
				// the activity to FragmentHost, so an activity that does not implement it throws
				// ClassCastException.
				host.mapContainer.removeAllViews();
				((FragmentHost) activity).hideKeyboard();
				if (RateUsPrefs.canShowRateUsDialog(activity)) {
					AlertUtil.showRateUsDialog(activity);
				}
				break;
		}
	}


	public void setAddress(final String longDescription) {
		addressText.setText(longDescription);
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		currentInstance = this;
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cleared only while this card is still registered, so an older card detaching does not
		// unregister a newer one.
		if (currentInstance == this) {
			currentInstance = null;
		}
	}

	
	/**
	 * The progress bar is hidden in both cases. A null bitmap counts as a failed load: it is
	 * handed to onClick with the delete button, whose id hits the delete case, which hides the
	 * picture and clears the flag; then an error toast shows. A non-null bitmap is shown and the
	 * flag is set. pictureBitmap takes the argument either way, null included.
	 */
	public void setPicture(final BitmapDrawable imageBitmapDrawable) {
		pictureBitmap = imageBitmapDrawable;
		progressBar.setVisibility(View.GONE);
		if (imageBitmapDrawable == null) {
			onClick(deletePictureButton);
			Toast.makeText(getContext(), R.string.menu_fmc_picerr, Toast.LENGTH_SHORT).show();
		} else {
			pictureLayout.setVisibility(View.VISIBLE);
			GallevexApplication.savePreference("FMCpic_", true);
			pictureImage.setVisibility(View.VISIBLE);
			pictureImage.setImageDrawable(imageBitmapDrawable);
		}
	}
	
	
	/**
	 * carNo becomes the new car's number, so later note and picture preference keys use that car.
	 */
	public void setCar(final CarStatus car) {
		this.car = car;
		this.carNo = car.car_no;
	}
}
