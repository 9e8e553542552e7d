/*
 * A parking note and photo panel like the card view, but every preference key is the bare shared
 * one (FMCnote_, FMCpic_) with no car number. Its container stays visible only while the note row
 * or the picture row is visible. Adding either one shows the container, and each delete recomputes
 * it through updateContainerVisibility. The static pictureBitmap and currentInstance let
 * setFmcPictureBitmap deliver a bitmap to currentInstance when it is non-null. The picture button
 * requests permissions or opens the chooser with request code 101.
 */
package app.fenlator;

import app.session.RateUsPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.AlertUtil;
import app.ui.ImageUtils;
import app.ui.fragments.FragmentHost;

import com.belnenor.pangousa.ImageActivity;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import androidx.core.content.ContextCompat;

import java.io.File;

public class FmcNoteView extends LinearLayout implements View.OnClickListener {
	
	public ImageView pictureImage;
	public ProgressBar progressBar;

	public View pictureLayout;
	
	public View container;
	public View noteLayout;
	public View deletePictureButton;
	public EditText noteEditText;

	public static BitmapDrawable pictureBitmap;
	public Activity activity;
	public static FmcNoteView currentInstance;


	protected FmcNoteView() {
		super(null);
	}


	public static void setFmcPictureBitmap(final BitmapDrawable bitmapDrawable) {
		pictureBitmap = bitmapDrawable;
		if (currentInstance != null) {
			currentInstance.setPicture(bitmapDrawable);
		}
	}
	
	/**
	 * For example, note GONE and picture VISIBLE gives VISIBLE; both rows GONE or INVISIBLE gives
	 * GONE.
	 */
	public final void updateContainerVisibility() {
		container.setVisibility(noteLayout.getVisibility() == View.VISIBLE || pictureLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public void callCameraApp() {
		final File imageFile = new File(activity.getExternalFilesDir(null), "temp.jpg");
		final String requestText = getResources().getString(R.string.context_menu_fmc_addpicture);
		final Intent intent = ImageUtils.createImageChooser(activity, imageFile, requestText);
		activity.startActivityForResult(intent, 101);
	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			// Shows the note row, focuses the editor with the cursor after the last character,
			// asks for the soft keyboard, and shows the container directly.
			case R.id.bookmakerBarLow3:
				noteLayout.setVisibility(View.VISIBLE);
				noteEditText.requestFocus();
				noteEditText.setSelection(noteEditText.getText().length());
				final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
				container.setVisibility(View.VISIBLE);
				break;
			case R.id.bookmakerBarLow2:
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, GallevexApplication.getBooleanPref("FMCpic_", false) ? "Edit_Picture" : "Add_Picture", null);

				final File imageFile = new File(activity.getExternalFilesDir(null), "temp.jpg");
				final String requestText = getResources().getString(R.string.context_menu_fmc_addpicture);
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
			case R.id.bookmakerBarHigh3:
				noteEditText.clearFocus();
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, "Close", null);
				((FragmentHost) activity).hideKeyboard();
				if (RateUsPrefs.canShowRateUsDialog(activity)) {
					AlertUtil.showRateUsDialog(activity);
				}
				break;
			// Deleting the note clears the text and stores null under the shared note key, then
			// hides the container if the picture row is hidden too.
			case R.id.bookmakerBarLow3Layout:
				noteLayout.setVisibility(View.GONE);
				noteEditText.setText("");
				GallevexApplication.savePreference("FMCnote_", null);
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, "Del_Note", null);
				updateContainerVisibility();
				break;
			// The flag is cleared, so the picture counts as gone until setPicture sets the flag
			// again.
			case R.id.bookmakerBarLow2Layout:
				pictureLayout.setVisibility(View.GONE);
				GallevexApplication.savePreference("FMCpic_", false);
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARKING_LOCATION, "Del_Picture", null);
				updateContainerVisibility();
				break;
			case R.id.title:
				final Intent intent = new Intent(activity, ImageActivity.class);
				intent.setData(Uri.parse(new File(activity.getFilesDir(), "FMC.jpg").getAbsolutePath()));
				activity.startActivity(intent);
				break;
		}
	}


	/**
	 * Looks the text view up by id on every call instead of keeping it in a field.
	 */
	public void setAddress(final String longDescription) {
		((TextView) findViewById(R.id.fmc_note_long_description)).setText(longDescription);
	}

	
	/**
	 * A null bitmap runs the delete case, which also recomputes the container; a non-null one
	 * shows the picture row and forces the container visible.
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
			container.setVisibility(View.VISIBLE);
		}
	}

}
