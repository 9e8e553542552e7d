/*
 * Shows the current GallevexUser's vehicles, configured by four bundle flags read in onCreate
 * (saved state first, else arguments) and written back in onSaveInstanceState. getChildView builds
 * the list and the add section. Row taps and the add button open the vehicle editor holder
 * obtained in onActivityCreated. Delete taps confirm in a dialog, then call the delete service
 * with this fragment as listener. On success the returned user replaces the stored one and the
 * adapter is pointed at its new list; on error loading is cleared and the message shown.
 */
package app.driver;

import app.session.GallevexData;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.GallevexServices.ParsedServiceListener;

import java.util.List;

/**
 * Lists the signed-in user's vehicles from GallevexData and handles the delete result as a service
 * listener. In selection mode the add section and delete buttons are hidden.
 */
public class VehiclesListFragment extends BaseFragment implements ParsedServiceListener {

    public RecyclerView recyclerView;
    public VehicleListAdapter adapter;
    public Button addButton;
    public View shadowView;
    public View addSection;
    /**
     * Assigned in onActivityCreated and used by both the add button and row taps.
     */
    public FragmentRequest<Bundle, Boolean> vehicleEditor;
    /*
    we don't show buttons to navigate to vehicle adding and also deletion button won't be included in list
    (for selection list mode (the mode used for selecting a vehicle))
     */
    public boolean showOnlySelectionList;
    //limits the number of listed vehicles, 0 means no limit
    public int maxDisplayedItems;
    /**
     * When set, the shadow view under the action bar is hidden.
     */
    public boolean hideActionBarShadow;
    /**
     * When set, onResume leaves the activity title unchanged.
     */
    public boolean dontSetActivityTitle;

    /**
     * Passed to the adapter in getChildView; deletion only starts after the user confirms in the
     * dialog.
     */
    public VehicleListAdapter.VehicleActionListener actionListener = new VehicleListAdapter.VehicleActionListener() {
        @Override
        public void onDeleteClicked(CarStatus car) {
            AlertUtil.createCustomDialog(getActivity(), R.string.warning,
                    getString(R.string.mes_delete_carno_warning, car.getLongDescription()),
                    true, R.string.delete, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Loading stays on until onServiceSuccess or onServiceError clears it.
                            setLoading(true);
                            // The car number identifies the vehicle; the reply arrives in
                            // onServiceSuccess as PUT_DELETE_VEHICLE.
                            GallevexServices.deleteVehicle(car.car_no, VehiclesListFragment.this);
                        }
                    })
                    .show();
            // Tracked as soon as the dialog opens, whether or not the user confirms.
            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Vehicle_Details", "Delete");
        }

        @Override
        public void onItemClicked(CarStatus car) {
            // The carNo argument tells the editor which vehicle to edit, while the add button
            // passes an empty bundle.
            Bundle arguments = new Bundle();
            arguments.putString("carNo", car.car_no);
            vehicleEditor.show(arguments);
            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Vehicle_Details", "Edit");
        }
    };

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.f_vehicles_list, container, false);

        shadowView = fragmentView.findViewById(R.id.shadowView);
        addSection = fragmentView.findViewById(R.id.add_section);
        recyclerView = fragmentView.findViewById(R.id.vehicle_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter holds the list reference from the current GallevexUser. Once the user object is
        // replaced, the adapter needs setItems to see the new list.
        adapter = new VehicleListAdapter(this, GallevexData.getGallevexUser().carsStatus, actionListener);
        // Selection mode lists vehicles without delete buttons.
        adapter.deleteEnabled = !showOnlySelectionList;
        // The adapter treats any cap that is not positive as no limit.
        if (maxDisplayedItems != 0) {
            adapter.setMaxDisplayedItems(maxDisplayedItems);
        }
        recyclerView.setAdapter(adapter);
        addButton = fragmentView.findViewById(R.id.addCar);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleEditor.show(new Bundle());
            }
        });
        shadowView.setVisibility(hideActionBarShadow ? View.GONE : View.VISIBLE);
        // Selection mode also hides the add section, so no navigation to vehicle adding is
        // offered.
        addSection.setVisibility(showOnlySelectionList ? View.GONE : View.VISIBLE);
        return fragmentView;
    }

    @Override
    public String getFragmentLogName() {
        return VehiclesListFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result listener ignores the Boolean, so returning from the editor does not refresh
        // the list here.
        vehicleEditor = getFragmentChanger().getHolder(VehicleFragment.class);
        vehicleEditor.register(new FragmentResultListener<Boolean>() {
            @Override
            public void onFragmentResult(Boolean dataChanged) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().removeToolbarElevation();
        // Saved state takes precedence over arguments; keys missing from the bundle read as false
        // or 0.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            showOnlySelectionList = savedInstanceState.getBoolean("VehiclesListFragment.EXTRA_ShowOnlySelectionList");
            hideActionBarShadow = savedInstanceState.getBoolean("VehiclesListFragment.EXTRA_HideActionBarShadow");
            maxDisplayedItems = savedInstanceState.getInt("VehiclesListFragment.EXTRA_MaxDisplayedItems");
            dontSetActivityTitle = savedInstanceState.getBoolean("VehiclesListFragment.EXTRA_DontSetActivityTitle");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("Vehicles", getFragmentLogName());
        // Elevation is removed again on every resume, not only in onCreate.
        getMainActivity().removeToolbarElevation();
        if (!dontSetActivityTitle) {
            setTitle(R.string.home_menu_configVehicles);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("VehiclesListFragment.EXTRA_ShowOnlySelectionList", showOnlySelectionList);
        outState.putBoolean("VehiclesListFragment.EXTRA_HideActionBarShadow", hideActionBarShadow);
        outState.putInt("VehiclesListFragment.EXTRA_MaxDisplayedItems", maxDisplayedItems);
        outState.putBoolean("VehiclesListFragment.EXTRA_DontSetActivityTitle", dontSetActivityTitle);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // Skips UI work when the callback arrives after the fragment lost its context.
        if (hasValidContext()) {
            setLoading(false);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
        // Only PUT_DELETE_VEHICLE is handled; other services pass through the switch with no
        // effect.
        if (hasValidContext() && data != null && getActivity() != null) {
            switch (service) {
                case PUT_DELETE_VEHICLE:
                    // The first element is the updated user; replacing it leaves the adapter on
                    // the old list, hence setItems before notifying.
                    GallevexData.setGallevexUser((GallevexUser) data.get(0));
                    setLoading(false);
                    adapter.setItems(GallevexData.getGallevexUser().carsStatus);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), R.string.deleteCarSuccessfully, Toast.LENGTH_LONG).show();
                    // Set to 1 while at least one vehicle remains, so deleting the last vehicle
                    // sets it to 0.
                    getHelper().getAnalytics().setUserProperty("cms_added_vehicle",
                            GallevexData.getGallevexUser().carsStatus != null && GallevexData.getGallevexUser().carsStatus.size() > 0 ? 1 : 0, GallevexApplication.instance);
                    break;
            }
        }
    }
}
