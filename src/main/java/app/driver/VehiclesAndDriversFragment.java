/*
 * Shows one screen with short previews of the vehicle list and the driver list, each an embedded
 * child fragment capped at a fixed number of items. Under each preview, a "more" button appears
 * only when the session user has more entries than the cap, and it opens the full list fragment.
 */
package app.driver;

import app.session.GallevexData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnenor.pangousa.R;

import app.account.ScreenIndex;
import app.ui.fragments.BaseFragment;

/**
 * مركبات وسائقين
 *
 */
@ScreenIndex(10)
public class VehiclesAndDriversFragment extends BaseFragment {
	// The number of maximum vehicles or drivers to show beside the 'more'
	// button, if more exist
	public final int carPreviewLimit = 2;
	/**
	 * Both caps are passed to the child as its maximum number of displayed items. They are also
	 * compared with the GallevexData counts to decide whether each "more" button shows.
	 */
	public final int driverPreviewLimit = 2;

	@Override
	public String getFragmentLogName() {
		return "VehiclesAndDriversFragment";
	}

	@Override
	public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_vehicles_and_drivers, container, false);

		// Vehicles header
		FragmentTransaction t1 = getChildFragmentManager().beginTransaction();
		Fragment vehicleListFragment = new VehiclesListFragment();
		// These arguments ask the child not to show only the selection list, to hide its shadow,
		// to cap its items, and to leave the activity title alone, since this screen sets its own
		// title.
		Bundle vargs = new Bundle(4);
		vargs.putBoolean("VehiclesListFragment.EXTRA_ShowOnlySelectionList", false);
		vargs.putBoolean("VehiclesListFragment.EXTRA_HideActionBarShadow", true);
		vargs.putInt("VehiclesListFragment.EXTRA_MaxDisplayedItems", carPreviewLimit);
		vargs.putBoolean("VehiclesListFragment.EXTRA_DontSetActivityTitle", true);
		vehicleListFragment.setArguments(vargs);
		// Replacing the container's content under a class-name tag puts one vehicle list in the
		// container, rather than adding one on top of another.
		t1.replace(R.id.vehicles_and_drivers_vehicle_fragment_container, vehicleListFragment,
				VehiclesListFragment.class.getSimpleName());
		t1.commit();

		View moreButton = v.findViewById(R.id.vehicles_and_drivers_more_cars);
		// Example: three cars with a cap of 2 show the button, while two cars or a null list hide
		// it.
		moreButton.setVisibility(GallevexData.getGallevexUser().carsStatus != null
				&& GallevexData.getGallevexUser().carsStatus.size() > carPreviewLimit ? View.VISIBLE : View.GONE);
		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The full list is opened without the preview arguments, so none of the caps apply
				// there.
				getFragmentChanger().showFragment(new VehiclesListFragment(), true);
			}
		});

		// Drivers list header
		FragmentTransaction t2 = getChildFragmentManager().beginTransaction();
		Fragment driversListFragment = new DriversListFragment();
		Bundle dargs = new Bundle(4);
		dargs.putBoolean("DriversListFragment.EXTRA_ShowOnlySelectionList", false);
		dargs.putBoolean("DriversListFragment.EXTRA_HideActionBarShadow", true);
		dargs.putInt("DriversListFragment.EXTRA_MaxDisplayedItems", driverPreviewLimit);
		dargs.putBoolean("DriversListFragment.EXTRA_DontSetActivityTitle", true);
		driversListFragment.setArguments(dargs);
		t2.replace(R.id.vehicles_and_drivers_drivers_fragment_container, driversListFragment, 
				DriversListFragment.class.getSimpleName());
		t2.commit();

		// The same variable is reused for the drivers' "more" button.
		moreButton = v.findViewById(R.id.vehicles_and_drivers_more_drivers);
		moreButton.setVisibility(GallevexData.getGallevexUser().driverInformation != null
				&& GallevexData.getGallevexUser().driverInformation.size() > driverPreviewLimit ? View.VISIBLE : View.GONE);
		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentChanger().showFragment(new DriversListFragment(), true);
			}
		});
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Elevation is removed here and again in onResume, so the toolbar stays flat when the user
		// returns to this screen.
		getMainActivity().removeToolbarElevation();
	}

	@Override
	public void onResume() {
		super.onResume();
		getHelper().getAnalytics().logScreenView("VehiclesAndDrivers", this.getFragmentLogName());
		setTitle(R.string.vehicles_and_drivers);
		getMainActivity().removeToolbarElevation();
	}
}
