/*
 * Base screen for listing statements and invoices. A subclass supplies the layout; this class
 * inflates it and restores the start date. Once the activity exists, it either asks for business
 * details or starts a request. The request runs 500 ms later through a Handler:
 * OverdueInvoicesFragment calls getOverduedInvoices, and any other subclass calls getInvoices with
 * selectedDate. The service then calls back onServiceSuccess or onServiceError on this fragment. A
 * usable reply becomes a StatementsAdapter and the list is shown; otherwise the message text is
 * shown. preferences must be set in onCreate before getChildView reads it.
 */
package app.payment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.R;
import com.gallevex.model.business.GallevexStatementData;
import com.gallevex.model.business.GallevexStatementResponse;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ScreenIndex;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;
import app.ui.account.BusinessDetailsFragment;

import java.util.Calendar;
import java.util.List;

@ScreenIndex(4)
public abstract class InvoicesBaseFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public RecyclerView recyclerView;
    public TextView messageText;

    public StatementsAdapter adapter;

    public SharedPreferences preferences;

    /**
     * Start date in epoch milliseconds, read from the "pgo_c" preference or defaulted in
     * getChildView, and sent with getInvoices.
     */
    public long selectedDate;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = v.findViewById(R.id.pgo_recycler_view);
        messageText = v.findViewById(R.id.pgo_txt_message);
        // Default empty-state text, kept until a reply replaces it.
        messageText.setText(getString(R.string.no_statements_found)+"\n"+getString(R.string.no_statements_message));
        // A stored date wins whenever the key exists, including one written by the picker in
        // InvoicesFragment.
        if(preferences.contains("pgo_c")) {
            selectedDate = preferences.getLong("pgo_c", Calendar.getInstance().getTimeInMillis());
        }else {
            // default to the first day of the current month
            Calendar calendar = Calendar.getInstance();
            // Only the day changes, so the time of day stays the current one: at 15:30 on the 17th
            // the value becomes 15:30 on the 1st.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedDate = calendar.getTimeInMillis();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return v;
    }

    public abstract int getLayoutResId();

    @Override
    public String getFragmentLogName() {
        return "InvoicesBaseFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A business account with an empty account_ssn gets no request at all; the dialog either
        // opens BusinessDetailsFragment or pops this fragment.
        if (GallevexData.getGallevexUser().isBusinessAccount() && TextUtils.isEmpty(GallevexData.getGallevexUser().account_ssn)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.statements_error_title)
                    .setMessage(R.string.statements_need_business_details)
                    .setPositiveButton(R.string.statements_button_update_business_details, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentChanger().showFragment(new BusinessDetailsFragment(), true);

                            //close dialog
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.statements_button_update_business_details_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentChanger().popFragment();
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }else {
            // Loading shows at once, although the request starts only after the 500 ms delay.
            setLoading(true, true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runtime type picks the service call, and the overdue request carries no
                    // date.
                    if(InvoicesBaseFragment.this instanceof OverdueInvoicesFragment) {
                        GallevexServices.getOverduedInvoices(InvoicesBaseFragment.this);
                    }else {
                        GallevexServices.getInvoices(selectedDate, InvoicesBaseFragment.this);
                    }
                }
            }, 500L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getChildView, which reads preferences to pick selectedDate.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getMainActivity().removeToolbarElevation();

    }

    @Override
    public void onServiceError(GallevexServices.Services type, GallevexServiceError error) {
        // Loading is cleared before the context check, so the progress state ends even when the
        // reply comes after the fragment lost its context.
        setLoading(false, true);
        if (!hasValidContext()) {
            return;
        }
        MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> result) {
        setLoading(false, true);

        if (!hasValidContext()) {
            return;
        }

        // A null or empty list leaves the message text as it is: the default text, or whatever an
        // earlier reply set.
        if (result != null && result.size() != 0) {
            // Only the first element is read and it must be a GallevexStatementResponse.
            GallevexStatementResponse response = (GallevexStatementResponse) result.get(0);
            if(response.Success && response.hasStatementsOrInvoices()) {
                GallevexStatementData data = response.Data;
                adapter = new StatementsAdapter(InvoicesBaseFragment.this, data.statements, data.invoices);
                recyclerView.setAdapter(adapter);
                messageText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                // A non-empty server message replaces the default no-statements text.
                if(!TextUtils.isEmpty(response.Message)) {
                    messageText.setText(response.Message);
                }else {
                    messageText.setText(getString(R.string.no_statements_found)+"\n"+getString(R.string.no_statements_message));
                }
                messageText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            messageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean loading, boolean showProgress) {
        super.setLoading(loading, showProgress);
        // Only hides the message; the reply handlers decide whether to show it again.
        if (loading) {
            messageText.setVisibility(View.GONE);
        }
    }
}
