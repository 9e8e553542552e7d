/*
 * Lets the user pick an automatic wash program at a WwWash location and pay for it. On activity
 * creation it shows the loading state and requests a list chosen by the location's type. A program
 * list response builds a ProgramAdapter, whose row taps call back into onProgramSelected to store
 * the choice and enable the start button. Pressing start sends a charge request for the stored
 * program's name, wash name and cost. The charge response either shows the location's post-wash
 * instructions and updates the cached user balance, or shows the server's message.
 */
package app.carwash.wash;

import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.account.BackPressHandler;
import app.carwash.ui.CarWashLocationFragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.carwash.wwwash.ChargeWwWashProgramResponse;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashProgram;
import com.gallevex.model.carwash.wwwash.WwWashProgramsResponse;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.buttons.GallevexParkingButtonV2;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class ChargeProgramFragment extends CarWashLocationFragment<WwWashCarWashLocation, Void> implements GallevexServices.ParsedServiceListener, BackPressHandler {

    public RecyclerView programList;
    public ProgramAdapter programAdapter;
    public GallevexParkingButtonV2 startButton;
    /**
     * Hides the inherited location field with the concrete WwWash type; it stays null until
     * getLocation is first called.
     */
    public WwWashCarWashLocation location;
    public WwWashProgram selectedProgram;

    /**
     * Casts the inherited location once and caches it in the field above, so later calls skip the
     * cast; a parent location of another type makes the cast throw ClassCastException.
     */
    private WwWashCarWashLocation getLocation() {
        if (location == null) {
            location = (WwWashCarWashLocation) super.location;
        }
        return location;
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_carwash_program, container, false);
        programList = (RecyclerView) v.findViewById(R.id.program_list);
        programList.setLayoutManager(new LinearLayoutManager(getActivity()));
        startButton = (GallevexParkingButtonV2) v.findViewById(R.id.starting_button);
        // The button stays disabled until onProgramSelected runs, so the click handler below can
        // rely on selectedProgram being set.
        startButton.setEnabled(false);
        startButton.setTitle(getString(R.string.carwash_start));
        startButton.hideChronometer();
        startButton.setStartButtonTextSize(18);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is cleared again by onServiceSuccess or onServiceError,
                // whichever the charge request reports.
                host.setLoading(true);
                // Reads the location field directly rather than through getLocation; the field is
                // filled by the getLocation calls in onActivityCreated. The city comes from the
                // parent's location field.
                GallevexServices.chargeWwWashCarWashProgram(
                        location.LocationId,
                        ChargeProgramFragment.super.location.getCity(),
                        selectedProgram.ProgramName,
                        selectedProgram.getWashName(),
                        selectedProgram.CostInCents,
                        ChargeProgramFragment.this);
            }
        });
        return v;
    }

    @Override public String         getFragmentLogName() {
        return "ChargeForWwWashProgramFragment";
    }

    @Override public void           onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request depends on the location type, and only the PUT_GET_WWWASH_PROGRAMS response
        // fills this fragment's list.
        host.setLoading(true);
        if (getLocation().isSelfService()) {
            GallevexServices.getWwWashServices(getLocation().LocationId, this);
        } else if (getLocation().isAutomatic()) {
            GallevexServices.getWwWashPrograms(getLocation().LocationId, this);
        }
    }

    @Override public boolean        onBackPressed() {
        return false;
    }

    /**
     * ProgramAdapter calls this only when a row other than the selected one is tapped; it stores
     * the program the start button will charge and enables the button.
     */
    public void                     onProgramSelected(WwWashProgram selectedProgram) {
        this.selectedProgram = selectedProgram;
        startButton.setEnabled(true);
        // Shows CostInCents converted to whole currency units followed by the currency, for
        // example "4.50 EUR".
        startButton.setSubtitle(String.format("%.2f", selectedProgram.CostInCents / 100.0) + " " + selectedProgram.Currency);
    }

    @Override public void           onResume() {
        super.onResume();
        // The title and the screen-view event are set on every resume, not only on first display.
        setTitle(getString(R.string.carwash_program));
        getHelper().getAnalytics().logScreenView("ChargeWwWashProgram", getFragmentLogName());
    }

    @Override public void           onServiceError(GallevexServices.Services type, GallevexServiceError error) {
        // Loading is cleared before the context check, so the loading state ends even when no
        // dialog can be shown.
        host.setLoading(false);
        if (!hasValidContext()) return;
        MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
    }

    @Override public void           onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> parseables) {
        host.setLoading(false);
        // A null list ends handling; otherwise only the first parsed item is read, as the typed
        // response.
        if (!hasValidContext() || parseables == null) return;
        switch (type) {
            case PUT_GET_WWWASH_PROGRAMS:
                WwWashProgramsResponse response = (WwWashProgramsResponse) parseables.get(0);
                if (response.isStatusOk()) {
                    // A new adapter is built for each successful response, so its row selection
                    // starts empty.
                    programAdapter = new ProgramAdapter(this, response.Programs);
                    programList.setAdapter(programAdapter);
                    programAdapter.notifyDataSetChanged();
                }
                break;

            case PUT_ChargeCarWashProgram:
                ChargeWwWashProgramResponse chargeResponse = (ChargeWwWashProgramResponse) parseables.get(0);
                if (chargeResponse.isStatusSuccess()) {
                    // InstructionsAfter is rendered as HTML through Html.fromHtml in a dialog with
                    // an empty title.
                    MessageDialogs.showMessageDialog("", Html.fromHtml(getLocation().InstructionsAfter), getActivity());
                    // Stores the balance returned by the charge response on the shared user, so
                    // later reads through GallevexData see the amount after the charge.
                    GallevexData.getGallevexUser().balance = chargeResponse.balance;
                } else {
                    // On failure the server's message is shown and the cached balance is left
                    // unchanged.
                    MessageDialogs.showErrorDialog(chargeResponse.message, getActivity());
                }
                break;
        }
    }

}
