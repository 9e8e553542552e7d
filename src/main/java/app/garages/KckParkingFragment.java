/*
 * Lets the user identify a parking ticket for the GarageOperator.Dejw garage and look up its
 * price. The ticket can come from the embedded ZXing camera view, from an external scanner picked
 * by a stored preference, or from a ticket-number entry screen. Each route ends in
 * lookupTicketPrice. It shows a loading layout, calls getGaragesTicketPrice, and then opens the
 * payment holder for status 0 or a not-recognized screen for any other status. updateCameraState
 * sets the permission card and scan button from the camera permission and scanner preference; it
 * runs after view creation, on resume and after the close dialog.
 */
package app.garages;

import app.garage.ticket.GarageTicketNoFragment;
import app.garage.ticket.GarageTicketNotRecognizedFragment;
import app.garage.ticket.GarageTicketPayFragment;

import scan.ScanClientFactory;
import scan.ScanOptions;

import androidx.core.app.ActivityCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import dialogs.ClosedDialogFragment;
import app.ui.fragments.BaseFragment;
import com.google.zxing.Result;
import app.ui.MessageDialogs;
import app.ui.PermissionUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gallevex.barcodescanning.BarcodeScanningActivity;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.utils.AppPreferences;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import barcode.ScanResult;

public class KckParkingFragment extends BaseFragment
{
    /**
     * Request code used for the external scanner activity; onActivityResult ignores results
     * carrying any other code.
     */
    public static int scanRequestCode = 25924;

    /**
     * Started in onResume only when the camera permission is held; stopped in onPause and after a
     * non-empty decode.
     */
    public ZXingScannerView scannerView;
    /**
     * lookupTicketPrice swaps these two while a request is pending, and the error callback swaps
     * them back.
     */
    public ViewGroup inputLayout, loadingLayout;
    public MaterialCardView permissionCard;
    public MaterialButton permissionButton, scanButton;

    /**
     * Must be registered before the fragment is created, hence the field initializer; results go
     * to onPermissionResult.
     */
    public ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    /**
     * Read only by startBarcodeScan; both default to enabled.
     */
    public boolean manualInputEnabled = true;
    public boolean autoZoomEnabled = true;

    public KckParkingFragment()
    {

    }

