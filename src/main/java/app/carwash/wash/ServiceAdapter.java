/*
 * Shows each self-service bay service as a row with its name, number, per-impulse price and a
 * stepper for the impulse count. Each stepper change writes the count onto the service object. The
 * adapter keeps at most one selected service and reports the current selection, or null, to
 * ChargeSelfServiceFragment after every change. While a service is selected the other rows'
 * steppers are disabled. Rows are rebound whenever the selection changes, so highlights and
 * enabled states follow it.
 */
package app.carwash.wash;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.carwash.bkf.StepperView;
import com.gallevex.model.carwash.wwwash.WwWashService;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    public final ChargeSelfServiceFragment fragment;
    /**
     * Null while no service is selected, and compared by reference.
     */
    public WwWashService selectedService;
    public List<WwWashService> services;

    public ServiceAdapter(ChargeSelfServiceFragment fragment, List<WwWashService> services) {
        this.fragment = fragment;
        this.services = services;
    }

    @Override
    public int      getItemCount() {
        // The list passed to the constructor must be non-null, or this throws
        // NullPointerException.
        return services.size();
    }

    @Override
    public void     onBindViewHolder(@NonNull final ServiceAdapter.ServiceViewHolder viewHolder, int position) {
        // The service is captured in the stepper listener, so each change applies to the service
        // bound here.
        final WwWashService service = services.get(position);
        viewHolder.nameView.setText(service.getServiceName());
        viewHolder.numberView.setText(String.valueOf(service.ServiceNumber));
        // The per-impulse value and currency are shown as given, without number formatting.
        viewHolder.priceView.setText(fragment.getString(R.string.carwash_price) + ": " + service.ImpulseValue + " " + service.Currency);

        // Only one service can be selected at a time; setting its impulses back to zero clears the selection.
        viewHolder.stepper.setListener(new StepperView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int selectedImpulses) {
                // The count is stored on the service before any check, so a row that is not
                // selected still keeps its value and rebinds show it again.
                service.selectedImpulses = selectedImpulses;
                // The first positive count while nothing is selected makes this service the
                // selection, logs analytics and rebinds, which disables the other steppers. For
                // example, with nothing selected, stepping service A to 1 selects A and greys out
                // the other rows.
                if (selectedImpulses > 0 && selectedService == null) {
                    if (selectedService != service) {
                        GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_STAND_SELECTED_wwWash);
                        selectedService = service;
                        notifyDataSetChanged();
                    }
                    // Reports the new selection and returns, skipping the deselect check below.
                    fragment.onServiceSelected(selectedService);
                    return;
                }
                // Going back to zero on the selected service clears the selection. Any other
                // change leaves it as it is. For example, with A selected at 2, stepping A to 3
                // falls through here and onServiceSelected(A) refreshes the start button's total.
                if (selectedImpulses == 0 && selectedService == service) {
                    selectedService = null;
                    notifyDataSetChanged();
                }
                fragment.onServiceSelected(selectedService);
            }
        });

        // Each branch sets the enabled state, the value and the background, so a recycled row
        // never keeps the state of the service it showed before.
        if (selectedService != null) {
            if (selectedService == service) {
                viewHolder.stepper.setEnabled(true);
                viewHolder.stepper.setValue(service.selectedImpulses);
                viewHolder.rowContainer.setBackgroundColor(fragment.getResources().getColor(R.color.carwash_row_selected));
            } else {
                // Other rows are locked while a service is selected, but still show any count
                // stored on them.
                viewHolder.stepper.setEnabled(false);
                viewHolder.stepper.setValue(service.selectedImpulses);
                viewHolder.rowContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            viewHolder.stepper.setEnabled(true);
            viewHolder.stepper.setValue(service.selectedImpulses);
            viewHolder.rowContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @NonNull
    @Override
    public ServiceAdapter.ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The item is inflated without attaching it to the parent, because the RecyclerView
        // attaches row views itself.
        LayoutInflater inflater = fragment.getLayoutInflater();
        View itemView = inflater.inflate(R.layout.item_carwash_service, viewGroup, false);
        return new ServiceAdapter.ServiceViewHolder(itemView);
    }

    /**
     * Each row view is looked up once per created holder and reused on every rebind.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView numberView;
        public ViewGroup rowContainer;
        public StepperView stepper;
        public MaterialButton costButton;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.service_name);
            rowContainer = (ViewGroup) itemView.findViewById(R.id.service_container);
            priceView = (TextView) itemView.findViewById(R.id.price__);
            costButton = (MaterialButton) itemView.findViewById(R.id.cost_button);
            stepper = (StepperView) itemView.findViewById(R.id.stepper);
            numberView = (TextView) itemView.findViewById(R.id.service_number);
        }
    }
}
