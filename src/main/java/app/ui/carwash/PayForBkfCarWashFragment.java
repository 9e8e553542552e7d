/*
 * Lets the user choose a car wash stand, from a list or by scanning a QR code, and then opens the
 * charge screen for it. The stand chooser is filled from the location and preselects the stand id
 * stored in default shared preferences; every selection from the list updates that stored id. The
 * scan button toggles a ZXing scanner view after checking camera permission. The scanning flag
 * records whether the scanner should be showing, so onResume can restart it, while onPause and
 * onDestroy stop the camera. Pay either hands a ChargeBkfCarWashLocation for the selected stand to
 * the holder registered in onActivityCreated or shows a location warning.
 */
package app.ui.carwash;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.bkf.BkfCarWashStand;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashLocation;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.ui.rows.choosers.CarWashStandChooser;

import app.carwash.ui.ServiceScanFragment;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.ui.MessageDialogs;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.google.zxing.Result;
import chooser.ItemChooser;
import app.ui.listeners.ItemSelectListener;
import androidx.core.content.ContextCompat;

public class PayForBkfCarWashFragment extends ServiceScanFragment<BkfCarWashLocation, Void> {

    /**
     * This request code is sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    public final int cameraRequestCode = 23523;
    public CarWashStandChooser standChooser;
    public Button scanToggleButton;
    public ZXingScannerView scannerView;
    /**
     * True while the scanner is showing or should show on the next resume. showScanner and a
     * permission granted while paused set it, and hideScanner clears it.
     */
    public boolean scanning;
    public ScrollView scrollView;
    public BkfCarWashLocation bkfLocation;
    /**
     * Set in onActivityCreated; showChargeFragment depends on it.
     */
    public FragmentRequest<ChargeBkfCarWashLocation, Void> chargeFragmentHolder;

    public final BkfCarWashLocation getLocation() {
        if (bkfLocation == null) {
            // Casts the inherited location once and reuses the result afterwards.
            bkfLocation = (BkfCarWashLocation) super.location;
        }
        return bkfLocation;
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payforbkfcarwash, container, false);

        standChooser = view.findViewById(R.id.fragment_payforbkfcarwash_stands_chooser);
        standChooser.setOnSelectItemListener(standSelectListener);
        standChooser.setTitleMaxLines(2);
        Button payButton = view.findViewById(R.id.fragment_payforbkfcarwash_button);
        payButton.setOnClickListener(payClickListener);
        scannerView = view.findViewById(R.id.fragment_payforbkfcarwash_scanner);
        // The camera is started only by showScanner, when the scanner becomes visible.
        scannerView.setResultHandler(resultHandler);
        scanToggleButton = view.findViewById(R.id.fragment_payforbkfcarwash_scannebutton);
        scanToggleButton.setOnClickListener(scanClickListener);

        scrollView = view.findViewById(R.id.fragment_payforbkfcarwash_scrollview);