    /**
     * Called with the outcome of permissionLauncher. A grant applies the granted state at once,
     * without waiting for updateCameraState.
     */
    private void onPermissionResult(Boolean granted)
    {
        // On a denial with no rationale due the app's settings page is opened. Otherwise
        // updateCameraState on the next resume re-evaluates.
        if (granted) {
            permissionCard.setVisibility(View.GONE);
            scanButton.setEnabled(true);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            PermissionUtils.showAppDetailsSettingsView(getActivity());
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_garages_kck_parking, container, false);

        scannerView = v.findViewById(R.id.scannerView);
        // Attached before onResume can start the camera, so every decode has a handler.
        scannerView.setResultHandler(resultHandler);

        permissionCard = v.findViewById(R.id.cardCameraPermission);

        permissionButton = v.findViewById(R.id.btnPerm);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With no rationale due, the system request is launched; with one due, the app
                // details settings page opens.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA))
                    permissionLauncher.launch(Manifest.permission.CAMERA);
                else
                    PermissionUtils.showAppDetailsSettingsView(getActivity());
            }
        });

        scanButton = v.findViewById(R.id.btnScan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // 0: Google code scanner, 2: ZXing, otherwise ML Kit
                int scanner= AppPreferences.getBarCodeScanner(getContext());
                // Example: preference 0 uses the in-process scan client; 2 opens
                // BarcodeScanningActivity with ZXING; any other value opens it with MLKIT. The
                // activity paths answer in onActivityResult.
                if (scanner == 0)
                    startBarcodeScan();
                else if (scanner == 2) {
                    Intent intent = new Intent(getActivity(), BarcodeScanningActivity.class);
                    intent.putExtra("scanning_SDK", BarcodeScanningActivity.ScannerSDK.ZXING);
                    intent.putExtra("EXTRA_GarageOperator", GarageOperator.Dejw);
                    // Started with this fragment as the source, so the result returns to its
                    // onActivityResult under scanRequestCode.
                    getActivity().startActivityFromFragment(KckParkingFragment.this, intent, scanRequestCode);
                }
                else {
                    Intent intent = new Intent(getActivity(), BarcodeScanningActivity.class);
                    intent.putExtra("scanning_SDK", BarcodeScanningActivity.ScannerSDK.MLKIT);
                    intent.putExtra("EXTRA_GarageOperator", GarageOperator.Dejw);
                    getActivity().startActivityFromFragment(KckParkingFragment.this, intent, scanRequestCode);
                }
            }
        });

        inputLayout = v.findViewById(R.id.linearLayout1);
        loadingLayout = v.findViewById(R.id.linearLayout2);

        MaterialButton btnForgotTicket = v.findViewById(R.id.btnForgotTicket);
        btnForgotTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // The ticket-number screen receives this fragment's operator under
                // EXTRA_GarageOperator.
                bundle.putSerializable("EXTRA_GarageOperator", GarageOperator.Dejw);
                Fragment fragment = new GarageTicketNoFragment();
                fragment.setArguments(bundle);
                getFragmentChanger().showFragment(fragment, true);
            }
        });

        setToolbarRightButtonVisibility(true);
        setToolbarRightButtonBackground(R.drawable.bg_btn_close_arrow);
        setToolbarRightButtonText(R.string.dont_stop_message);
        setToolbarRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The toolbar's right button shows ClosedDialogFragment; its close callback
                // refreshes the camera state.
                ClosedDialogFragment closedDialogFragment = new ClosedDialogFragment();
                closedDialogFragment.setOnDialogClosedListener(new ClosedDialogFragment.OnDialogClosedListener() {
                    @Override
                    public void onClosed(int result)
                    {
                        // Re-evaluates the card and scan button once the dialog ends.
                        updateCameraState();
                    }
                });
                closedDialogFragment.show(getParentFragmentManager(), "pgo_d_u");
            }
        });

        return v;
    }

    @Override
    public String getFragmentLogName()
    {
        // Sent as the screen class name with the analytics screen view in onResume.
        return "GaragesKCKParkingFragment";
    }

    public final void lookupTicketPrice(final String ticketNo)
    {
        // Null and "" both count as empty; they show the incorrect-ticket dialog without a
        // request.
        if (!TextUtils.isEmpty(ticketNo)) {
            inputLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            final GallevexServices.ParsedServiceListener listener = new GallevexServices.ParsedServiceListener() {
                @Override
                public void onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> results)
                {
                    // Skips all view and navigation work when the response arrives without a valid
                    // context.
                    if (!hasValidContext())
                        return;
                    // Only the first result is read; at least one result, of type
                    // GarageTicketResponse, is required or get(0) or the cast throws.
                    final GarageTicketResponse ticketResponse = (GarageTicketResponse) results.get(0);
                    // status 0: ticket found, continue to payment
                    if (ticketResponse.status == 0) {
                        getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(ticketResponse);
                    } else {
                        Fragment fragment = new GarageTicketNotRecognizedFragment();
                        Bundle args = new Bundle(2);
                        // The not-recognized screen gets the ticket under EXTRA_TicketNo, stored
                        // with putSerializable.
                        args.putSerializable("EXTRA_TicketNo", ticketNo);
                        args.putSerializable("EXTRA_GarageOperator", GarageOperator.Dejw);
                        fragment.setArguments(args);
                        getFragmentChanger().showFragment(fragment, false);
                    }
                }
                @Override
                public void onServiceError(GallevexServices.Services type, GallevexServiceError error)
                {
                    if (!hasValidContext())
                        return;
                    // Restores the input layout so another scan or entry can follow the error
                    // dialog.
                    inputLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    MessageDialogs.showErrorDialog(error, getActivity());
                }
            };

            // The ticket number is passed as the second argument, followed by an empty string.
            GallevexServices.getGaragesTicketPrice(GarageOperator.Dejw, ticketNo, "", listener);
        } else {
            MessageDialogs.showErrorDialog(getString(R.string.parking_ticket_incorrect), () -> {}, getContext());
        }
    }

    /**
     * Receives every code decoded by the embedded ZXing view.
     */
    public ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result)
        {
            new StringBuilder().append("QR code: ").append(result.getText());
            String txt = result.getText();
            // Stops the camera only for non-empty text; empty text still goes to
            // lookupTicketPrice, which reports it.
            if (!TextUtils.isEmpty(txt))
                scannerView.stopCamera();

            lookupTicketPrice(txt);
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logged on each resume.
        getHelper().getAnalytics().logScreenView("GaragesKCK", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);

        // Refreshes the card and button before the camera is started, so a permission change made
        // while paused is reflected.
        updateCameraState();

        if (PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.CAMERA))
            scannerView.startCamera();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Frees the camera while the fragment is in the background.
        scannerView.stopCamera();
    }

    private void updateCameraState()
    {
        // With the permission granted the card is hidden and the scan button is enabled.
        if (PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.CAMERA))
        {
            permissionCard.setVisibility(View.GONE);
            scanButton.setEnabled(true);
        }
        else
        {
            // only the Google code scanner (0) works without the camera permission
            int scanner = AppPreferences.getBarCodeScanner(getContext());
            // Example without permission: any preference other than 0, such as 1, shows the card
            // and disables the button; 0 keeps the button usable.
            if (scanner != 0) {
                permissionCard.setVisibility(View.VISIBLE);
                scanButton.setEnabled(false);
            } else {
                permissionCard.setVisibility(View.GONE);
                scanButton.setEnabled(true);
            }
        }
    }

    private void startBarcodeScan()
    {
        ScanOptions.Builder optionsBuilder = new ScanOptions.Builder();
        if (manualInputEnabled)
            optionsBuilder.allowManualInput();
        if (autoZoomEnabled)
            optionsBuilder.enableAutoZoom();

        ScanOptions options = optionsBuilder.build();

        // Exactly one of the success, failure or cancel listeners runs for the returned task.
        ScanClientFactory.getClient(getContext(), options).startScan()
                .addOnSuccessListener(new OnSuccessListener<ScanResult>() {
                    @Override
                    public void onSuccess(ScanResult scanResult)
                    {
                        // A null or empty raw value ends in the incorrect-ticket dialog inside
                        // lookupTicketPrice.
                        final String txt = scanResult.getRawValue();

                        lookupTicketPrice(txt);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        String message = e.getMessage();
                        // Checked in order: "Waiting" first, then "on current Google Play
                        // Services"; a null message skips both and shows the localized message.
                        if (message != null && message.contains("Waiting"))
                            MessageDialogs.showErrorDialog(getString(R.string.google_scanner_not_ready), getActivity());
                        else if (message != null && message.contains("on current Google Play Services"))
                            MessageDialogs.showErrorDialog(getString(R.string.google_scanner_not_available), getActivity());
                        else
                            MessageDialogs.showErrorDialog(e.getLocalizedMessage(), getActivity());

                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    // A cancelled scan starts no lookup and leaves the layouts as they were.
                    @Override
                    public void onCanceled()
                    {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; a missing EXTRA_TicketNo arrives as null and is reported as
        // an incorrect ticket.
        if (requestCode == scanRequestCode && data != null) {
            String ticketNo = data.getStringExtra("EXTRA_TicketNo");
            lookupTicketPrice(ticketNo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Applies the card and button state as soon as the view exists, before onResume applies it
        // again.
        updateCameraState();
    }
}
