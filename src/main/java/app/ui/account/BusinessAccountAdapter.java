/*
 * Supplies a RecyclerView with one card per business account, followed by one extra "add account"
 * card when createAccountAllowed is true, and tracks which position is highlighted. Positions
 * below accounts.size() map to account cards, and the position equal to the size maps to the add
 * card. selectedPosition is shared state: the hosting screen sets it when scrolling stops, and a
 * tap on any card overwrites it. Each change is followed by notifyDataSetChanged, so every visible
 * card repaints in the selected or unselected colours. getSelectedItem returns null while the add
 * card is the selection.
 */
package app.ui.account;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.gallevex.model.business.BusinessAccount;
import com.belnenor.pangousa.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BusinessAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    /**
     * Starts as an empty list, so a null constructor argument leaves the adapter with zero account
     * items instead of failing later on size().
     */
    public List<BusinessAccount> accounts = new ArrayList<>();
    /**
     * Defaults to 0, so the first card is highlighted until something sets another position. If
     * the list is empty and adding is allowed, position 0 is the add card.
     */
    private int selectedPosition;
    public final int VIEW_TYPE_ACCOUNT = 0;
    public final int VIEW_TYPE_ADD = 1;
    public int selectedColor;
    public int unselectedColor;

    /**
     * The add card appears only after allowToCreateNewAccount(true). Changing the flag does not
     * notify the adapter, so the caller must refresh the list afterwards.
     */
    public boolean createAccountAllowed = false;

    public BusinessAccountAdapter(Fragment fragment, List<BusinessAccount> accounts) {
        this.fragment = fragment;
        if (accounts != null) {
            this.accounts = accounts;
        }

        // Both colours are resolved once here and reused on every bind. The fragment must already
        // be attached, because Fragment.getResources throws an IllegalStateException otherwise.
        selectedColor = fragment.getResources().getColor(R.color.blue);
        unselectedColor = fragment.getResources().getColor(R.color.esl_light_gray_blue);


    }

    public void allowToCreateNewAccount(boolean allow) {
        createAccountAllowed = allow;
    }

    /**
     * Returns null for any position at or past the end. For example, with 3 accounts, position 3
     * (the add card) yields null. Negative positions reach List.get and throw.
     */
    public BusinessAccount getItem(int position) {
        if (position < accounts.size()) {
            return accounts.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the index, not on createAccountAllowed. With 2 accounts,
        // positions 0 and 1 are account cards and 2 is the add card.
        if (position < accounts.size()) {
            return VIEW_TYPE_ACCOUNT;
        } else {
            return VIEW_TYPE_ADD;
        }
    }

    public BusinessAccount getSelectedItem() {
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // one extra item at the end for the "add account" card
        if (createAccountAllowed) {
            // The extra slot sits at index accounts.size(), which getItemViewType reports as
            // VIEW_TYPE_ADD.
            return accounts.size() + 1;
        }
        return accounts.size();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ACCOUNT inflates the add-card layout.
        if (viewType == VIEW_TYPE_ACCOUNT) {
            View view = fragment.getLayoutInflater().inflate(R.layout.item_business_account, parent, false);
            return new BusinessAccountViewHolder(view);
        } else {
            View view = fragment.getLayoutInflater().inflate(R.layout.item_business_account_add, parent, false);
            return new AddAccountViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ACCOUNT) {
            // getItemViewType has already confirmed position < accounts.size(), so this lookup
            // stays in range.
            BusinessAccount account = accounts.get(position);
            BusinessAccountViewHolder businessAccountViewHolder = (BusinessAccountViewHolder) holder;
            businessAccountViewHolder.nameText.setText(account.name);
            if (account.isBusinessAccount()) {
                businessAccountViewHolder.statusText.setText(R.string.status_business);
            } else {
                businessAccountViewHolder.statusText.setText(R.string.status_private);
            }

            // Both branches set the background and both text colours, because a recycled holder
            // may still carry the other state from its previous position.
            if (position == selectedPosition) {
                businessAccountViewHolder.cardView.setBackgroundDrawable(AppCompatResources.getDrawable(fragment.getContext(), R.drawable.background_card_white));
                businessAccountViewHolder.nameText.setTextColor(selectedColor);
                businessAccountViewHolder.statusText.setTextColor(selectedColor);
            } else {
                businessAccountViewHolder.cardView.setBackgroundDrawable(null);
                businessAccountViewHolder.nameText.setTextColor(unselectedColor);
                businessAccountViewHolder.statusText.setTextColor(unselectedColor);


            }

            // The listener is reattached on every bind. It reads the holder's position at click
            // time rather than capturing position, so the value follows the holder after items
            // move. getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
            // holder is not bound, which leaves no card highlighted.
            businessAccountViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = holder.getBindingAdapterPosition();
                    // A full refresh is needed so the previously highlighted card is also rebound
                    // and repainted as unselected.
                    notifyDataSetChanged();

                }
            });


        } else {
            AddAccountViewHolder addAccountViewHolder = (AddAccountViewHolder) holder;
            if (position == selectedPosition) {
                addAccountViewHolder.cardView.setBackgroundDrawable(AppCompatResources.getDrawable(fragment.getContext(), R.drawable.background_card_white));
                addAccountViewHolder.labelText.setTextColor(selectedColor);
                // When selected, the add card uses the blue icon resource as is. When unselected,
                // it uses a wrapped copy of the add-button icon tinted with unselectedColor.
                addAccountViewHolder.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_businessaccount_blue, 0, 0, 0);
            } else {
                addAccountViewHolder.cardView.setBackgroundDrawable(null);
                addAccountViewHolder.labelText.setTextColor(unselectedColor);
                Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(fragment.getContext(), R.drawable.ic_businessaccount_addbutton));
                DrawableCompat.setTint(wrappedDrawable, unselectedColor);
                addAccountViewHolder.labelText.setCompoundDrawablesRelativeWithIntrinsicBounds(wrappedDrawable, null, null, null);
            }

            addAccountViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = holder.getBindingAdapterPosition();
                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * The item layout's root must be a MaterialCardView, since itemView is cast to it directly;
     * the two TextViews are found by id inside it.
     */
    public class BusinessAccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusText;
        public MaterialCardView cardView;

        public BusinessAccountViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            cardView = (MaterialCardView) itemView;
            nameText = itemView.findViewById(R.id.nameText);
            statusText = itemView.findViewById(R.id.statusText);

        }
    }

    /**
     * The add-card layout's root must likewise be a MaterialCardView, holding a TextView with id
     * labelText.
     */
    public class AddAccountViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public MaterialCardView cardView;

        public AddAccountViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            cardView = (MaterialCardView) itemView;
            labelText = itemView.findViewById(R.id.labelText);


        }
    }
}
