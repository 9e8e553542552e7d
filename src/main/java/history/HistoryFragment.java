package history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallevex.R;
import com.gallevex.model.carwash.CarWashCharge;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.DateTimeFormatHelper;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ScreenIndex;
import app.dialogs.CarWashDetailsDialog;
import app.dialogs.ParkingDetailsDialog;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Parking history: the user's parking sessions (active ones included) and car-wash charges,
 * newest first. Tapping an entry opens its details dialog.
 */
@ScreenIndex(6)
public class HistoryFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {
    public ListView listView;
    public ArrayAdapter<Object> adapter;
    public final List<Object> entries = new ArrayList<>();
    public int pendingRequests;

    @Override
    public String getFragmentLogName() {
        return "HistoryFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                bindEntry(getItem(position), (TextView) view.findViewById(android.R.id.text1), (TextView) view.findViewById(android.R.id.text2));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetails(entries.get(position));
            }
        });
        entries.clear();
        pendingRequests = 2;
        setLoading(true);
        GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING_HISTORY_SESSIONS, null, this, CarStatus.class);
        GallevexServices.getCarWashesCharges(this);
        return listView;
    }

    public final void bindEntry(Object entry, TextView title, TextView subtitle) {
        final GallevexUser user = GallevexData.getGallevexUser();
        if (entry instanceof CarStatus) {
            final CarStatus session = (CarStatus) entry;
            title.setText(session.getLongDescription() + " - " + session.location.getLongDescription());
            subtitle.setText(DateTimeFormatHelper.getFormattedDateAndTime(session.getParkingStartTime(), getContext())
                    + "   " + user.getFormattedValueWithCurrencySymbol(session.actual_charge));
        } else {
            final CarWashCharge charge = (CarWashCharge) entry;
            title.setText(charge.name + (charge.stand != null ? " - " + charge.stand : ""));
            subtitle.setText(DateTimeFormatHelper.getFormattedDateAndTime(charge.getPaymentDateMilliseconds(), getContext())
                    + "   " + user.getFormattedValueWithCurrencySymbol(charge.amount));
        }
    }

    public final void showDetails(Object entry) {
        final Bundle args = new Bundle(2);
        if (entry instanceof CarStatus) {
            final ParkingDetailsDialog dialog = new ParkingDetailsDialog();
            args.putSerializable("ParkingDetailsDialogFragment.EXTRA_CarStatus", (CarStatus) entry);
            args.putBoolean("ParkingDetailsDialogFragment.EXTRA_ShowRateUsOptionally", false);
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), "pgo_d_h");
        } else {
            final CarWashDetailsDialog dialog = new CarWashDetailsDialog();
            args.putSerializable("CarWashDetailsDialogFragment.EXTRA_CarWashCharge", (CarWashCharge) entry);
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), "pgo_d_cw");
        }
    }

    private static long time(Object entry) {
        return entry instanceof CarStatus ? ((CarStatus) entry).getParkingStartTime() : ((CarWashCharge) entry).getPaymentDateMilliseconds();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("History", getFragmentLogName());
        setDrawerLock(false);
        setTitle(R.string.app_history);
    }

    private void requestDone() {
        if (--pendingRequests <= 0) setLoading(false);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) return;
        requestDone();
        MessageDialogs.showErrorDialog(error, getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
        if (!hasValidContext()) return;
        requestDone();
        if (result == null) return;
        entries.addAll(result);
        Collections.sort(entries, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(time(b), time(a));
            }
        });
        adapter.notifyDataSetChanged();
    }
}
