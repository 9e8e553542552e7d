/*
 * Lists the fuel products of one pump for SelectFuelTypeFragment and labels each with its last
 * known price per litre when one exists. Tapping a row bundles the product with the fragment's
 * pump and station and opens a summary screen chosen by the pump's payment mode. Postpaid opens
 * one summary without adding to the back stack, prepaid opens another, and any other mode shows an
 * error naming the mode.
 */
package app.fuel.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.fragments.fuel.SelectedFuelData;
import com.gallevex.model.fuel.LastKnownPrice;
import com.gallevex.model.fuel.Product;
import com.gallevex.model.user.GallevexUser;

import java.util.List;

import app.fuel.FuelPostpaidSummaryFragment;
import app.ui.MessageDialogs;

public class FuelTypesAdapter extends RecyclerView.Adapter<FuelTypesAdapter.FuelTypeViewHolder> {

    public List<Product> productList;

    public SelectFuelTypeFragment fragment;

    public FuelTypesAdapter(List<Product> productList, SelectFuelTypeFragment fragment){
        this.fragment = fragment;
        this.productList = productList;
    }

    public Product getItem(int position){
        return productList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null product list counts as empty rather than failing.
        if(productList != null){
            return productList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FuelTypeViewHolder holder, int position) {
        Product product = getItem(position);

        if(product.lastKnownPrice != null){
            LastKnownPrice lastKnownPrice = product.lastKnownPrice;
            // A priced product reads as its name followed by the formatted amount with its
            // currency symbol and a per-litre suffix in brackets; without a price only the name is
            // shown.
            holder.nameView.setText(product.name + " (" + GallevexUser.getFormattedValueWithCurrencySymbol(lastKnownPrice.amount, lastKnownPrice.currency) + "/l)");
        }
        else {
            holder.nameView.setText(product.name);
        }
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(product.getFuelCodeLogo(), 0,0, 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedFuelData data = new SelectedFuelData();
                data.product = product;
                data.pump = fragment.getSelectedPump();
                data.station = fragment.getStation();

                // Postpaid is checked first, so a pump that reports both modes takes the postpaid
                // path.
                if(data.pump.isPostpaid()){
                    fragment.getMainActivity().getFragmentChanger().getHolder(FuelPostpaidSummaryFragment.class).addToBackStack(false).show(data);
                }
                else if(data.pump.isPrepaid()){
                    fragment.getMainActivity().getFragmentChanger().getHolder(app.fuel2.FuelPostpaidSummaryFragment.class).show(data);
                }
                else {
                    MessageDialogs.showErrorDialog(v.getContext().getString(R.string.unsupported_payment_mode) + ": " + data.pump.paymentMode, v.getContext());
                }
            }
        });
    }

    @NonNull
    @Override
    public FuelTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to the parent here because RecyclerView adds it itself.
        View listItemView = fragment.getLayoutInflater().inflate(R.layout.list_fuel_type, parent, false);
        return new FuelTypeViewHolder(listItemView);
    }

    public class FuelTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public FuelTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
        }
    }
}
