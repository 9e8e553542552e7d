/*
 * Binds a list of drivers to rows that show a short description and the full phone, and passes row
 * taps and delete-icon taps to a listener. The owning fragment can cap the number of rows and hide
 * the delete icons.
 */
package app.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.user.DriverInformation;

import java.util.List;

/**
 * Adapter for handling driver list
 */
public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.DriverViewHolder> {

    /**
     * Read on each bind, so a change shows only after the rows are bound again.
     */
    public boolean showDeleteButtons;
    /**
     * Zero or less shows the whole list.
     */
    public int maxDisplayedItems;
    public final DriversListFragment fragment;
    public List<DriverInformation> drivers;
    public DriverActionListener listener;

    /**
     * ViewHolder for holding drivers
     */
    public class DriverViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public ImageView deleteIcon;

        public DriverViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.driverNameText);
            phoneText = itemView.findViewById(R.id.driverPhoneText);
            deleteIcon = itemView.findViewById(R.id.deleteDriverButton);
        }
    }

    public interface DriverActionListener {
        void onItemClicked(DriverInformation driverInformation);
        void onDeleteClicked(DriverInformation driverInformation);
    }

    public DriverListAdapter(DriversListFragment fragment, List<DriverInformation> drivers, DriverActionListener listener) {
        this.fragment = fragment;
        this.drivers = drivers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Rows equal the list size, capped by maxDisplayedItems when it is positive: 5 drivers
        // with a cap of 3 give 3 rows, and with a cap of 0 give 5; a null list gives 0.
        int ret = 0;

        if(drivers != null) {
            if(maxDisplayedItems > 0) {
                ret = drivers.size() < maxDisplayedItems ? drivers.size() : maxDisplayedItems;
            } else {
                ret = drivers.size();
            }
        }

        return ret;
    }

    /**
     * Only replaces the list reference; the caller must notify the adapter for the rows to
     * refresh.
     */
    public void setItems(List<DriverInformation> drivers) {
        this.drivers = drivers;
    }

    public void setMaxDisplayedItems(int maxDisplayedItems) {
        this.maxDisplayedItems = maxDisplayedItems;
    }

    @Override
    public void onBindViewHolder(@NonNull DriverListAdapter.DriverViewHolder holder, int position) {
        DriverInformation driver = drivers.get(position);
        holder.nameText.setText(driver.getShortDescription());
        holder.phoneText.setText(driver.getFullePhone());
        // Listeners are set again on every bind, so a recycled row reports the driver it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(driver);
            }
        });

        holder.deleteIcon.setVisibility(showDeleteButtons ? View.VISIBLE : View.GONE);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClicked(driver);
            }
        });
    }

    @NonNull
    @Override
    public DriverListAdapter.DriverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the fragment's inflater, not one taken from the parent's context.
        LayoutInflater inflater = fragment.getLayoutInflater();
        View v = inflater.inflate(R.layout.row_driver_list, parent, false);
        return new DriverViewHolder(v);
    }
}
