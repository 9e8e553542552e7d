/*
 * Shows one category of highway tickets with a live search box. onCreate reads the category from
 * the arguments, and getChildView builds the list and wires the search field to the adapter's
 * filter. Every onResume shows the loader and requests the tickets again. The service answers
 * through onServiceSuccess or onServiceError. On success the tickets are split by category, a new
 * adapter is built, and the list scrolls to the saved position.
 */
package app.highway;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Ticket;
import com.gallevex.model.highway.TicketsLists;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.ArrayList;
import java.util.List;

public class HighwayTicketsListFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public HighwayTicketsAdapter adapter;
    public RecyclerView ticketsList;
    public LinearLayoutManager layoutManager;
    /**
     * Static, so every instance shares one saved position. onPause writes it, and each successful
     * load scrolls to it.
     */
    public static int lastScrollPosition;
    /**
     * 0 keeps active, unrefunded tickets; 1 keeps inactive or refunded ones; any other value keeps
     * the whole list.
     */
    public int ticketType = 0;
    public ViewGroup emptyStateLayout;
    public EditText searchInput;

    @Override
    public String getFragmentLogName() {
        return HighwayTicketsListFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            ticketType = getArguments().getInt("HighwayTicketsListFragment.EXTRA_TicketType", 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the top visible row so that the reload started in onResume can return to it.
        if (layoutManager != null)
            lastScrollPosition = layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("HighwayTickets", getFragmentLogName());

        setLoading(true);
        // The tickets are fetched again on every resume. Both service callbacks clear the loader
        // that was switched on above.
        GallevexServices.getHighwayTickets(this);
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public View getChildView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highway_tickets_list, container, false);

        ticketsList = view.findViewById(R.id.recyclerViewTickets);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        ticketsList.setLayoutManager(layoutManager);

        emptyStateLayout = view.findViewById(R.id.emptyListLayout);

        searchInput = view.findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter stays null until the first successful load, so text typed before then is
                // not applied.
                if (adapter != null) {
                    adapter.filterItems(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError e) {
        // The response can arrive after the fragment has lost its context, and in that case
        // nothing is touched.
        if (!hasValidContext())
            return;
        setLoading(false);
        MessageDialogs.showErrorDialog(e.getErrorMessage(), getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> listOfParseableObjects) {
        if (!hasValidContext())
            return;

        setLoading(false);

        // A null list leaves the previous content in place; only the loader is cleared.
        if (listOfParseableObjects == null)
            return;

        // Only the first element is read, as a TicketsLists. A non-empty status string is shown as
        // an error instead of any tickets.
        TicketsLists ticketsListsResult = (TicketsLists) listOfParseableObjects.get(0);
        if (!TextUtils.isEmpty(ticketsListsResult.status)) {
            MessageDialogs.showErrorDialog(ticketsListsResult.status, getActivity());

        } else {
            List<Ticket> listWithUsableTickets = new ArrayList<>();

            if (ticketType == 0) { //Active Tickets
                for (int i = 0; i < ticketsListsResult.ticketList.size(); i++) {
                    if (ticketsListsResult.ticketList.get(i).isActive() && !ticketsListsResult.ticketList.get(i).wasRefunded())
                        listWithUsableTickets.add(ticketsListsResult.ticketList.get(i));
                }
            } else if (ticketType == 1) {//Inactive Tickets
                for (int i = 0; i < ticketsListsResult.ticketList.size(); i++) {
                    // This test is the exact complement of the active test, so categories 0 and 1
                    // together cover every ticket once.
                    if (!ticketsListsResult.ticketList.get(i).isActive() || ticketsListsResult.ticketList.get(i).wasRefunded())
                        listWithUsableTickets.add(ticketsListsResult.ticketList.get(i));
                }
            } else {
                // Uses the service's own list rather than a copy.
                listWithUsableTickets = ticketsListsResult.ticketList;
            }

            adapter = new HighwayTicketsAdapter(this, listWithUsableTickets);

            // The empty state follows the category's count, not the search result.
            emptyStateLayout.setVisibility(listWithUsableTickets.size() <= 0 ? View.VISIBLE : View.GONE);
            ticketsList.setAdapter(adapter);

            // Scrolls to the position stored by the last onPause of any instance.
            if(layoutManager!=null)
                ticketsList.scrollToPosition(lastScrollPosition);
        }
    }
}
