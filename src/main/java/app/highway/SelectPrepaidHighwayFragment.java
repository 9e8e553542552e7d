/*
 * Lets the user set up a prepaid highway ticket by choosing a highway, then entry and exit gates,
 * from three spinners. Each choice is written at once into the shared GallevexData selection data,
 * which is cleared on a fresh start and used to restore the spinner choices whenever the highway
 * list is filled again. Picking a highway refills both gate spinners from that highway's gates and
 * swaps the background image; picking gates looks up a route map drawable by name. Buy is enabled
 * once all three are set and the gate codes differ, and opens SelectHighwayVehicleFragment in
 * ticket mode.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.account.BackPressHandler;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Highway;
import com.gallevex.model.highway.HighwayGate;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class SelectPrepaidHighwayFragment extends BaseFragment implements GallevexServices.ParsedServiceListener, BackPressHandler
{
    private LabeledSpinner<Highway> highwaySpinner;
    private LabeledSpinner<HighwayGate> entryGateSpinner;
    private LabeledSpinner<HighwayGate> exitGateSpinner;
    private Button buyTicketButton;
    private ImageView highwayImage;
    private ImageView gateMapImage;

    private void updateBuyButton()
    {
        // All three spinners need a selection and the entry and exit codes must differ under !=,
        // so choosing the same gate twice keeps Buy disabled.
        buyTicketButton.setEnabled(highwaySpinner.getSelectedItem() != null && entryGateSpinner.getSelectedItem() != null && exitGateSpinner.getSelectedItem() != null &&
        entryGateSpinner.getSelectedItem().code != exitGateSpinner.getSelectedItem().code);
    }

    /**
     * Restores the highway stored by name in the selection data, then fills the gates for whatever
     * the spinner ends up with; with no selection populateGates leaves the gate spinners
     * unchanged.
     */
    private void populateHighways()
    {
        highwaySpinner.setItems(GallevexData.highways);
        highwaySpinner.setSelectedItem(GallevexData.getSelectHighwayData().highway);
        populateGates(highwaySpinner.getSelectedItem());
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_select_highway_prepaid, container, false);

        highwaySpinner = v.findViewById(R.id.highway_select_spinner_prepaid);

        entryGateSpinner = v.findViewById(R.id.entry_gate_select_spinner_prepaid);
        // Gate spinners start disabled because their items come from a highway; the highway
        // listener enables them.
        entryGateSpinner.setEnabled(false);

        exitGateSpinner = v.findViewById(R.id.exit_gate_select_spinner_prepaid);
        exitGateSpinner.setEnabled(false);

        buyTicketButton = v.findViewById(R.id.prepaid_request_ticket);
        highwayImage = v.findViewById(R.id.highway_control_background);
        gateMapImage = v.findViewById(R.id.highway_gate_map);

        highwaySpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<Highway>() {
            @Override
            public void onItemSelected(int position, Highway object, boolean forced)
            {
                // The highway is stored by name, the form populateHighways and updateGateMap read
                // back.
                GallevexData.getSelectHighwayData().highway = object.name;
                GallevexData.getSelectHighwayData().ticketValidForHours = object.ticketValidNumberOfHours;
                populateGates(object);
                updateBuyButton();
                // Only the names a2 and a4, in any letter case, get their own background; every
                // other highway gets the generic control background.
                if (object.name.equalsIgnoreCase("a2"))
                    highwayImage.setImageResource(R.drawable.pgo_highways_xml_background_a2);
                else if (object.name.equalsIgnoreCase("a4"))
                    highwayImage.setImageResource(R.drawable.pgo_highways_xml_background_a4);
                else
                    highwayImage.setImageResource(R.drawable.pgo_highways_xml_control_background);
                // Resource id 0 clears any route map left from the previous highway until gates
                // are picked again.
                gateMapImage.setImageResource(0);
                entryGateSpinner.setEnabled(true);
                exitGateSpinner.setEnabled(true);
            }
        });

        entryGateSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<HighwayGate>() {
            @Override
            public void onItemSelected(int position, HighwayGate object, boolean forced)
            {
                // The gate object is stored whole because updateGateMap needs its code and
                // populateGates needs its name.
                GallevexData.getSelectHighwayData().entryGate = object;
                updateGateMap();
                updateBuyButton();
            }
        });

        exitGateSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<HighwayGate>() {
            @Override
            public void onItemSelected(int position, HighwayGate object, boolean forced)
            {
                GallevexData.getSelectHighwayData().exitGate = object;
                updateGateMap();
                updateBuyButton();
            }
        });

        buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new SelectHighwayVehicleFragment();
                Bundle bundle = new Bundle(1);
                bundle.putBoolean("EXTRA_IsInBuyTicketMode", true);
                fragment.setArguments(bundle);
                getFragmentChanger().showFragment(fragment, true);
            }
        });

        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "SelectPrepaidHighwayFragment";
    }

    /**
     * Both spinners get the same gate list; a stored gate is reselected by name, and when the new
     * highway has no gate with that name the spinner is cleared instead.
     */
    private void populateGates(Highway selectedHighway)
    {
        if (selectedHighway != null)
        {
            entryGateSpinner.setItems(selectedHighway.gates);
            if (GallevexData.getSelectHighwayData().entryGate != null)
            {
                if (!entryGateSpinner.setSelectedItem(GallevexData.getSelectHighwayData().entryGate.name))
                    entryGateSpinner.clearSelection();
            }

            exitGateSpinner.setItems(selectedHighway.gates);
            if (GallevexData.getSelectHighwayData().exitGate != null)
            {
                if (!exitGateSpinner.setSelectedItem(GallevexData.getSelectHighwayData().exitGate.name))
                    exitGateSpinner.clearSelection();
            }

        }
    }

    /**
     * Shows a route map only while both gates are stored; otherwise the map image is cleared.
     */
    private void updateGateMap()
    {
        if (GallevexData.getSelectHighwayData().entryGate != null && GallevexData.getSelectHighwayData().exitGate != null)
        {
            highwayImage.setImageResource(R.drawable.pgo_highways_xml_control_background_map);
            // Map drawable is looked up by name from the highway and the entry/exit gate codes
            String imageResourceName = "pgo_highways_map_pl_" + GallevexData.getSelectHighwayData().highway.toLowerCase() + "_" + GallevexData.getSelectHighwayData().entryGate.code + "_" + GallevexData.getSelectHighwayData().exitGate.code;
            // getIdentifier returns 0 when no drawable has that name, and resource 0 then shows no
            // map instead of throwing.
            int resId = getActivity().getResources().getIdentifier(imageResourceName, "drawable", getActivity().getPackageName());
            gateMapImage.setImageResource(resId);
        }
        else
        {
            gateMapImage.setImageResource(0);
        }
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
        // A fresh start clears prepaid choices from an earlier visit; a restored fragment keeps
        // them so populateHighways can reselect them.
        if (savedInstanceState == null)
        {
            GallevexData.getSelectHighwayData().clearPrePaidData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SelectPrepaidHighway", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setTitle(R.string.highway_select_highway);
        if (GallevexData.highways == null)
        {
            GallevexServices.getHighways(this);
            setLoading(true);

            // Every control is disabled until the list arrives, since the spinners have no items
            // yet.
            buyTicketButton.setEnabled(false);
            highwaySpinner.setEnabled(false);
            entryGateSpinner.setEnabled(false);
            exitGateSpinner.setEnabled(false);
        }
        else
        {
            populateHighways();
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error)
    {
        if (hasValidContext())
        {
            setLoading(false);
            // Buy is recomputed rather than left off, so an error with all choices already made
            // keeps it usable.
            updateBuyButton();
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
        // Non-empty data is cached and shown; a null or empty response only ends loading and
        // re-enables the highway spinner, leaving the cache null so the next onResume asks again.
        if (data != null && data.size() != 0 && hasValidContext())
        {
            setLoading(false);
            GallevexData.highways = (List<Highway>)data;
            populateHighways();

            // onResume disabled the highway spinner while loading and populateHighways does not
            // turn it back on, so it is done here.
            highwaySpinner.setEnabled(true);
            updateBuyButton();
        }
        else if (hasValidContext())
        {
            setLoading(false);
            highwaySpinner.setEnabled(true);
        }
    }
}
