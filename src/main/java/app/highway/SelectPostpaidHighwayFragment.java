/*
 * Lets the user tick one or more highways for postpaid use and tick a confirmation box before
 * moving on to vehicle selection. The highway list is cached in GallevexData; onResume either
 * requests it through GallevexServices or builds the adapter straight away, with highways already
 * stored in the selection data shown highlighted. Row clicks and the confirmation box both lead to
 * updateNextButton, and Next saves the checked highways into the shared selection data and opens
 * SelectHighwayVehicleFragment in assign mode, which later posts them with the chosen car.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BackPressHandler;
import app.driver.HighwayListAdapter;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Highway;
import com.gallevex.view.ConfirmationBoxView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class SelectPostpaidHighwayFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler
{
    private RecyclerView highwayList;
    private HighwayListAdapter highwayAdapter;
    private Button nextButton;
    private ConfirmationBoxView confirmBox;

    private void updateNextButton()
    {
        // Next needs an adapter, at least one checked highway and the box ticked; before the list
        // has loaded there is no adapter, so it stays disabled.
        nextButton.setEnabled(highwayAdapter != null ? highwayAdapter.getCheckedHighways().size() > 0 &&
        confirmBox.isChecked() : false);
    }

    private void populateHighways()
    {
        // Starts as an empty array so the adapter always receives one, then is replaced by a copy
        // of any highways already stored in the selection data so they show highlighted.
        String[] highlightedHighways = new String[0];

        if (GallevexData.getSelectHighwayData().vehicleHighways != null)
        {
            highlightedHighways = new String[GallevexData.getSelectHighwayData().vehicleHighways.size()];
            GallevexData.getSelectHighwayData().vehicleHighways.toArray(highlightedHighways);
        }

        highwayAdapter = new HighwayListAdapter(this, GallevexData.highways, highlightedHighways, new HighwayListAdapter.HighwayClickListener() {
            @Override
            public void onItemClicked(Highway highway) {
                updateNextButton();
            }
        });

        highwayList.setAdapter(highwayAdapter);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_select_highway_postpaid, container, false);

        highwayList = v.findViewById(R.id.highway_list);
        RecyclerView.LayoutManager highwayLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        highwayList.setLayoutManager(highwayLayoutManager);

        DividerItemDecoration decorator = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        decorator.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.highway_select_highway_divider));
        highwayList.addItemDecoration(decorator);

        nextButton = v.findViewById(R.id.next_highway_select);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<String> selection = highwayAdapter.getCheckedHighways();
                // This list becomes the vehicleHighways that SelectHighwayVehicleFragment sends
                // with the chosen car's number.
                GallevexData.getSelectHighwayData().vehicleHighways = selection;

                Fragment fragment = new SelectHighwayVehicleFragment();
                Bundle bundle = new Bundle(1);
                // false puts the next screen in assign mode rather than ticket date mode.
                bundle.putBoolean("EXTRA_IsInBuyTicketMode", false);
                fragment.setArguments(bundle);
                getFragmentChanger().showFragment(fragment, true);
            }
        });

        confirmBox = v.findViewById(R.id.highway_select_confirmation_box);
        confirmBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateNextButton();
            }
        });

        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "SelectPostpaidHighwayFragment";
    }

    @Override
    public boolean onBackPressed()
    {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getMainActivity().removeToolbarElevation();

        if (savedInstanceState == null)
        {
            // A fresh start with no saved state drops highways from an earlier flow; a restored
            // fragment keeps them for highlighting.
            GallevexData.getSelectHighwayData().vehicleHighways = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SelectPostpaidHighway", getFragmentLogName());
        getMainActivity().removeToolbarElevation();

        setTitle(R.string.highway_select_highway);

        // The highway list is cached in GallevexData and requested only while it is still missing.
        if (GallevexData.highways == null)
        {
            GallevexServices.getHighways(this);
            setLoading(true);
            // There is nothing to check until the list arrives, so Next is held off explicitly.
            nextButton.setEnabled(false);
        }
        else
            populateHighways();
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error)
    {
        if (hasValidContext())
        {
            setLoading(false);
            // Next is recomputed rather than forced off, so a failure while the list is already
            // shown leaves a valid selection usable.
            updateNextButton();
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
        if (hasValidContext())
        {
            setLoading(false);
            // A null or empty response leaves the cache null, so the next onResume requests the
            // list again.
            if (data != null && data.size() != 0)
            {
                GallevexData.highways = (List<Highway>)data;
                populateHighways();
            }
        }
    }
}
