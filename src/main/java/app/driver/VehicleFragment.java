/*
 * Runs the add-vehicle and edit-vehicle screen, picking edit mode when the params carry a "carNo"
 * entry. getChildView builds the form, fills it from the matching CarStatus in edit mode, and
 * wires a Bluetooth device picker; the chosen device is saved in AppPreferences, keyed by the
 * plate text. onResume starts a chain of service calls that fills lists shared through
 * GallevexData, and onServiceSuccess continues that chain. Replies to add, update and delete store
 * the returned user and pop the fragment. A receiver registered in onCreate and removed in
 * onDestroy refreshes the picker when the adapter turns on or off, and the permission launcher and
 * dialogs lead the user to grant BLUETOOTH_CONNECT or turn Bluetooth on.
 */
package app.driver;

import app.session.GallevexData;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.gallevex.model.VehicleData;
import com.gallevex.model.VehicleType;
import com.gallevex.model.highway.CountryCode;
import com.gallevex.model.highway.Highway;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.PermissionUtils;
import app.ui.fragments.BaseFragment;
import app.account.BackPressHandler;

import java.util.ArrayList;
import java.util.List;

public class VehicleFragment extends BaseFragment<Bundle, Boolean> implements View.OnClickListener,
		GallevexServices.ParsedServiceListener, BackPressHandler {
	/**
	 * On each change, removes the device saved under the plate the screen opened with. It then
	 * saves the spinner's current device name under the new plate text, so the link follows an
	 * edited plate. An empty name is stored when nothing is selected.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			AppPreferences.removeVehicleBtDevice(plate, getActivity());
            AppPreferences.setVehicleBtDevice(plateInput.getText().toString(), deviceSpinner.getSelectedItem() != null ?
                    deviceSpinner.getSelectedItem().getName() : "",
                            getActivity());
		}
	};

	public EditText plateInput;
	public EditText plateConfirmInput;
	public EditText nicknameInput;
	public Button submitButton;
	@Deprecated
	public GallevexToggleableRow reminderToggle;

	public TextInputLayout plateLayout;
	public TextInputLayout plateConfirmLayout;

	// Used when editing a vehicle
	public CarStatus car;
	/**
	 * The part of carNo before the first comma. It stays null when adding, and onClick uses that
	 * null to choose the add call over the update call.
	 */
	public String plate;
	/**
	 * The second comma-separated part of carNo, or "PL" when carNo has no second part. It is sent
	 * as oldState on update.
	 */
	public String state;

	public LabeledSpinner<VehicleType> vehicleTypeSpinner;
	public LabeledSpinner<CountryCode> countrySpinner;
	/**
	 * Its items are a "none" entry whose device is null, followed by one entry for each bonded
	 * device.
	 */
	public LabeledSpinner<BluetoothDeviceItem> deviceSpinner;

	/**
	 * Null when the system has no Bluetooth adapter, which is why updateBluetoothSpinner checks it
	 * before any use.
	 */
	public BluetoothAdapter bluetoothAdapter;
	/**
	 * Registered in a field initializer because the result API requires registration before the
	 * fragment is created. The grant result goes to onEnableBluetoothResult.
	 */
	public ActivityResultLauncher<String> permissionLauncher =
			registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), isGranted -> onEnableBluetoothResult(isGranted));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bluetoothAdapter = ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Register for bluetooth power events
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		// The receiver stays registered until onDestroy, so it can fire while the view is paused;
		// its work is therefore handed to executeOnResumeAction.
		getContext().registerReceiver(bluetoothStateReceiver, filter);

		// The same "carNo" test selects the edit or add title in onResume.
		if (getParams() != null && getParams().containsKey("carNo")) {
			getHelper().getAnalytics().logScreenView("EditVehicle", this.getFragmentLogName());
		} else {
			getHelper().getAnalytics().logScreenView("AddVehicle", this.getFragmentLogName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContext().unregisterReceiver(bluetoothStateReceiver);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setDrawerLock(true);
	}

	@Override
	public String getFragmentLogName() {
		return "VehicleFragment";
	}

	@Override
	public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_vehicle, container, false);

		getMainActivity().removeToolbarElevation();
		submitButton = (Button) v.findViewById(R.id.fragmentvehicle_submit);
		reminderToggle = (GallevexToggleableRow) v.findViewById(R.id.fragmentvehicle_reminderToggle);
		plateInput = (EditText) v.findViewById(R.id.fragmentvehicle_plate);
		plateConfirmInput = (EditText) v.findViewById(R.id.fragmentvehicle_plateConfirm);
		plateLayout = (TextInputLayout) v.findViewById(R.id.fragment_vehicle_plate_layout);
		plateConfirmLayout = (TextInputLayout) v.findViewById(R.id.fragment_vehicle_plate_confirm_layout);
		nicknameInput = (EditText) v.findViewById(R.id.fragmentvehicle_nickname);
		deviceSpinner = (LabeledSpinner<BluetoothDeviceItem>) v.findViewById(R.id.fragmentvehicle_device);
		vehicleTypeSpinner = (LabeledSpinner<VehicleType>) v.findViewById(R.id.fragmentvehicle_vehicleType);
		// The type and country pickers are shown only to users whose showEtoll() returns true.
		vehicleTypeSpinner.setVisibility(GallevexData.getGallevexUser().showEtoll() ? View.VISIBLE : View.GONE);
		countrySpinner = (LabeledSpinner<CountryCode>) v.findViewById(R.id.fragmentvehicle_country);
		countrySpinner.setVisibility(GallevexData.getGallevexUser().showEtoll() ? View.VISIBLE : View.GONE);

		// The reminder row is visible only when the reminder service is visible and
		// hasReminderService equals 1.
		if (GallevexData.getGallevexUser() != null) {
			reminderToggle
					.setVisibility(GallevexData.getGallevexUser().isReminderServiceVisible()
							&& GallevexData.getGallevexUser().hasReminderService == 1 ? View.VISIBLE : View.GONE);
		}

		submitButton.setOnClickListener(this);

		// Example: carNo "XYZ12,AB" gives plate "XYZ12" and state "AB". Both "XYZ12" and "XYZ12,"
		// split into a single part, so state becomes "PL".
		String carNo = getParams() != null ? getParams().getString("carNo") : "";
		if (!TextUtils.isEmpty(carNo)) {
			car = GallevexData.getGallevexUser().findCarByNo(carNo);
			// When no car matches carNo, the fields stay empty and plate stays null, so submitting
			// goes down the add path.
			if (car != null) {
				String[] plateParts = carNo.split(",");
				plate = plateParts[0];
				if (carNo.contains(",") && plateParts.length >= 2)
					state = plateParts[1];
				else
					state = "PL";
				plateInput.setText(plate);
				plateConfirmInput.setText(plate);
				nicknameInput.setText(car.nickName);
				reminderToggle.setChecked(car.isReminderServiceOn());
				// The lists may not be loaded yet, so this is called again from onServiceSuccess
				// once they arrive.
				restoreSpinnerSelections();
			}
		}

		// Preselects the device saved for the plate text that was just filled in.
		deviceSpinner.setSelectedItem(AppPreferences.getVehicleBtDevice(plateInput.getText().toString(), getActivity()));
		deviceSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<BluetoothDeviceItem>() {
			@Override
			public void onItemSelected(int position, BluetoothDeviceItem item, boolean fromUserInteraction) {
				// Choosing the "none" entry, whose device is null, deletes the saved link instead
				// of storing a name.
				if (item.device != null)
					AppPreferences.setVehicleBtDevice(plateInput.getText().toString(), item.getName(), getActivity());
				else
					AppPreferences.removeVehicleBtDevice(plateInput.getText().toString(), getActivity());
			}
		});
		// Clearing stores an empty name rather than removing the entry.
		deviceSpinner.setItemClearedListener(new LabeledSpinner.OnSelectionClearedListener() {
			@Override
			public void onSelectionCleared() {
				AppPreferences.setVehicleBtDevice(plateInput.getText().toString(), "", getActivity());
			}
		});
		deviceSpinner.showClearButton(false);

		// Either fills the device list or installs a click handler that asks for permission or for
		// Bluetooth to be turned on.
		updateBluetoothSpinner();

		// Only contact persons may edit; for anyone else every input and the submit button are
		// disabled.
		setFormEnabled(GallevexData.getGallevexUser().isContactPerson);

		// The delete action exists only in edit mode. Confirming it shows loading and sends
		// car.car_no, and the reply is handled under PUT_DELETE_VEHICLE.
		if (car != null) {
			setToolbarRightButtonVisibility(true);
			setToolbarRightButtonBackground(R.drawable.ic_delete_red);
			setToolbarRightButtonText(R.string.delete);
			setToolbarRightButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertUtil.createCustomDialog(getActivity(), R.string.title_info,
							getString(R.string.vehicle_confirm_delete, car.getLongDescription()), true, R.string.yes,
							R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									setLoading(true);
									GallevexServices.deleteVehicle(car.car_no, VehicleFragment.this);
								}
							}).show();

					// This event is tracked when the dialog opens, before the user confirms or
					// cancels.
					GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Vehicle_Details",
							"Delete");
				}
			});
		} else {
			setToolbarRightButtonVisibility(false);
		}

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		getMainActivity().removeToolbarElevation();
		if (getParams() != null && getParams().containsKey("carNo"))
			setTitle(R.string.vehicle_details);
		else
			setTitle(R.string.vehicle_addVehicle);

		// The lists are fetched in a chain: vehicle types, then countries, then highways. Each
		// success asks for the next missing list, and submit stays disabled until the chain ends.
		// The lists are kept in GallevexData, so later resumes skip the network.
		if (GallevexData.vehicleTypes == null) {
			setLoading(true);
			setSubmitEnabled(false);
			GallevexServices.getVehicleTypes(this);
		} else if (GallevexData.countryCodes == null) {
			setLoading(true);
			setSubmitEnabled(false);
			GallevexServices.getCountries(this);
		} else {
			vehicleTypeSpinner.setItems(GallevexData.vehicleTypes);
			countrySpinner.setItems(GallevexData.countryCodes);
		}
	}


	/**
	 * Checks whether the plate is empty or the system asks for a state
	 * selection
	 * 
	 * @return true if the plate is empty or states must be asked for, false otherwise
	 */
	private boolean needsStateSelection() {
		// This is also true whenever the user's system information sets AskForStates, and in that
		// case every submit is stopped by the dialog.
		return plateInput.getText().length() == 0 || GallevexData.getGallevexUser().sysInformation.AskForStates == true;
	}

	/*
	 * Validation Methods
	 */

	/**
	 * Validates that the plate and confirmation plate matches.
	 * 
	 * @return true if plates match, false otherwise
	 */
	public final boolean validatePlates() {
		// TextUtils.equals compares contents, so two empty fields also match; an empty plate is
		// already stopped by needsStateSelection. On a mismatch both layouts show the same error
		// so the pair is marked together.
		if (TextUtils.equals(plateInput.getText(), plateConfirmInput.getText())) {
			plateLayout.setError(null);
			plateConfirmLayout.setError(null);
			return true;
		}
		plateLayout.setError(getString(R.string.error_plate_confirmation));
		plateConfirmLayout.setError(getString(R.string.error_plate_confirmation));
		return false;
	}

	public final void setSubmitEnabled(boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back press by popping this fragment.
		getFragmentChanger().popFragment();
		return true;
	}

	@Override
	public void onClick(View v) {
		// 0. Check if we need to request a plate selection
		if (needsStateSelection()) {
			AlertUtil.createCustomDialog(getActivity(), R.string.title_info, R.string.dialog_plateUserNeeded, true,
					R.string.ok).show();
			return;
		}

		// 1. Validate that the plate and plate confirmation match
		if (!validatePlates()) {
			return;
		}

		// Loading starts before the request; onServiceError or the success handler clears it.
		setLoading(true);
		VehicleData data = new VehicleData();
		data.newPlate = plateInput.getText().toString();
		// The new state is always sent as "PL", whatever old state was parsed from carNo.
		data.newState = "PL";
		data.nickname = nicknameInput.getText().toString();
		// Type and country are left unset when nothing is selected, for example when the pickers
		// are hidden.
		if (vehicleTypeSpinner.getSelectedItem() != null) {
			data.vehicleType = vehicleTypeSpinner.getSelectedItem().type;
		}
		if (countrySpinner.getSelectedItem() != null) {
			data.country_code = countrySpinner.getSelectedItem().country_code;
		}
		// Updating an existing vehicle
		if (plate != null) {
			data.oldPlate = plate;
			data.oldState = state;
			GallevexServices.updateVehicle(data, reminderToggle.isChecked(), 0, this);
		}
		// Adding new vehicle
		else {
			GallevexServices.addVehicle(data, reminderToggle.isChecked(), this);
		}
	}

	/*
	 * ServiceCallback Implementation
	 */

	@Override
	public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
		// Replies that arrive after the fragment has lost its context are ignored.
		if (!hasValidContext())
			return;

		if (result == null) {
			return;
		}
		switch (service) {
			// Each list reply stores its list and requests the next missing one. The final step
			// clears loading, restores selections and enables submit for contact persons only.
			// Example: with countries cached and highways missing, the types reply calls
			// getHighways directly.
			case GET_GET_VEHICLE_TYPES:
				GallevexData.vehicleTypes = (List<VehicleType>) result;
				if (GallevexData.countryCodes == null) {
					GallevexServices.getCountries(this);
				} else if (GallevexData.highways == null) {
					GallevexServices.getHighways(this);
				} else {
					setLoading(false);
					restoreSpinnerSelections();
					setSubmitEnabled(GallevexData.getGallevexUser().isContactPerson);
				}
				break;
			case GET_GET_COUNTRIES:
				GallevexData.countryCodes = (List<CountryCode>) result;
				if (GallevexData.highways == null) {
					GallevexServices.getHighways(this);
				} else {
					setLoading(false);
					restoreSpinnerSelections();
					setSubmitEnabled(GallevexData.getGallevexUser().isContactPerson);
				}
				break;
			case GET_GET_HIGHWAYS:
				GallevexData.highways = (List<Highway>) result;
				setLoading(false);
				onHighwaysLoaded(GallevexData.highways);
				restoreSpinnerSelections();
				setSubmitEnabled(GallevexData.getGallevexUser().isContactPerson);
				break;
			// Element 0 of the result is the refreshed user, which replaces the session user in
			// GallevexData.
			case PUT_ADD_VEHICLE:
			case PUT_UPDATE_VEHICLE_WITH_PERMIT:
				setLoading(false);
				GallevexUser user = (GallevexUser) result.get(0);
				GallevexData.setGallevexUser(user);

				Toast.makeText(getActivity(), R.string.vehicle_submitted_successfully, Toast.LENGTH_LONG).show();

				if (service == GallevexServices.Services.PUT_ADD_VEHICLE) {
					// All actions for adding vehicle tracing 
					GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.ADD_VEHICLE);
				}

				// When opened from the pay wizard, the fragment pops through popFragment(true);
				// otherwise the fragment changer pops it.
				if (getParams() != null && getParams().getBoolean("payWizard", false)) {
					popFragment(true);
				} else {
					getFragmentChanger().popFragment();
				}
				// The property is set to 1 when the refreshed user has at least one car and to 0
				// otherwise; it is recomputed the same way after a delete.
				getHelper()
						.getAnalytics()
						.setUserProperty(
								"cms_added_vehicle",
								GallevexData.getGallevexUser().carsStatus != null
										&& GallevexData.getGallevexUser().carsStatus.size() > 0 ? 1 : 0,
								GallevexApplication.instance);
				break;
			case PUT_DELETE_VEHICLE:
				GallevexData.setGallevexUser((GallevexUser) result.get(0));
				setLoading(false);
				getFragmentChanger().popFragment();
				Toast.makeText(getActivity(), R.string.vehicle_submitted_successfully, Toast.LENGTH_LONG).show();
				getHelper()
						.getAnalytics()
						.setUserProperty(
								"cms_added_vehicle",
								GallevexData.getGallevexUser().carsStatus != null
										&& GallevexData.getGallevexUser().carsStatus.size() > 0 ? 1 : 0,
								GallevexApplication.instance);
				break;

		}
	}

	@Override
	public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
		if (!hasValidContext())
			return;

		setLoading(false);

		// Any failing call, whether a list load or a submit, ends loading and shows the server's
		// message; no further list is requested after that.
		MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
	}

    /**
     * Wraps a bonded device for the spinner. A null device stands for the "none" choice, which
     * toString shows using the localized none string.
     */
    public static class BluetoothDeviceItem {
        public BluetoothDevice device;

        public BluetoothDeviceItem(BluetoothDevice device) {
            this.device = device;
        }

        /**
         * Reads the name from the device directly, so it needs a non-null device; onItemSelected
         * checks the device before calling it.
         */
        public String getName() {
            return device.getName();
        }

        @Override
        public String toString() {
            if (device != null)
                return device.getName();
            else
                return GallevexApplication.instance.getString(R.string.none);
        }
    }

	/*
	 * Private Methods
	 */

	public final void restoreSpinnerSelections() {
		// Fills each spinner only when its list is loaded, and in edit mode selects the car's
		// saved type and country. It can be called again as each list arrives.
		if (GallevexData.vehicleTypes != null) {
			vehicleTypeSpinner.setItems(GallevexData.vehicleTypes);
			if (car != null && !TextUtils.isEmpty(car.getVehicleType()))
				vehicleTypeSpinner.setSelectedItem(car.getVehicleType());
		}
		if (GallevexData.countryCodes != null) {
			countrySpinner.setItems(GallevexData.countryCodes);
			if (car != null && !TextUtils.isEmpty(car.getCountryCode()))
				countrySpinner.setSelectedItem(car.getCountryCode());
		}
	}

	/**
	 * Called after the highways list has been loaded
	 */
	public final void onHighwaysLoaded(List<Highway> highways) {

	}

    /**
     * Only the adapter's final ON and OFF states trigger a refresh; the turning-on and turning-off
     * states are ignored.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    executeOnResumeAction(new Runnable() {
                        @Override
                        public void run() {
                            updateBluetoothSpinner();
                        }
                    });
                }
            }
        }
    };

	/**
	 * Listing bonded devices needs BLUETOOTH_CONNECT on API 31 and later, and
	 * updateBluetoothSpinner calls this only after that check passes. The saved selection is
	 * applied after the items are replaced.
	 */
	private void populateDeviceSpinner() {
        List<BluetoothDeviceItem> options = new ArrayList<>();
        options.add(new BluetoothDeviceItem(null));
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            options.add(new BluetoothDeviceItem(device));
        }
        deviceSpinner.setItems(options);
        deviceSpinner.setSelectedItem(AppPreferences.getVehicleBtDevice(plateInput.getText().toString(), getActivity()));
	}

    private void updateBluetoothSpinner() {
        // There are three cases. With the adapter on and permission granted, the list is filled.
        // With the adapter on but permission missing on API 31 or later, a tap opens the
        // permission dialog. With the adapter off or absent, the saved name is shown as text and a
        // tap asks to turn Bluetooth on.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && deviceSpinner != null) {
            // Removes any earlier handler, so the enable prompt does not remain after Bluetooth
            // turns on.
            deviceSpinner.setOnClickListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                deviceSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBluetoothPermissionDialog();
                    }
                });
            } else {
                populateDeviceSpinner();
            }
        } else {
            String deviceName = AppPreferences.getVehicleBtDevice(plateInput.getText().toString(), getActivity());
            if (!TextUtils.isEmpty(deviceName))
                deviceSpinner.setText(deviceName);
            deviceSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEnableBluetoothDialog();
                }
            });
        }
    }

    private void setFormEnabled(boolean enabled) {
        plateInput.setEnabled(enabled);
        plateConfirmInput.setEnabled(enabled);
        nicknameInput.setEnabled(enabled);
        vehicleTypeSpinner.setEnabled(enabled);
        countrySpinner.setEnabled(enabled);
        deviceSpinner.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    public final void showEnableBluetoothDialog() {
        MessageDialogs.createCustomDialog(getContext(), R.string.title_info, R.string.driver_bluetooth_enable_prompt,
                true, R.string.settings, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On older APIs, or when permission is held, the system is asked to turn
                        // Bluetooth on. When a rationale should be shown, the settings dialog
                        // explains it. Otherwise the permission is requested, and the result goes
                        // to onEnableBluetoothResult.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBluetooth, 1);
                        } else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                            showBluetoothPermissionDialog();
                        } else {
                            permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                    }
                }, null, null).show();
    }

    /**
     * If granted, the system is asked to turn Bluetooth on. If denied, the rationale dialog is
     * shown, or the app settings page opens when there is no rationale to show.
     */
    private void onEnableBluetoothResult(Boolean isGranted) {
        if (isGranted) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, 1);
        } else {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                showBluetoothPermissionDialog();
            } else {
                PermissionUtils.showAppDetailsSettingsView(getActivity());
            }
        }
    }

    /**
     * The positive button leads only to the app settings page; cancel just closes the dialog.
     */
    private void showBluetoothPermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.driver_permission_bluetooth_rationale)
                .setTitle(R.string.bluetooth_prompt)
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.showAppDetailsSettingsView(getActivity());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                })
                .create()
                .show();
    }
}
