/*
 * Shows the pumps of one station as rows labelled with their numbers. Tapping a pump packages it
 * with the station and opens SelectFuelTypeFragment with that data. The pump list is read from the
 * station once, in the constructor.
 */
package app.fuel.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.fragments.fuel.SelectFuelTypeInputData;
import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

import java.util.List;

import app.ui.fragments.BaseFragment;

public class PumpsAdapter extends RecyclerView.Adapter<PumpsAdapter.PumpViewHolder> {

    public List<Pump> pumps;
    public Station station;
    public BaseFragment fragment;

    public PumpsAdapter(Station station, BaseFragment fragment){
        this.fragment = fragment;
        this.station = station;
        // Keeps the station's own list reference, so rows reflect that list as it stands when they
        // are bound.
        pumps = station.pumps;
    }

    public Pump getItem(int position){
        return pumps.get(position);
    }

    @Override
    public int getItemCount() {
        // A station without a pump list shows no rows.
        if(pumps != null){
            return pumps.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PumpViewHolder holder, int position) {
        Pump pump = getItem(position);
        holder.numberView.setText(pump.number);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The station goes along with the pump because the fuel type screen shows the
                // station name and later passes both to the summary screen.
                SelectFuelTypeInputData data = new SelectFuelTypeInputData();
                data.pump = pump;
                data.station = station;

                fragment.getMainActivity().getFragmentChanger().getHolder(SelectFuelTypeFragment.class).show(data);
            }
        });
    }

    @NonNull
    @Override
    public PumpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = fragment.getLayoutInflater().inflate(R.layout.list_fuel_pump, parent, false);
        return new PumpViewHolder(listItemView);
    }

    public class PumpViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;

        public PumpViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.numberView);
        }
    }
}
