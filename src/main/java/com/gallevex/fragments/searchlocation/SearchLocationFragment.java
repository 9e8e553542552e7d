/*
 * Lets the user choose a navigation destination by typing in the search view, by tapping a stored
 * recent address, or with the park button, and then opens NavigationActivity through
 * resultLauncher. getChildView inflates the layout, keeps its views in FragmentViews, and then
 * setupViews wires the listeners and fills the recent list. Choosing an address, whether from the
 * search view or the list, goes through navigateToAddress, which stores it in the preferences
 * before launching. The park button launches without storing anything. Once NavigationActivity
 * returns RESULT_OK, the fragment pops itself.
 */
package com.gallevex.fragments.searchlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.GallevexData;
import app.ui.fragments.BaseFragment;
import app.config.MapBoxConfig;
import places.RecentAddress;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.gallevex.NavigationActivity;
import com.gallevex.utils.AppPreferences;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.utils.UserLocation;

import java.util.List;

public class SearchLocationFragment extends BaseFragment<Object, Boolean> {

  private FragmentViews views;
  /**
   * Registered at field initialisation because AndroidX requires registerForActivityResult before
   * the fragment is created. A result code other than RESULT_OK leaves the fragment on screen.
   * RESULT_OK hands the pop to executeOnResumeAction rather than popping inside the callback.
   */
  ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (result.getResultCode() == Activity.RESULT_OK) {
            executeOnResumeAction(new Runnable() {
              @Override
              public void run() {
                popFragment(true);
              }
            });
          }
        }
      });

  /**
   * Needs views to be set already, which getChildView does just before calling this. The container
   * is enabled only while the search view reports a selected address.
   */
  private void setupViews() {
    views.searchView.setOnAddressSelectedListener(new SearchLocationView.OnAddressSelectedListener() {
      @Override
      public void onAddressSelected(RecentAddress address) {
        views.container.setEnabled(true);
      }

      @Override
      public void onAddressCleared() {
        views.container.setEnabled(false);
      }
    });
    // The container starts disabled because getSelectedAddress stays null until a drop-down item
    // is picked, and the click handler passes that value straight to navigateToAddress.
    views.container.setEnabled(false);
    views.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RecentAddress address = views.searchView.getSelectedAddress();
        navigateToAddress(address);
      }
    });
    views.button.setOnClickListener(onPark);
    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    views.recyclerView.setLayoutManager(layoutManager);
    views.recyclerView.addItemDecoration(
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    refreshRecentList();
  }

  /**
   * The duplicate check relies on RecentAddress equality. A new address is inserted at index 0, so
   * the stored list runs newest first. An address already stored keeps its place and nothing is
   * written. The list on screen is rebuilt in both cases.
   */
  private final void saveRecentAddress(RecentAddress address) {
    List<RecentAddress> addresses = AppPreferences.getRecentAddresses(getContext());
    if (!addresses.contains(address)) {
      addresses.add(0, address);
      AppPreferences.setRecentAddresses(getContext(), addresses);
    }
    refreshRecentList();
  }

  /**
   * Starts navigation without a chosen address. DESTINATION is filled with the user's current
   * location only when one is known; otherwise the extra is left out. This path never adds to the
   * recent list.
   */
  private View.OnClickListener onPark = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Intent intent = new Intent(getActivity(), NavigationActivity.class);
      intent.putExtras(MapBoxConfig.getCommonExtras(getActivity()));
      intent.putExtra("NAVIGATE_TO_DESTINATION", true);
      intent.putExtra("MAPBOX_API_KEY", MapBoxConfig.getMapBoxAccessToken());

      intent.putExtra("CUSTOM_HEATMAP_STYLE ", MapBoxConfig.getHeatMapHighChanceStyle(getActivity()));

      if (UserLocation.hasCurrentLocation()) {
        intent.putExtra("DESTINATION", RenlazaUtil.getValue(UserLocation.currentLocation));
      }
      GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity()
          , GeneralAnalytics.AnalyticsEvent.Premium_FindParking_ParkNearMe);
      resultLauncher.launch(intent);
    }
  };

  @Override
  public View getChildView(LayoutInflater inflater, ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The layout is inflated with attachToRoot false, so the caller decides where the returned
    // view is placed.
    View contentView = inflater.inflate(R.layout.search_location_fragment, container, false);
    views = new FragmentViews(contentView);
    setupViews();
    return contentView;
  }

  @Override
  public String getFragmentLogName() {
    return "SearchLocationFragment";
  }

  private void onAddressPicked(RecentAddress address) {
    navigateToAddress(address);
  }

  /**
   * Reads the stored list again from the preferences and replaces the adapter each time rather
   * than updating it. The empty-state text is visible exactly when that list has no entries.
   */
  private void refreshRecentList() {
    List<RecentAddress> addresses = AppPreferences.getRecentAddresses(getContext());
    views.emptyText.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    views.recyclerView.setAdapter(new RecentAddressAdapter(addresses));
  }

  /**
   * Saving first means the address appears at the top of the recent list, or keeps its place if
   * already stored, even while navigation is open. The destination is built from the address
   * latitude and longitude, and destination selection is turned off for this launch.
   */
  private void navigateToAddress(RecentAddress address) {
    saveRecentAddress(address);
    Intent intent = new Intent(getActivity(), NavigationActivity.class);
    intent.putExtras(MapBoxConfig.getCommonExtras(getActivity()));
    intent.putExtra("DESTINATION", RenlazaUtil
        .getValue(new LatLng(address.getLatitude(), address.getLongitude())));
    intent.putExtra("MAPBOX_API_KEY", MapBoxConfig.getMapBoxAccessToken());
    intent.putExtra("ALLOW_DESTINATION_SELECTION", false);
    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity()
        , GeneralAnalytics.AnalyticsEvent.Premium_FindParking_Address);
    resultLauncher.launch(intent);
  }

  private class RecentAddressViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public RecentAddressViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.place_name);
    }
  }

  /**
   * Each row shows only the address name. A tap goes through onAddressPicked to navigateToAddress,
   * so list taps and container clicks launch navigation the same way.
   */
  private class RecentAddressAdapter extends RecyclerView.Adapter<RecentAddressViewHolder> {

    private final LayoutInflater inflater;
    private List<RecentAddress> items;

    private RecentAddressAdapter(List<RecentAddress> items) {
      inflater = LayoutInflater.from(getContext());
      this.items = items;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentAddressViewHolder holder, int position) {
      RecentAddress address = items.get(position);
      holder.titleView.setText(address.getName());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onAddressPicked(address);
        }
      });
    }

    @NonNull
    @Override
    public RecentAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.search_recent_item, parent, false);
      return new RecentAddressViewHolder(itemView);
    }
  }

  /**
   * Looks up the layout's views once per inflation, so the rest of the fragment uses these fields
   * instead of repeated findViewById calls.
   */
  private class FragmentViews {

    final SearchLocationView searchView;
    final MaterialButton button;
    final View container;
    final RecyclerView recyclerView;
    final TextView emptyText;

    public FragmentViews(View view) {
      this.button = view.findViewById(R.id.btnPark);
      this.container = view.findViewById(R.id.searchLocContainer);
      this.searchView = view.findViewById(R.id.searchLocView);
      this.recyclerView = view.findViewById(R.id.recentAddressRecyclerView);
      this.emptyText = view.findViewById(R.id.emptyAddressText);
    }
  }

  /**
   * Logs a screen view under a name that depends on whether the current user has a business
   * account, then locks the drawer while this screen is shown.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (GallevexData.getGallevexUser().isBusinessAccount()) {
      getHelper().getAnalytics().logScreenView("NavBizSearch", getFragmentLogName());
    } else {
      getHelper().getAnalytics().logScreenView("NavPrivSearch", getFragmentLogName());
    }
    setDrawerLock(true);
  }
}
