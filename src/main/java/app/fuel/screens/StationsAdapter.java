/*
 * Binds stations to rows that show the name and full address. Tapping a row opens
 * SelectFuelPumpFragment with that station as its params. The list and the host fragment come from
 * the constructor, and the fragment's inflater builds each row.
 */
package app.fuel.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.fuel.Station;

import java.util.List;

import app.ui.fragments.BaseFragment;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.StationViewHolder> {

    public List<Station> stations;

    public BaseFragment fragment;

    public StationsAdapter(List<Station> stations, BaseFragment fragment){
        this.fragment = fragment;
        this.stations = stations;
    }

    public Station getItem(int position){
        return stations.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before any data exists.
        if(stations != null){
            return stations.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        // Each bind sets a new click listener, replacing the one left from the holder's previous
        // item.
        Station station = getItem(position);
        holder.nameView.setText(station.name);
        holder.addressView.setText(station.fullAddress);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station captured in this binding is sent, so a recycled holder always opens
                // the station last bound to it.
                fragment.getMainActivity().getFragmentChanger().getHolder(SelectFuelPumpFragment.class).show(station);
            }
        });
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = fragment.getLayoutInflater().inflate(R.layout.list_fuel_station, parent, false);
        return new StationViewHolder(listItemView);
    }

    public class StationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView addressView;

        public StationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            addressView = itemView.findViewById(R.id.addressView);
        }
    }
}