        // Stands are loaded only when a location was passed in. The first stand is the fallback
        // when no saved id matches, so the stand list must not be empty.
        if (super.location != null) {
            standChooser.setItems(getLocation().stands);
            // Reads the id that standSelectListener stores under the same key.
            String savedStandId = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString("pgo_carWash_LastKnownStand", "");
            BkfCarWashStand selected = getLocation().stands.get(0);
            for (int i = 0; i < getLocation().stands.size(); i++) {
                if (savedStandId.equals(getLocation().stands.get(i).standId)) {
                    selected = getLocation().stands.get(i);
                    break;
                }
            }
            standChooser.setItem(selected);
        }

        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "PayForBkfCarWashFragment";
    }

    public ItemSelectListener<BkfCarWashStand> standSelectListener = new ItemSelectListener<BkfCarWashStand>() {
        @Override
        public void onItemSelected(ItemChooser sender, BkfCarWashStand selectedItem) {
            // Stores the chosen id under the key getChildView reads, so the next visit preselects
            // this stand. apply writes it in the background.
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            sp.putString("pgo_carWash_LastKnownStand", selectedItem.standId);
            sp.apply();
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_STAND_SELECTED_BKF);
        }
    };

    public ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result) {
            // Message is built but not logged
            new StringBuilder().append("QR code: ").append(result.getText());
            String resultText = result.getText();
            // The text must contain "stand/". Everything after its first occurrence is taken as
            // the stand id, so a text ending in "stand/A12" gives "A12".
            if (!TextUtils.isEmpty(resultText) && resultText.contains("stand/")) {
                int idx = resultText.indexOf("stand/");
                String standId = resultText.substring(idx + 6);
                BkfCarWashStand stand = findStand(standId);
                if (stand != null) {
                    // On a match the stand is selected, the scanner is hidden and its camera
                    // stopped, and a toast names the stand.
                    standChooser.setItem(stand);
                    hideScanner();
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_STAND_QR);
                    Toast.makeText(getActivity(), getString(R.string.pgo_carWash_selectedStand) + " " + stand.standId, Toast.LENGTH_SHORT).show();
                } else {
                    // ZXing pauses the preview after it delivers a result. Each error dialog
                    // therefore gets a runnable that resumes the preview with this same handler,
                    // so scanning can go on.
                    MessageDialogs.showErrorDialog(getString(R.string.pgo_carWash_invalidStandMessage) + standId, new Runnable() {
                        @Override
                        public void run() {
                            scannerView.resumeCameraPreview(resultHandler);
                        }
                    }, getContext());
                }
            } else {
                MessageDialogs.showErrorDialog(getString(R.string.pgo_carWash_invalidQRMessage), new Runnable() {
                    @Override
                    public void run() {
                        scannerView.resumeCameraPreview(resultHandler);
                    }
                }, getContext());
            }
        }
    };

    /**
     * Searches the chooser's current items in order and returns the first stand whose id matches.
     * Returns null for an empty id or when nothing matches.
     */
    public final BkfCarWashStand findStand(String standId) {
        if (TextUtils.isEmpty(standId)) {
            return null;
        }

        List<BkfCarWashStand> allStands = standChooser.getItems();
        for (int i = 0; i < allStands.size(); i++) {
            if (standId.equals(allStands.get(i).standId)) {
                return allStands.get(i);
            }
        }
        return null;
    }


    public View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scanning) {
                hideScanner();
                scanning = false;
            } else {
                // When the scanner is hidden, it opens at once if the camera permission is already
                // granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    showScanner();
                } else {
                    // Otherwise nothing opens yet, and onRequestPermissionsResult decides once the
                    // user answers.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                }
            }
        }
    };

    /**
     * Hides the view and stops the camera, puts back the scan label and clears scanning, so
     * onResume will not reopen the scanner.
     */
    public final void hideScanner() {
        scannerView.setVisibility(View.GONE);
        scannerView.stopCamera();
        scanToggleButton.setText(getString(R.string.pgo_carWash_scanQrCodeButtonTitle));
        scanning = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The holder is fetched here because showChargeFragment uses it. The registered listener
        // ignores the Void result.
        chargeFragmentHolder = getFragmentChanger().getHolder(ChargeBkfCarWashFragment.class);
        chargeFragmentHolder.register(new FragmentResultListener<Void>() {
            @Override
            public void onFragmentResult(Void result) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view was never created and scannerView was
        // never assigned.
        if (this.scannerView != null) {
            this.scannerView.stopCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == cameraRequestCode) {
            // Only the first result is checked, since a single permission was requested. An empty
            // array counts as a denial.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The answer comes while the permission dialog still pauses this screen; onResume
                // then shows the scanner, so the camera is not started twice.
                if (isResumed()) {
                    showScanner();
                } else {
                    scanning = true;
                }
            } else {
                MessageDialogs.showErrorDialog(getString(R.string.pgo_carWash_cameraPermissionsError), getContext());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.pgo_carWash_title));
        getHelper().getAnalytics().logScreenView("PayForBkfCarWash", getFragmentLogName());
        // Restarts the scanner if it was showing before the pause or was granted while paused.
        // scannerView is null if the view was never created.
        if (scanning && scannerView != null) {
            showScanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.scannerView != null) {
            // Only the camera is stopped; scanning keeps its value, so onResume can bring the
            // scanner back.
            this.scannerView.stopCamera();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(true);
    }

    /**
     * The view is made visible before the camera starts, and the preview is resumed with
     * resultHandler so scan results reach it.
     */
    public final void showScanner() {
        scannerView.setVisibility(View.VISIBLE);
        scannerView.startCamera();
        scannerView.resumeCameraPreview(resultHandler);
        scanToggleButton.setText(getString(R.string.pgo_carWash_cancelScanButtonTitle));
        scanning = true;
        // The scroll is posted so it runs after layout has given the newly visible scanner its
        // bottom position.
        scannerView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, scannerView.getBottom());
            }
        });
    }

    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When checkLocation fails, the warning dialog is shown instead and the charge screen
            // is not opened.
            if (checkLocation()) {
                showChargeFragment();
            } else {
                showLocationWarningDialog();
            }
        }
    };


    @Override
    public void showChargeFragment() {
        // Pairs the location with the chooser's selected stand id, so the charge screen charges
        // the stand that is selected at the moment of the tap.
        ChargeBkfCarWashLocation chargeLoc = new ChargeBkfCarWashLocation(getLocation(), standChooser.getSelectedItem().standId);
        chargeFragmentHolder.show(chargeLoc);
    }


}
