/*
 * Binds a list of garage ticket responses to inflated RecyclerView rows, using the owning history
 * fragment for the inflater, for the Context passed to formatting, and for navigation. Each bind
 * fills in the ticket number, location, and entry and leave times, and shows the duration only
 * when it is positive. It also installs a click listener that opens the paid-ticket fragment for
 * that row's ticket.
 */
package fragments.garage;

import app.garage.ticket.PaidGarageTicketFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.utils.DateTimeFormatHelper;
import com.belnenor.pangousa.R;

import java.util.List;

public class GarageTicketsAdapter extends RecyclerView.Adapter<GarageTicketsAdapter.GarageTicketViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so no row is ever bound.
     */
    public List<GarageTicketResponse> tickets;
    public final GaragesHistoryFragment fragment;

    public GarageTicketsAdapter(GaragesHistoryFragment fragment, List<GarageTicketResponse> tickets){
        this.fragment = fragment;
        this.tickets = tickets;
    }

    @Override
    public int getItemCount() {
        return this.tickets != null? this.tickets.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GarageTicketViewHolder holder, int position) {
        GarageTicketResponse ticket = this.tickets.get(position);
        holder.ticketNumberView.setText(ticket.ticket_number);
        // Times are scaled by 1000 before formatting; the 1000L literal keeps the product in long
        // arithmetic, so it cannot overflow int.
        holder.entryTimeView.setText(DateTimeFormatHelper.getFormattedDateAndTime(ticket.entry_time * 1000L, this.fragment.getContext()) + "");
        holder.leaveTimeView.setText(DateTimeFormatHelper.getFormattedDateAndTime(ticket.leave_time * 1000L, this.fragment.getContext()) + "");
        holder.locationView.setText(ticket.location_name);

        // Both branches set visibility because rows are recycled; without the else branch, a
        // reused row would keep a previous ticket's duration visible.
        if(ticket.parking_duration > 0){
            holder.durationView.setText(ticket.getFormattedDuration(this.fragment.getContext()));
            holder.durationView.setVisibility(View.VISIBLE);
        }else{
            holder.durationView.setVisibility(View.GONE);
        }

        // Replaced on every bind, so a recycled row opens the ticket it now shows, captured here
        // as the effectively final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragment(GarageTicketsAdapter.this).getMainActivity().getFragmentChanger().getHolder(PaidGarageTicketFragment.class).show(ticket);
            }
        });
    }

    @NonNull
    @Override
    public GarageTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = fragment.getLayoutInflater().inflate(R.layout.layout_item_garage_ticket, parent, false);
        return new GarageTicketViewHolder(view);
    }

    public class GarageTicketViewHolder extends RecyclerView.ViewHolder{

        public TextView ticketNumberView;
        public TextView locationView;
        public TextView entryTimeView;
        public TextView ticketStatusView;
        public TextView leaveTimeView;
        public TextView ticketDetailsView;
        public TextView durationView;
        public LinearLayout entryRow;
        public LinearLayout leaveRow;
        public LinearLayout durationRow;
        public ImageView arrowIcon;

        /**
         * Looks up each child view once per created row, so binding only sets values.
         */
        public GarageTicketViewHolder(@NonNull View itemView) {
            super(itemView);

            ticketNumberView = itemView.findViewById(R.id.fragmentGarageHistoryItemTicketNumber);
            locationView = itemView.findViewById(R.id.fragmentGarageHistoryItemLocation);
            entryTimeView = itemView.findViewById(R.id.fragmentGarageHistoryItemEntryTime);
            ticketStatusView = itemView.findViewById(R.id.fragmentGarageHistoryItemTicketStatus);
            leaveTimeView = itemView.findViewById(R.id.fragmentGarageHistoryItemLeaveTime);
            ticketDetailsView = itemView.findViewById(R.id.fragmentGarageHistoryItemTicketDetails);
            durationView = itemView.findViewById(R.id.fragmentGarageHistoryItemDuration);
            entryRow = itemView.findViewById(R.id.fragmentGarageHistoryItemEntryTimeRow);
            leaveRow = itemView.findViewById(R.id.fragmentGarageHistoryItemLeaveTimeRow);
            durationRow = itemView.findViewById(R.id.fragmentGarageHistoryItemDurationRow);
            arrowIcon = itemView.findViewById(R.id.fragmentGarageHistoryItemArrow);
        }
    }

    public static GaragesHistoryFragment getFragment(GarageTicketsAdapter adapter){
        return adapter.fragment;
    }

}
