/*
 * Shows the user's cars as rows with radio buttons and tracks one selected index. A tap on a row
 * or its radio button moves the selection, tells the listener, and either stores the car in the
 * shared GallevexData selection data or, when the car lacks toll data, opens a VehicleInfoDialog
 * whose update callback reloads the cars from the cached user. selectVehicle lets the owning
 * fragment restore a stored car by car number or fall back to the first car.
 */
package app.highway;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.session.GallevexData;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.gallevex.model.user.CarStatus;

import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.ViewHolder>
{
    private List<CarStatus> vehicles;

    private final SelectHighwayVehicleFragment fragment;
    /**
     * Row 0 shows as checked before selectVehicle runs; the value means something only while the
     * list is non-empty.
     */
    private int selectedIndex = 0;
    private VehicleSelectListener listener;

    public VehicleListAdapter(SelectHighwayVehicleFragment fragment, List<CarStatus> vehicles, VehicleSelectListener listener)
    {
        this.fragment = fragment;
        this.vehicles = vehicles;
        this.listener = listener;
    }

    private CarStatus getVehicle(int position)
    {
        return vehicles.get(position);
    }

    private void handleItemClick(@NonNull final ViewHolder holder)
    {
        // A holder with no current adapter position, as during pending updates, cannot be indexed,
        // so the tap is ignored.
        if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION)
        {
            return;
        }
        final int previousIndex = selectedIndex;
        selectedIndex = holder.getAbsoluteAdapterPosition();

        CarStatus clickedVehicle = getVehicle(selectedIndex);
        listener.onItemClicked(clickedVehicle);

        // Refresh the previously and newly selected rows after the current layout pass
        final Handler handler = new Handler();
        // selectedIndex is read when the Runnable runs, not when it is posted, so a newer tap
        // before then refreshes the newer row.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(previousIndex);
                notifyItemChanged(selectedIndex);
            }
        });

        // A car without toll data is not stored yet; the dialog has to complete it, and meanwhile
        // the listener has just been handed an incomplete car, keeping continue disabled.
        if (!clickedVehicle.haseTollRequiredData())
        {
            final VehicleInfoDialog vehicleInfoDialog = new VehicleInfoDialog();
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("pgo_carStatus", getVehicle(selectedIndex));
            vehicleInfoDialog.setArguments(bundle);

            vehicleInfoDialog.setListener(new VehicleInfoDialog.VehicleUpdateListener()
            {
                @Override
                public void onVehiclesUpdated()
                {
                    // The dialog updates the cars on the cached user, so the list is reloaded from
                    // there and the same index is taken to point at the edited car.
                    VehicleListAdapter.this.vehicles = GallevexData.getGallevexUser().carsStatus;
                    CarStatus updatedVehicle = getVehicle(selectedIndex);
                    GallevexData.getSelectHighwayData().vehicle = updatedVehicle;
                    listener.onItemClicked(updatedVehicle);
                    notifyDataSetChanged();
                }
            });
            vehicleInfoDialog.show(fragment.getParentFragmentManager(), "ProvideVehicleAdditionalInformationDialog");
        }
        else
        {
            GallevexData.getSelectHighwayData().vehicle = getVehicle(selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return vehicles != null ? vehicles.size() : 0;
    }

    public void selectVehicle(CarStatus vehicle)
    {
        // With no stored car the first car is selected and stored, so the screen starts with a
        // selection whenever cars exist; an empty list changes nothing.
        if (vehicle == null)
        {
            if (vehicles.size() > 0)
            {
                selectedIndex = 0;
                vehicle = vehicles.get(0);
                GallevexData.getSelectHighwayData().vehicle = vehicle;
                listener.onItemClicked(vehicle);
                notifyDataSetChanged();
            }
            return;
        }

        // Cars match by car number ignoring case; with no match selectedIndex keeps its value and
        // the listener is not called.
        for (int i = 0; i < getItemCount(); i++)
        {
            if (vehicle.car_no.equalsIgnoreCase(getVehicle(i).car_no))
            {
                selectedIndex = i;
                listener.onItemClicked(getVehicle(i));
                notifyDataSetChanged();
                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView typeText;
        public TextView countryText;
        public MaterialRadioButton radioButton;
        public ViewGroup container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.item_vehicle_name);
            typeText = itemView.findViewById(R.id.item_vehicle_type);
            countryText = itemView.findViewById(R.id.item_vehicle_country_code);
            radioButton = itemView.findViewById(R.id.item_vehicle_list_button);
            container = itemView.findViewById(R.id.item_vehicle_button_container);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
    {
        CarStatus vehicle = vehicles.get(position);
        holder.nameText.setText(vehicle.getFullName());
        // The checked state is rebuilt from selectedIndex on every bind, which is why a click
        // refreshes both the old and the new row.
        holder.radioButton.setChecked(position == selectedIndex);
        holder.typeText.setText(vehicle.getVehicleType());
        holder.countryText.setText(vehicle.getCountryCode());

        // The holder, not the bound position, goes to the handler so the position is read at click
        // time; the radio button and the container both lead there.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(holder);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                handleItemClick(holder);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = fragment.getLayoutInflater().inflate(R.layout.item_vehicle, parent,false);
        return new ViewHolder(view);
    }

    public interface VehicleSelectListener
    {
        void onItemClicked(CarStatus highway);
    }

}
