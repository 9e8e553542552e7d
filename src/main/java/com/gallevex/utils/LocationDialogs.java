/*
 * Shows one of two alert dialogs when location can't be used. The first, for location services
 * being off, sends the user to the system location settings. The second, for a denied permission,
 * hands off to PermissionUtils to open the app's settings page. Both use the same icon and title,
 * have a negative button that only dismisses, and pick their message by whether the current user
 * is a pro user.
 */
package com.gallevex.utils;

import app.session.GallevexData;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.gallevex.R;

import app.ui.PermissionUtils;

public class LocationDialogs {
  public static void showEnableGpsLocationDialog(final Activity activity) {
    final DialogInterface.OnClickListener clickOkClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Opens the system location settings screen; the alert dialog closes by itself after the
        // button click.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
      }
    };

    final DialogInterface.OnClickListener cancelClickListener = new android.content.DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    };

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
      .setIcon(R.drawable.ic_error)
      .setTitle(R.string.location_is_off)
      .setPositiveButton(activity.getString(R.string.btn_ok), clickOkClickListener)
      .setNegativeButton(activity.getString(R.string.btn_no), cancelClickListener);

    // Only the message differs between pro and free users; the title and buttons are the same.
    if (GallevexData.getGallevexUser().isGallevexProUser()) {
      builder.setMessage(activity.getString(R.string.user_onboarding_explanation_location_is_off_pro));
    } else {
      builder.setMessage(activity.getString(R.string.user_onboarding_explanation_location_is_off_free));
    }

    builder.create().show();
  }

  public static void showGrantLocationPermissionDialog(final Activity activity) {
    final DialogInterface.OnClickListener clickOkClickListener = new android.content.DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The positive button opens the app's settings page rather than the location switch,
        // because a denied permission is changed there.
        PermissionUtils.showAppDetailsSettingsView(activity);
      }
    };

    final DialogInterface.OnClickListener cancelClickListener = new android.content.DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    };

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
      .setIcon(R.drawable.ic_error)
      .setTitle(R.string.location_is_off)
      .setPositiveButton(activity.getString(R.string.alp_settings_menu_dialog_title), clickOkClickListener)
      .setNegativeButton(activity.getString(R.string.btn_no), cancelClickListener);

    if (GallevexData.getGallevexUser().isGallevexProUser()) {
      builder.setMessage(activity.getString(R.string.user_onboarding_explanation_location_is_denied_pro));
    } else {
      builder.setMessage(activity.getString(R.string.user_onboarding_explanation_location_is_denied_free));
    }

    builder.create().show();
  }
}
