/*
 * Binds a list of CarStatus records into RecyclerView rows inflated through the owning fragment's
 * layout inflater, and forwards row taps and delete taps to a VehicleActionListener. The list is
 * held by reference, so a caller that swaps lists must call setItems and then notify the adapter
 * itself. getItemCount caps the visible rows by maxDisplayedItems. deleteEnabled and the cap are
 * read on each bind or count, so they take effect on the next layout.
 */
package app.driver;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.R;

import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder> {
    public final VehiclesListFragment fragment;
    public VehicleActionListener listener;
    public List<CarStatus> items;
    //max count of items to display, 0 means no limit
    public int maxDisplayedItems;
    //false in selection list mode, hides the delete button
    public boolean deleteEnabled;

    public VehicleListAdapter(
            VehiclesListFragment fragment, List<CarStatus> items, VehicleActionListener listener
    ) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<CarStatus> items) {
        this.items = items;
    }

    /**
     * Only stores the cap and does not notify, so rows already shown stay until the next count.
     */
    public void setMaxDisplayedItems(int maxDisplayedItems) {
        this.maxDisplayedItems = maxDisplayedItems;
    }

    @NonNull
    @Override
    public VehicleListAdapter.VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = fragment.getLayoutInflater().inflate(R.layout.item_vehicle, parent, false);
        return new VehicleListAdapter.VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleListAdapter.VehicleViewHolder holder, int position) {
        // Position never reaches past getItemCount, so with a cap only the first maxDisplayedItems
        // entries of the list are ever bound.
        CarStatus car = this.items.get(position);
        holder.nicknameText.setText(car.nickName);
        // A null or empty nickname hides the nickname view rather than leaving a blank line.
        holder.nicknameText.setVisibility(TextUtils.isEmpty(car.nickName) ? View.GONE : View.VISIBLE);
        holder.carNoText.setText(car.car_no);
        holder.activeBadge.setVisibility(car.isHighwaysActiveVehicle() ? View.VISIBLE : View.GONE);
        // The whole card is hidden for vehicles that are not highway-active; the highway text is
        // only set when it will be shown, so a recycled hidden card can keep an earlier row's
        // text.
        holder.cardView.setVisibility(car.isHighwaysActiveVehicle() ? View.VISIBLE : View.GONE);
        if (car.isHighwaysActiveVehicle()) {
            holder.highwaysText.setText(car.getHighways());
        }
        //click on item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClicked(car);
            }
        });
        // Visibility is reset on every bind for the same recycling reason; in selection mode the
        // button is gone.
        holder.deleteButton.setVisibility(!deleteEnabled ? View.GONE : View.VISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClicked(car);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and only a positive cap applies: with 5 items and cap 3 the
        // result is 3, with 2 items and cap 3 it is 2, and with cap 0 all 5.
        if (items != null) {
            if (maxDisplayedItems > 0) {
                if (items.size() < maxDisplayedItems) {
                    return items.size();
                } else {
                    return maxDisplayedItems;
                }
            } else {
                return items.size();
            }
        }
        return 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameText;
        public TextView carNoText;
        public TextView activeBadge;
        public TextView highwaysText;
        public ImageView deleteButton;
        public MaterialCardView cardView;

        public VehicleViewHolder(@NonNull View itemView) {
            super(itemView);
            nicknameText = itemView.findViewById(R.id.nickNameText);
            carNoText = itemView.findViewById(R.id.carNo);
            activeBadge = itemView.findViewById(R.id.activeBadge);
            highwaysText = itemView.findViewById(R.id.highway);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            cardView = itemView.findViewById(R.id.card);
        }
    }

    //handle vehicle actions ; delete, edit vehicle
    public interface VehicleActionListener {
        void onDeleteClicked(CarStatus car);

        void onItemClicked(CarStatus car);
    }
}
