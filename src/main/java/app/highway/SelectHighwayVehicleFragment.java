/*
 * Lets the user pick one of their cars for a highway, in one of two modes set by the boolean
 * argument read in onCreate. On resume it makes sure vehicle types and then country codes are
 * cached in GallevexData, chaining the two requests through onServiceSuccess, and only then fills
 * the list through VehicleListAdapter. The adapter reports each selection back through
 * onItemClicked, which gates the continue button, and keeps the chosen car in the shared highway
 * selection data. Continue either opens the ticket date screen or posts the car with the highways
 * chosen on the postpaid screen, and a successful post replaces the cached user and shows a
 * confirmation screen.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BackPressHandler;
import app.driver.VehicleFragment;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.VehicleType;
import com.gallevex.model.highway.CountryCode;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class SelectHighwayVehicleFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, VehicleListAdapter.VehicleSelectListener, BackPressHandler
{
    private TextView emptyMessage;
    private RecyclerView vehicleList;
    private VehicleListAdapter adapter;
    private Button continueButton;
    /**
     * Obtained in onActivityCreated from the fragment changer for VehicleFragment; the help button
     * shows it with an empty bundle, and the registered result listener ignores the returned
     * Boolean.
     */
    private FragmentRequest<Bundle, Boolean> resultSender;

    /**
     * True when opened from the prepaid screen, which sends continue to the ticket date screen
     * instead of the assign request; stays false when no arguments were passed.
     */
    private boolean buyTicketMode;

    /**
     * A null or empty car list shows only the empty message; otherwise a fresh adapter is built
     * and told to reselect the stored car, and a null stored car makes the adapter select and
     * store the first one.
     */
    private void populateVehicles()
    {
        if (GallevexData.getGallevexUser().carsStatus == null || GallevexData.getGallevexUser().carsStatus.size() == 0)
        {
            emptyMessage.setVisibility(View.VISIBLE);
            vehicleList.setVisibility(View.GONE);
        }
        else
        {
            adapter = new VehicleListAdapter(this, GallevexData.getGallevexUser().carsStatus, this);
            vehicleList.setAdapter(adapter);
            adapter.selectVehicle(GallevexData.getSelectHighwayData().vehicle);
            emptyMessage.setVisibility(View.GONE);
            vehicleList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_select_vehicle, container, false);

        emptyMessage = v.findViewById(R.id.empty_vehicle_message);

        vehicleList = v.findViewById(R.id.vehicle_list);
        RecyclerView.LayoutManager vehicleLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        vehicleList.setLayoutManager(vehicleLayoutManager);
        DividerItemDecoration decorator = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        decorator.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.action_bar_gradient_flipped));
        vehicleList.addItemDecoration(decorator);

        continueButton = v.findViewById(R.id.select_vehicle_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling continue keeps a second tap from sending another assign request while
                // this one runs; onServiceError turns it back on for this service.
                if (buyTicketMode)
                    getFragmentChanger().showFragment(new SelectHighwayTicketDateFragment(), true);
                else
                {
                    setLoading(true);
                    continueButton.setEnabled(false);
                    // Sends the stored car's number with the highway list saved by
                    // SelectPostpaidHighwayFragment; this needs a stored car, which the adapter
                    // sets before continue can be enabled.
                    GallevexServices.assignVehicleToHighway(GallevexData.getSelectHighwayData().vehicle.car_no, GallevexData.getSelectHighwayData().vehicleHighways, SelectHighwayVehicleFragment.this);
                }
            }
        });

        setToolbarRightButtonVisibility(true);
        setToolbarRightButtonBackground(R.drawable.icon_help);
        setToolbarRightButtonText(R.string.need_help);
        setToolbarRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultSender.show(new Bundle());
            }
        });

        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "SelectHighwayVehicleFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The help button's click handler uses resultSender, so it must be set here before the
        // user can tap it.
        resultSender = getFragmentChanger().getHolder(VehicleFragment.class);
        resultSender.register(new FragmentResultListener<Boolean>() {
            @Override
            public void onFragmentResult(Boolean result)
            {
            }
        });
    }

    @Override
    public boolean onBackPressed()
    {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments buyTicketMode keeps its default of false, the postpaid assign mode.
        if (getArguments() != null)
            buyTicketMode = getArguments().getBoolean("EXTRA_IsInBuyTicketMode");
    }

    @Override
    public void onItemClicked(CarStatus highway)
    {
        // Continue is allowed only when the car has the data the toll needs; the adapter calls
        // this on taps, on programmatic selection and after the vehicle info dialog updates the
        // car.
        continueButton.setEnabled(highway.haseTollRequiredData());
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SelectHighwayVehicle", getFragmentLogName());
        getMainActivity().removeToolbarElevation();

        setTitle(R.string.highway_select_highway);

        // Vehicle types and country codes are cached in GallevexData and loaded one after the other.
        // The list is populated only once both are present.
        if (GallevexData.vehicleTypes == null)
        {
            setLoading(true);
            continueButton.setEnabled(false);
            // When types arrive, onServiceSuccess fetches countries if they are still missing, so
            // a first visit makes the two requests one after another.
            GallevexServices.getVehicleTypes(this);
        }
        else if (GallevexData.countryCodes == null)
        {
            setLoading(true);
            continueButton.setEnabled(false);
            GallevexServices.getCountries(this);
        }
        else
            populateVehicles();
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (hasValidContext())
        {
            setLoading(false);
            // A failed assign may be retried, so continue comes back on; after a failed types or
            // countries load it stays off because the list was never filled.
            continueButton.setEnabled(service == GallevexServices.Services.POST_ASSIGN_VEHICLE_TO_HIGHWAYS);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
        if (hasValidContext() && data != null)
        {
            switch (service)
            {
                case POST_ASSIGN_VEHICLE_TO_HIGHWAYS:
                {
                    // The assign response carries the updated user as its first element, which
                    // replaces the cached user.
                    GallevexData.setGallevexUser((GallevexUser)data.get(0));
                    setLoading(false);
                    getFragmentChanger().showFragment(new HighwayPostpaidVehicleAddedFragment(), true);
                    break;
                }
                case GET_GET_VEHICLE_TYPES:
                {
                    GallevexData.vehicleTypes = (List<VehicleType>)data;
                    // Countries still missing means a second request; otherwise both caches are
                    // ready and loading ends here.
                    if (GallevexData.countryCodes == null)
                        GallevexServices.getCountries(this);
                    else
                    {
                        setLoading(false);
                        populateVehicles();
                    }
                    break;
                }
                case GET_GET_COUNTRIES:
                {
                    GallevexData.countryCodes = (List<CountryCode>)data;
                    setLoading(false);
                    populateVehicles();
                    break;
                }
            }
        }
    }
}
