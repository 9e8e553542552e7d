/*
 * Lets the user choose a number of impulses for one self-service bay service at a WwWash location
 * and pay for them. On activity creation it shows the loading state and requests a list chosen by
 * the location's type. A services response fills a ServiceAdapter with the active services only,
 * and the adapter's steppers report the current selection back through onServiceSelected. The
 * start button is enabled only while a service is selected and, when pressed, charges that service
 * for its chosen impulses and total cost. A successful charge shows a tutorial dialog and updates
 * the cached user balance; a failure shows the server's message.
 */
package app.carwash.wash;

import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.account.BackPressHandler;
import app.carwash.ui.CarWashLocationFragment;
import app.carwash.ui.CarWashTutorialDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.carwash.wwwash.ChargeWwWashSelfServiceResponse;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashService;
import com.gallevex.model.carwash.wwwash.WwWashServicesResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.buttons.GallevexParkingButtonV2;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class ChargeSelfServiceFragment extends CarWashLocationFragment<WwWashCarWashLocation, Void> implements GallevexServices.ParsedServiceListener, BackPressHandler {

    public RecyclerView serviceList;
    public ServiceAdapter serviceAdapter;
    public GallevexParkingButtonV2 startButton;
    /**
     * Hides the inherited location field with the concrete WwWash type; it stays null until
     * getLocation is first called.
     */
    public WwWashCarWashLocation location;
    public WwWashService selectedService;

    /**
     * Casts the inherited location once and caches it; a parent location of another type makes the
     * cast throw ClassCastException.
     */
    private WwWashCarWashLocation getLocation() {
        if (location == null) {
            location = (WwWashCarWashLocation) super.location;
        }
        return location;
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_carwash_self_service, container, false);
        serviceList = (RecyclerView) v.findViewById(R.id.program_list);
        serviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        startButton = (GallevexParkingButtonV2) v.findViewById(R.id.starting_button);
        // Enabled only by onServiceSelected with a non-null service, so the click handler can read
        // selectedService.
        startButton.setEnabled(false);
        startButton.setTitle(getString(R.string.carwash_start));
        startButton.hideChronometer();
        startButton.setStartButtonTextSize(18);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override public void    onClick(View v) {
                // Loading is cleared again by whichever service callback answers the charge
                // request.
                host.setLoading(true);
                // The impulse count and total cost are read from the service object as the stepper
                // last left them. The location field is the one filled by getLocation in
                // onActivityCreated, and the city comes from the parent's field.
                GallevexServices.chargeWwWashCarWashSelfService(
                        location.LocationId,
                        ChargeSelfServiceFragment.super.location.getCity(),
                        selectedService.ServiceId,
                        selectedService.getServiceName(),
                        selectedService.selectedImpulses,
                        selectedService.getImpulsesTotalCostValue(),
                        ChargeSelfServiceFragment.this);
            }
        });
        return v;
    }

    @Override public String         getFragmentLogName() {
        return "ChargeForWwWashSelfServiceFragment";
    }

    @Override public void           onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request depends on the location type, and only the PUT_GET_WWWASH_SERVICES response
        // fills this fragment's list.
        host.setLoading(true);
        if (getLocation().isSelfService()) {
            GallevexServices.getWwWashServices(getLocation().LocationId, this);
        } else if (getLocation().isAutomatic()) {
            GallevexServices.getWwWashPrograms(getLocation().LocationId, this);
        }
    }

    @Override public boolean        onBackPressed() {
        return false;
    }

    @Override public void           onResume() {
        super.onResume();
        // The title and the screen-view event are set on every resume.
        setTitle(getString(R.string.carwash_self_service));
        getHelper().getAnalytics().logScreenView("ChargeWwWashSelfService", getFragmentLogName());
    }

    @Override public void           onServiceError(GallevexServices.Services type, GallevexServiceError error) {
        // Loading is cleared before the context check, so it ends even when no dialog can be
        // shown.
        host.setLoading(false);
        if (!hasValidContext()) return;
        MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
    }

    /**
     * ServiceAdapter calls this after every stepper change with its current selection, which
     * becomes null once the selected service returns to zero impulses; the button's enabled state
     * and subtitle follow that value.
     */
    public void                     onServiceSelected(WwWashService service) {
        selectedService = service;
        if (service != null) {
            startButton.setEnabled(true);
            // The subtitle is the service's own formatted total for its selected impulses, so it
            // changes each time the stepper moves.
            startButton.setSubtitle(service.getImpulsesTotalCost());
        } else {
            startButton.setEnabled(false);
            // An empty subtitle removes the total of the service that was just deselected.
            startButton.setSubtitle("");
        }
    }

    @Override public void           onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> parseables) {
        host.setLoading(false);
        // A null list ends handling; otherwise only the first parsed item is read, as the typed
        // response.
        if (!hasValidContext() || parseables == null) return;

        switch (type) {
            case PUT_GET_WWWASH_SERVICES:
                WwWashServicesResponse response = (WwWashServicesResponse) parseables.get(0);
                if (response.isStatusOk()) {
                    // Only active services are listed, and the new adapter starts with no service
                    // selected.
                    serviceAdapter = new ServiceAdapter(this, response.getActiveServices());
                    serviceList.setAdapter(serviceAdapter);
                    serviceAdapter.notifyDataSetChanged();
                }
                break;

            case PUT_ChargeCarWashSelfService:
                ChargeWwWashSelfServiceResponse chargeResponse = (ChargeWwWashSelfServiceResponse) parseables.get(0);
                if (chargeResponse.isStatusSuccess()) {
                    // On success the tutorial dialog is shown before the shared user's balance is
                    // replaced by the value from the response.
                    new CarWashTutorialDialog().show(getFragmentManager(), "PayForCarWashDialogFragment");
                    GallevexData.getGallevexUser().balance = chargeResponse.balance;
                } else {
                    // On failure the server's message is shown and the cached balance is left
                    // unchanged.
                    MessageDialogs.showErrorDialog(chargeResponse.message, getActivity());
                }
                break;

            // Any other response type, such as a program list, is ignored.
            default:
                break;
        }
    }

}
