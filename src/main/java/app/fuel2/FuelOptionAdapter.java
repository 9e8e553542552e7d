/*
 * Shows a horizontal row of selectable fuel amounts, each read as either money or litres, and
 * turns the chosen one into a money value. The owner sets the mode with setFuelBy and the list
 * with setItems. Binding reads both, together with the product's lastKnownPrice, to print a
 * primary figure and a converted secondary one. One index, selectedPosition, is shared by binding,
 * clicks and getSelectedPrice, so only one card is drawn checked and outlined.
 */
package app.fuel2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.gallevex.model.fuel.Product;
import com.gallevex.model.user.GallevexUser;

import description.LongDescribable;

import java.util.List;

public class FuelOptionAdapter extends RecyclerView.Adapter<FuelOptionAdapter.FuelOptionViewHolder> {

    /**
     * Spinner entry for the fuel mode. The code treats fuelBy 0 as paying by price and any other
     * value as paying by litre, and both descriptions return the same text.
     */
    public class FuelByOption implements LongDescribable {
        public int fuelBy;
        public String description;

        public FuelByOption(int fuelBy, String description) {
            this.fuelBy = fuelBy;
            this.description = description;
        }

        public boolean fuelByPrice() {
            return fuelBy == 0;
        }

        @Override
        public String getLongDescription() {
            return description;
        }

        @Override
        public String getShortDescription() {
            return description;
        }
    }

    private List<Double> prices;
    private Product product;
    /**
     * Starts at 0, so until setFuelBy is called the items are read as money amounts.
     */
    private int fuelBy = 0;
    /**
     * Index into prices, defaulting to 0. setItems does not change it, so the same index stays
     * selected when the list is swapped.
     */
    private int selectedPosition;

    private int strokeColor;
    private int strokeWidth;
    private int backgroundColor;

    public FuelOptionAdapter(Context context) {
        backgroundColor = context.getResources().getColor(R.color.input_field_background);
        strokeColor = context.getResources().getColor(R.color.primary_color);
        // 3 dp converted to pixels for the current screen density; it is the outline width of the
        // selected card.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return prices != null ? prices.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * In price mode the list value is already money. In litre mode it is litres times the
     * per-litre amount, e.g. 20.0 litres at 1.5 gives 30.0. Expects setItems to have been called
     * first, with selectedPosition inside the list.
     */
    public double getSelectedPrice() {
        if (fuelBy == 0) {
            return prices.get(selectedPosition);
        } else {
            return prices.get(selectedPosition) * product.lastKnownPrice.amount;
        }
    }

    public void setFuelBy(FuelByOption fuelByOption) {
        this.fuelBy = fuelByOption.fuelBy;
    }

    public void setItems(List<Double> prices, Product product) {
        this.prices = prices;
        this.product = product;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the new index shows on the next bind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull FuelOptionViewHolder holder, final int position) {
        Double price = prices.get(position);

        // Price mode prints the money first and the litres it buys second, e.g. 100.0 at 2.0 per
        // litre shows 50.0 l. Litre mode reverses the order and multiplies instead of dividing.
        if (fuelBy == 0) {
            holder.primaryText.setText(GallevexUser.getFormattedValueWithCurrencySymbol(price, product.lastKnownPrice.currency));
            holder.secondaryText.setText(GallevexUser.getFormattedValueWithCurrencySymbol(price / product.lastKnownPrice.amount, " l"));
        } else {
            holder.primaryText.setText(GallevexUser.getFormattedValueWithCurrencySymbol(price, " l"));
            holder.secondaryText.setText(GallevexUser.getFormattedValueWithCurrencySymbol(price * product.lastKnownPrice.amount, product.lastKnownPrice.currency));
        }

        holder.checkBox.setChecked(position == selectedPosition);
        // Checkbox and card clicks both store this row's position and rebind all rows, which
        // clears the check and outline from the previously chosen row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The selected card is transparent with a coloured outline; the other cards get the field
        // background and no outline.
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            holder.cardView.setStrokeWidth(strokeWidth);
            holder.cardView.setStrokeColor(strokeColor);
        } else {
            holder.cardView.setCardBackgroundColor(backgroundColor);
            holder.cardView.setStrokeWidth(0);
            holder.cardView.setStrokeColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public FuelOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuel_option, parent, false);
        return new FuelOptionViewHolder(view);
    }

    public class FuelOptionViewHolder extends RecyclerView.ViewHolder {

        private TextView primaryText;
        private TextView secondaryText;
        private CheckBox checkBox;
        private MaterialCardView cardView;

        public FuelOptionViewHolder(@NonNull View itemView) {
            super(itemView);

            primaryText = itemView.findViewById(R.id.primaryText);
            secondaryText = itemView.findViewById(R.id.secondaryText);
            checkBox = itemView.findViewById(R.id.checkBox);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
