/*
 * Lists the current user's vehicles in a RecyclerView and returns the tapped one as this
 * fragment's result. getChildView inflates the list layout and initViews binds and fills the list;
 * a tap records the plate and calls popFragment, which hands the CarStatus to the main changer and
 * pops this screen. Toolbar elevation is removed on create and on each resume, and the drawer is
 * locked while the screen shows.
 */
package app.ui.fragments;

import app.session.GallevexData;
import app.ui.adapters.VehicleAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.user.CarStatus;

public class ChooseVehicleFragment extends BaseFragment<Object, CarStatus> {
    public RecyclerView recyclerView;
    public VehicleAdapter vehicleAdapter;
    /**
     * Plate number of the last tapped vehicle, set just before the fragment pops.
     */
    public String selectedPlate;

    public final void bindRecyclerView(@NonNull View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vehicle_recycler_view);
    }

    /**
     * Binding must come first because setupRecyclerView uses the recyclerView field.
     */
    public final void initViews(@NonNull View rootView) {
        bindRecyclerView(rootView);
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built from the session user's carsStatus each time the view is created.
        vehicleAdapter = new VehicleAdapter(GallevexData.getGallevexUser().carsStatus, new VehicleAdapter.VehicleClickListener() {
            @Override
            public void OnVehicleClick(CarStatus car) {
                selectedPlate = car.car_no;
                popFragment(car);
            }
        });
        recyclerView.setAdapter(vehicleAdapter);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.simple_choose_vehicle_list, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public String getFragmentLogName() {
        return "ChooseVehicleFragmentV2";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().removeToolbarElevation();
        // The screen view is logged only on first creation, not after recreation from saved state.
        if (savedInstanceState == null) {
            getHelper().getAnalytics().logScreenView("ParkingMapSelectVehicle", getFragmentLogName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drawer lock and title go through runOnActivityCreatedAction, so they apply once an
        // activity is attached.
        setDrawerLock(true);
        setTitle(R.string.app_personal_vehicles);
    }
}
