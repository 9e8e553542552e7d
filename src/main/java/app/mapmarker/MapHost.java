/*
 * Mirrors Fragment lifecycle callbacks so a map can follow them; getMapAsync delivers a
 * MapController through OnMapReadyCallback.
 */
package app.mapmarker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface MapHost {


  boolean wasCreated();

  void getMapAsync(OnMapReadyCallback listener);

  void onCreate(Bundle savedInstanceState, Fragment fragment);

  void onDestroy();

  void onLowMemory();

  void onPause();

  void onResume();

  void onSaveInstanceState(Bundle outState);

  void onStart();

  void onStop();
}
