/*
 * Feeds highway tickets to a RecyclerView and narrows them with a search string. The list fragment
 * hands in the ticket list. filterItems rebuilds filteredTickets and filterText, and getItemCount
 * and getItem read those fields to choose between the full list and the filtered one.
 * onBindViewHolder fills each card and picks one of three colour schemes from the ticket's refund
 * and active state. A tap on a row passes the bound ticket to the HighwayTicketFragment holder
 * obtained from the fragment changer.
 */
package app.highway;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.highway.Ticket;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class HighwayTicketsAdapter extends RecyclerView.Adapter<HighwayTicketsAdapter.TicketViewHolder> {

    /**
     * Owning fragment. It supplies the resources, strings, layout inflater and main activity used
     * during binding and on clicks.
     */
    public final HighwayTicketsListFragment fragment;
    /**
     * Full list as given to the constructor. filterItems reads it but never changes it.
     */
    public List<Ticket> tickets;
    /**
     * Matches of the last non-empty filter. It is null until filterItems first runs, and becomes
     * an empty list when the filter is cleared.
     */
    public List<Ticket> filteredTickets;
    /**
     * Lowercased filter, or null when no filter is set. getItemCount uses it to decide which
     * list's size to report.
     */
    public String filterText;

    /**
     * Case-insensitive substring search over entry gate, exit gate, highway, vehicle and ticket
     * number. For example, the filter "A1" becomes "a1" and keeps a ticket whose highway is "A1
     * North". An empty or null filter sets filterText to null, so the full list comes back.
     */
    public void filterItems(String filter) {
        // A fresh list on every call, so results never pile up across keystrokes. When the filter
        // is empty the list stays empty, and getItem then falls back to tickets.
        filteredTickets = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            filterText = null;
            notifyDataSetChanged();
            return;
        }

        filterText = filter.toLowerCase();

        // One matching field is enough. A ticket is added only once even when several of its
        // fields match.
        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).entry_gate.toLowerCase().contains(filterText) ||
                    tickets.get(i).exit_gate.toLowerCase().contains(filterText) ||
                    tickets.get(i).highway.toLowerCase().contains(filterText) ||
                    tickets.get(i).vehicle.toLowerCase().contains(filterText) ||
                    tickets.get(i).number.toLowerCase().contains(filterText))
                filteredTickets.add(tickets.get(i));
        }
        // Every row is redrawn, because the visible set can change in any way.
        notifyDataSetChanged();
    }

    /**
     * Holds every card subview, looked up once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder{

        public TextView vehicleName;
        public TextView numberText;
        public TextView highwayText;
        public TextView validFromValue;
        public TextView validFromLabel;
        public TextView validToValue;
        public TextView validToLabel;
        public TextView entryGateText;
        public TextView exitGateText;
        public TextView statusText;
        public LinearLayout cardLayout;
        public LinearLayout headerLayout;
        public LinearLayout footerLayout;
        public ImageView statusIcon;

        public TicketViewHolder(@NonNull View ticketView) {
            super(ticketView);

            vehicleName = ticketView.findViewById(R.id.vehicleNameText);
            numberText = ticketView.findViewById(R.id.ticketNumberText);
            highwayText = ticketView.findViewById(R.id.highwayText);
            validFromValue = ticketView.findViewById(R.id.avilableFromValueText);
            validFromLabel = ticketView.findViewById(R.id.avilableFromLabelText);
            validToValue = ticketView.findViewById(R.id.validTillValueText);
            validToLabel = ticketView.findViewById(R.id.validTillLabelText);
            entryGateText = ticketView.findViewById(R.id.entryGateText);
            exitGateText = ticketView.findViewById(R.id.exitGateText);
            statusText = ticketView.findViewById(R.id.statusText);
            cardLayout = ticketView.findViewById(R.id.cardView);
            headerLayout = ticketView.findViewById(R.id.headerLayout);
            footerLayout = ticketView.findViewById(R.id.footerLayout);
            statusIcon = ticketView.findViewById(R.id.ticketStatusView);
        }
    }

    public HighwayTicketsAdapter(HighwayTicketsListFragment fragment, List<Ticket> tickets) {
        this.fragment = fragment;
        this.tickets = tickets;
    }

    /**
     * Reads the filtered list whenever it holds anything, otherwise the full list. When a filter
     * matched nothing, getItemCount reports 0, so this method is not reached in that case.
     */
    public Ticket getItem(int position) {
        if (filteredTickets != null && filteredTickets.size() > 0)
            return filteredTickets.get(position);
        else
            return tickets.get(position);
    }

    @Override
    public int getItemCount() {
       // A set filter makes the filtered size the count, including 0 when nothing matched.
       // Otherwise the full list's size is used, or 0 if that list is null.
       if (!TextUtils.isEmpty(filterText)) {
            return filteredTickets.size();
        }
        return tickets != null ? tickets.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        // Kept final so the click listener below opens the ticket bound at this moment.
        final Ticket ticket = getItem(position);

        holder.numberText.setText(ticket.number);
        holder.vehicleName.setText(ticket.getVehicleName());
        holder.validFromValue.setText(ticket.getValidFromInfo());
        holder.validToValue.setText(ticket.getValidToInfo());
        holder.highwayText.setText(ticket.highway);
        holder.entryGateText.setText(ticket.entry_gate);
        holder.exitGateText.setText(ticket.exit_gate);

        // Refundable is tested first, so a refundable ticket always gets the active styling. Each
        // branch sets the card tint, all four date colours, the icon and the status visibility, so
        // a recycled holder never keeps styling from a previous ticket.
        if (ticket.canBeRefunded()) {
            holder.cardLayout.setBackgroundTintList( fragment.getResources().getColorStateList(R.color.highwayActiveCard));
            holder.validFromValue.setTextColor(fragment.getResources().getColor(R.color.highwayActive));
            holder.validToValue.setTextColor(fragment.getResources().getColor(R.color.highwayActive));
            holder.validFromLabel.setTextColor(fragment.getResources().getColor(R.color.highwayActive));
            holder.validToLabel.setTextColor(fragment.getResources().getColor(R.color.highwayActive));
            // mutate gives this wrapped drawable its own state, so tinting it does not recolour
            // other uses of the same icon resource.
            Drawable drawable = DrawableCompat.wrap(fragment.getResources().getDrawable(R.drawable.check_circle_filled_12x12));
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, fragment.getResources().getColor(R.color.highwayActive));
            holder.statusIcon.setImageDrawable(drawable);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(fragment.getString(R.string.highways_refundable_status));
            holder.statusText.setTextColor(fragment.getResources().getColor(R.color.highwayActive));


        } else if (ticket.isActive() && !ticket.wasRefunded()) {

            // Active, not refunded and not refundable: yellow scheme, with the status label
            // hidden.
            holder.cardLayout.setBackgroundTintList( fragment.getResources().getColorStateList(R.color.yellowLightBackground));
            holder.validFromValue.setTextColor(fragment.getResources().getColor(R.color.yellow));
            holder.validToValue.setTextColor(fragment.getResources().getColor(R.color.yellow));
            holder.validFromLabel.setTextColor(fragment.getResources().getColor(R.color.yellow));
            holder.validToLabel.setTextColor(fragment.getResources().getColor(R.color.yellow));
            Drawable drawable = DrawableCompat.wrap(fragment.getResources().getDrawable(R.drawable.check_circle_filled_12x12));
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, fragment.getResources().getColor(R.color.yellow));
            holder.statusIcon.setImageDrawable(drawable);
            holder.statusText.setVisibility(View.GONE);

        } else {

            // Every other ticket, whether inactive or refunded, shares the expired colours. The
            // status label tells the two cases apart.
            holder.cardLayout.setBackgroundTintList( fragment.getResources().getColorStateList(R.color.lightRedColorFilledIcon));
            holder.validFromValue.setTextColor(fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
            holder.validToValue.setTextColor(fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
            holder.validFromLabel.setTextColor(fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
            holder.validToLabel.setTextColor(fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
            Drawable drawable = DrawableCompat.wrap(fragment.getResources().getDrawable(R.drawable.check_circle_filled_12x12));
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
            holder.statusIcon.setImageDrawable(drawable);
            holder.statusText.setVisibility(View.VISIBLE);
            if (ticket.wasRefunded()){
                holder.statusText.setText(fragment.getString(R.string.highways_refunded));
            }
            else {
                holder.statusText.setText(fragment.getString(R.string.highways_expired));
            }
            holder.statusText.setTextColor(fragment.getResources().getColor(R.color.validExpiredHeaderTxtColor));
        }

        // The listener is replaced on each bind, so a recycled row always opens its current
        // ticket.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getMainActivity().getFragmentChanger().getHolder(HighwayTicketFragment.class).show(ticket);
            }
        });
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView attaches the
        // row itself.
        View ticketView = fragment.getLayoutInflater().inflate(R.layout.recycler_vehicle_card_item, parent, false);
        return new TicketViewHolder(ticketView);
    }
}
