/*
 * Screen that lists paid garage tickets. onStart turns on the loading state and requests the
 * tickets with this fragment as the listener. The reply arrives through onServiceSuccess or
 * onServiceError, which end loading and show an error dialog, the empty view, or a list backed by
 * a new GarageTicketsAdapter. getChildView must run first, because the success path uses
 * recyclerView and emptyView.
 */
package fragments.garage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.parking.PaidGaragesTicketsResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class GaragesHistoryFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public GarageTicketsAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public View getChildView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_garage_history, viewGroup, false);
        this.emptyView = view.findViewById(R.id.fragmentGarageHistoryEmptyView);
        this.recyclerView = view.findViewById(R.id.fragmentGarageHistory);
        // Vertical list layout, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "GaragesHistoryFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, under the same name getFragmentLogName returns.
        getHelper().getAnalytics().logScreenView("GaragesHistoryFragment", getFragmentLogName());
    }

    @Override
    public void onServiceError(GallevexServices.Services serviceName, GallevexServiceError error) {
        // When hasValidContext is false nothing happens, so the loading state stays on.
        if(hasValidContext()){
            this.setLoading(false);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), this.getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services serviceName, List<? extends Parseable> returnValue) {
        // A result that arrives after detach returns before setLoading(false), so the loading
        // state stays as it was. A result with no payload shows the empty view.
        if(this.getActivity() == null){
            return;
        }
        this.setLoading(false);
        if(returnValue == null || returnValue.isEmpty()){
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first element is read; it must be a PaidGaragesTicketsResponse, or the cast
        // throws ClassCastException.
        PaidGaragesTicketsResponse response = (PaidGaragesTicketsResponse) returnValue.get(0);
        if(response.paidTickets.isEmpty()){
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }else{
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            // Each successful reply replaces any earlier adapter with a new one.
            this.adapter = new GarageTicketsAdapter(this, response.paidTickets);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads the list.
        this.setLoading(true);
        GallevexServices.getGaragesPaidTickets(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setDrawerLock(false);
    }

}
