/*
 * Lets the user pick a fuel amount for a chosen station, pump and product, then starts a prepaid
 * refueling and opens the reservation screen for the returned session. A spinner switches the
 * FuelOptionAdapter between a fixed money list and a fixed litre list. On confirm, the adapter's
 * selected value, converted to money, is sent. The selected fuel comes from the fragment
 * parameters in onCreate, which must run before getChildView reads it. The chosen mode and option
 * index are saved in onSaveInstanceState and restored when the view is rebuilt.
 */
package app.fuel2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fuel2.FuelOptionAdapter.FuelByOption;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.fuel.SelectedFuelData;
import com.gallevex.model.fuel.PrepaidRefuelingResponse;
import com.gallevex.view.LabeledSpinner;
import com.gallevex.view.SelectedFuelView;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.Arrays;
import java.util.List;

public class FuelPostpaidSummaryFragment extends BaseFragment<SelectedFuelData, Void> implements GallevexServices.ParsedServiceListener {

    /**
     * Fixed money amounts offered in price mode; litreOptions below holds the litre counts for
     * litre mode.
     */
    private final List<Double> priceOptions = Arrays.asList(50.0, 100.0, 150.0, 200.0, 250.0, 300.0);
    private final List<Double> litreOptions = Arrays.asList(10.0, 20.0, 30.0, 40.0, 50.0, 60.0, 70.0, 80.0);

    private SelectedFuelData selectedFuel;
    private MaterialButton confirmButton;
    private RecyclerView optionsList;
    private LabeledSpinner<FuelByOption> fuelBySpinner;

    private FuelOptionAdapter adapter;

    private String sessionId;

    /**
     * Bundle keys: the first holds the mode value 0 or 1, the second holds the selected option
     * index.
     */
    private final String fuelByKey = "fuelBy";
    private final String fuelByOptionKey = "fuelByOption";

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_postpaid_summary, container, false);
        SelectedFuelView selectedFuelView = view.findViewById(R.id.selectedFuel);
        selectedFuelView.setData(selectedFuel.station, selectedFuel.pump, selectedFuel.product);
        adapter = new FuelOptionAdapter(getContext());
        fuelBySpinner = view.findViewById(R.id.cmbFuelBySpinner);
        // FuelByOption is an inner class, so each instance needs an enclosing FuelOptionAdapter.
        // Value 0 marks price mode and 1 marks litre mode, matching fuelByPrice.
        FuelByOption priceOption = new FuelOptionAdapter(getContext()).new FuelByOption(0, getString(R.string.disabled_fuel_by_price));
        FuelByOption litreOption = new FuelOptionAdapter(getContext()).new FuelByOption(1, getString(R.string.disabled_fuel_by_litre));

        fuelBySpinner.setFormatter(new LabeledSpinner.LongDescriptionFormatter<>());
        fuelBySpinner.setItems(Arrays.asList(priceOption, litreOption));
        fuelBySpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<FuelByOption>() {
            @Override
            public void onItemSelected(int position, FuelByOption item, boolean programmatically) {
                // Sets the mode before the list, so the rebind that setItems triggers already
                // formats the rows for the new mode.
                adapter.setFuelBy(item);
                if (item.fuelByPrice()) {
                    adapter.setItems(priceOptions, selectedFuel.product);
                } else {
                    adapter.setItems(litreOptions, selectedFuel.product);
                }
            }
        });

        optionsList = view.findViewById(R.id.recycler_view);
        optionsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Loads the price list up front so the adapter has data before any spinner selection
        // arrives.
        adapter.setItems(priceOptions, selectedFuel.product);
        optionsList.setAdapter(adapter);

        confirmButton = view.findViewById(R.id.confirmBtn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the request runs, so repeated taps cannot start
                // several sessions. It is re-enabled when the request finishes.
                setLoading(true);
                confirmButton.setEnabled(false);

                // The amount sent is always money: getSelectedPrice converts a litre choice, e.g.
                // 30.0 litres at 1.6 becomes 48.0, and the result is narrowed to float.
                GallevexServices.startPrepaidRefueling(selectedFuel.station.stationId,
                        selectedFuel.pump.number, selectedFuel.product.productId, (float) adapter.getSelectedPrice(),
                        new GallevexServices.ParsedServiceListener() {
                            @Override
                            public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                // Returns early, without touching views or dialogs, unless
                                // hasValidContext() holds.
                                if (!hasValidContext()) {
                                    return;
                                }

                                setLoading(false);
                                confirmButton.setEnabled(true);
                                MessageDialogs.showErrorDialog(error, getContext());

                            }

                            @Override
                            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> items) {
                                if (!hasValidContext()) {
                                    return;
                                }

                                setLoading(false);
                                confirmButton.setEnabled(true);
                                // The loading state and button are restored before these checks,
                                // so a null list or a server message leaves the screen ready for
                                // another attempt.
                                if (items == null) {
                                    return;
                                }
                                // Only the first parsed item is read. A non-empty message means
                                // the start was refused, so it is shown instead of moving on.
                                PrepaidRefuelingResponse response = (PrepaidRefuelingResponse) items.get(0);
                                if (!TextUtils.isEmpty(response.message)) {
                                    MessageDialogs.showErrorDialog(response.message, getContext());
                                    return;
                                }

                                sessionId = response.session_id;
                                Fragment fragment = new FuelReservationFragment();
                                // Passes the session id, pump number and fuel logo resource that
                                // FuelReservationFragment reads in its onCreate.
                                Bundle bundle = new Bundle(3);
                                bundle.putString(FuelReservationFragment.EXTRA_SESSION_ID, sessionId);
                                bundle.putString(FuelReservationFragment.EXTRA_PUMP_NO, selectedFuel.pump.number);
                                bundle.putInt(FuelReservationFragment.EXTRA_FUEL_TYPE, selectedFuel.product.getFuelCodeLogo());
                                fragment.setArguments(bundle);
                                getFragmentChanger().showFragment(fragment, true);
                            }
                        });
            }
        });

        // Restores the mode first and then the option index, which defaults to 0 when it is
        // missing.
        if (savedInstanceState != null) {
            int fuelByOption = savedInstanceState.getInt(fuelByKey);
            if (fuelByOption == 1) {
                fuelBySpinner.setSelectedItem(litreOption);
            } else {
                fuelBySpinner.setSelectedItem(priceOption);
            }
            adapter.setSelectedPosition(savedInstanceState.getInt(fuelByOptionKey, 0));
        } else {
            fuelBySpinner.setSelectedItem(priceOption);
        }

        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "FuelPostpaidSummary";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFuel = getParams();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needs the view to exist, since it reads the spinner and adapter built in getChildView.
        outState.putInt(fuelByKey, fuelBySpinner.getSelectedItem().fuelBy);
        outState.putInt(fuelByOptionKey, adapter.getSelectedPosition());
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError serviceError) {
        if (!hasValidContext()) {
            return;
        }

        // Ends the loading state and shows the service's error message.
        setLoading(false);
        MessageDialogs.showErrorDialog(serviceError.getErrorMessage(), getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> items) {
        // Ignores results after the fragment has lost its context, while it is being removed, or
        // when there are no items. Otherwise it only ends the loading state.
        if (!hasValidContext() || items == null || isRemoving()) {
            return;
        }
        setLoading(false);
    }
}
