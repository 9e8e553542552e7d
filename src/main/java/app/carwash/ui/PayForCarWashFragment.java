/*
 * Car wash payment screen: loads the station list from the session cache or from a service call,
 * fills a city chooser, and picking a city fills the location chooser. Picking a location saves
 * its name to shared preferences and swaps in a payment child fragment that matches the location
 * subtype. A location passed in as params preselects its city and then itself once, after which
 * the saved last city and last wash decide the defaults. Back presses go to the current child when
 * that child handles them.
 */
package app.carwash.ui;

import app.session.GallevexData;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.account.BackPressHandler;
import app.carwash.wash.PayForWwWashCarWashFragment;
import app.location.LocationListener2;
import app.ui.carwash.PayForBkfCarWashFragment;
import chooser.ItemChooser;
import app.ui.fragments.BaseFragment;
import app.ui.fragments.FragmentHost;
import app.ui.listeners.ItemSelectListener;

import com.gallevex.model.carwash.CarWashCity;
import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsResponse_v2;
import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.rows.choosers.CarWashCityChooser;
import com.belnenor.pangousa.ui.rows.choosers.CarWashLocationChooser;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class PayForCarWashFragment extends BaseFragment<CarWashLocation,Void> implements GallevexServices.ParsedServiceListener, BackPressHandler,
        LocationListener2{

    public FragmentHost activityHost;
    public CarWashCityChooser cityChooser;
    public CarWashLocationChooser locationChooser;
    /**
     * Location passed in as params; cityListener applies it once and clears it, and
     * replaceChildFragment prefers it over the chooser's selection.
     */
    public CarWashLocation selectedLocation;
    /**
     * Latest child given to replaceChildFragment, kept for back-press delegation.
     */
    public Fragment currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        selectedLocation = getParams();
        setTitle(getString(R.string.carWashes));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof FragmentHost)
            activityHost = (FragmentHost)context;
        else
            throw new IllegalArgumentException("Activity must implement GallevexFragmentActivity");

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDrawerLock(true);
    }

    @Override
    public String getFragmentLogName() {
        return "PayForCarWashFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tab_carwash_stations, container, false);


        // Setup stations list
        cityChooser = view.findViewById(R.id.cityChooser);
        // Listener fields are set in field initializers, which run when the fragment is
        // constructed, so they are not null by the time the view is built.
        cityChooser.setOnSelectItemListener(cityListener);

        locationChooser = view.findViewById(R.id.carWashChooser);
        locationChooser.setOnSelectItemListener(locationListener);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // With cached data the cities fill at once; otherwise the host shows loading until
        // onServiceSuccess or onServiceError clears it.
        if(GallevexData.hasCarWashes()) {
            CarWashStationsResponse_v2 carWashStations = GallevexData.getCarWashes();
            populateCities(carWashStations);
        } else {
            activityHost.setLoading(true);
            GallevexServices.getCarWashStations_v2(this);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PayCarWash", getFragmentLogName());

        // The location listener is registered only while resumed and removed in onPause;
        // onLocationChanged does nothing.
        getServiceProvider().addLocationListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        getServiceProvider().removeLocationListener(this);
    }

    private void populateCities(CarWashStationsResponse_v2 carWashStations)
    {
        List<CarWashCity> cities = carWashStations.getCities();
        // A null or empty city list leaves both choosers untouched.
        if(cities == null || cities.isEmpty()) {
            return;
        }

        cityChooser.setItems(cities);
        if (selectedLocation == null) {

            // With no preselection the saved city name is looked up, for example "B" among cities
            // A, B, C selects B; an unknown or empty name falls back to the first city.
            String lastCity = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("pgo_carWash_LastKnownCity", "");
            CarWashCity lastCityObj = cities.get(0);

            for (int i=0; i<cities.size(); ++i){
                if (lastCity.equals(cities.get(i).city)){
                    lastCityObj = cities.get(i);
                    break;
                }
            }
            cityChooser.setItem(lastCityObj);

            return;
        }

        // With a preselected location its own city is chosen instead of the saved one.
        cityChooser.setItem(selectedLocation.getCity());
    }

    public ItemSelectListener<CarWashCity> cityListener = new ItemSelectListener<CarWashCity>()
    {
        @Override
        public void onItemSelected(ItemChooser controlId, CarWashCity item)
        {
            locationChooser.setItems(item.locations);

            // The chosen city name is saved on every selection, so it becomes the default next
            // time no location is passed in.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit()
                    .putString("pgo_carWash_LastKnownCity", item.city)
                    .apply();

            if (selectedLocation == null) {

                String lastKnownWashName = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString("pgo_carWash_LastKnownCarWash", "");

                // Defaults to the first location, then uses the one whose name matches the saved
                // last wash.
                CarWashLocation lastKnownWashObj = item.locations.get(0);
                for (int i = 0; i < item.locations.size(); i++) {
                    if (lastKnownWashName.equals(item.locations.get(i).getName())) {
                        lastKnownWashObj = item.locations.get(i);
                        break;
                    }
                }
                locationChooser.setItem(lastKnownWashObj);
            } else {
                locationChooser.setItem(selectedLocation);

                // Cleared so the preselection applies only once; later city changes use the saved
                // wash name.
                selectedLocation = null;
            }

        }
    };

    public ItemSelectListener<CarWashLocation> locationListener = new ItemSelectListener<CarWashLocation>()
    {
        @Override
        public void onItemSelected(ItemChooser controlId, CarWashLocation item)
        {
            getHelper().getAnalytics().logScreenView("WashesSelect", getFragmentLogName());

            // Saves the wash name that the city listener matches on later visits.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit()
                    .putString("pgo_carWash_LastKnownCarWash", item.getName())
                    .apply();

            // Only these two subtypes get a child fragment; any other location type leaves the
            // current child in place.
            if (item instanceof BkfCarWashLocation)
            {
                replaceChildFragment(new PayForBkfCarWashFragment());
            }
            else if (item instanceof WwWashCarWashLocation)
                replaceChildFragment(new PayForWwWashCarWashFragment());
        }
    };

    /**
     * Passes the preselected location, or if none the chooser's current selection, to the new
     * child under the params key, then swaps it into the content container with a fade.
     */
    public final void replaceChildFragment(Fragment f)
    {
        currentFragment = f;
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        if (selectedLocation != null)
            args.putSerializable("ARG_FRAGMENT_PARAMS", selectedLocation);
        else
            args.putSerializable("ARG_FRAGMENT_PARAMS", locationChooser.getSelectedItem());
        f.setArguments(args);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.replace(R.id.carWashContent, f, "");
        trans.commit();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the current child handles back presses and reports it consumed
        // the event.
        return currentFragment != null && currentFragment instanceof BackPressHandler && ((BackPressHandler)currentFragment).onBackPressed();
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> gallevexModels)
    {
        // Loading is cleared before the context check, so the indicator hides even when the result
        // arrives after the fragment lost its context.
        activityHost.setLoading(false);

        if(!hasValidContext())
            return;

        if(gallevexModels == null)
            return;

        switch(service)
        {
            case PUT_GET_CARWASH_STATIONS_v2:

                // The station response is expected as the first parsed model.
                CarWashStationsResponse_v2 carWashStations = (CarWashStationsResponse_v2) gallevexModels.get(0);
                populateCities(carWashStations);
                break;
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError serviceError)
    {
        // Errors only clear loading; the city chooser keeps whatever it showed before.
        activityHost.setLoading(false);

        if(!hasValidContext())
            return;
    }

    @Override
    public void onLocationChanged(Location location)
    {

    }
}
