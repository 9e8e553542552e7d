/*
 * Shows the user's inbox message headers in a ListView filled from a service request. getChildView
 * turns loading on and starts the request with this fragment as listener; onServiceSuccess clears
 * loading, sets an InboxAdapter and refreshes the session summary, while onServiceError clears
 * loading and shows the error in a dialog.
 */
package app.ui.fragments;

import app.account.ScreenIndex;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.adapters.InboxAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnenor.pangousa.model.InboxMessageHeader;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

@ScreenIndex(5)
public class InboxFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public ListView listView;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View mainView = View.inflate(getActivity(), R.layout.simple_inbox_fragment_list, null);
        listView = (ListView) mainView.findViewById(R.id.list);
        setLoading(true);
        // The request starts each time the view is created, so returning to the screen reloads the
        // list; results arrive through the listener methods below.
        GallevexServices.sendRequest(GallevexServices.Services.GET_INBOX_MESSAGES, null, this, InboxMessageHeader.class);
        return mainView;
    }

    @Override
    public String getFragmentLogName() {
        return "InboxFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getHelper().getAnalytics().logScreenView("Inbox", getFragmentLogName());
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError serviceError) {
        // Skipped when the screen is going away, so no dialog is shown then and loading stays as
        // it was.
        if (hasValidContext()) {
            setLoading(false);
            MessageDialogs.showErrorDialog(serviceError.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> parsedResult) {
        setLoading(false);
        // A null result only clears loading and leaves the list as it was.
        if (parsedResult == null) {
            return;
        }
        if (getActivity() != null) {
            // The double cast converts the wildcard list; its elements are used as
            // InboxMessageHeader, the class passed with the request.
            listView.setAdapter(new InboxAdapter(getActivity(), (List<InboxMessageHeader>) (List<?>) parsedResult));
            GallevexData.updateSummary();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(false);
        setTitle(R.string.app_inbox, R.drawable.header_ic_inbox);
    }
}
