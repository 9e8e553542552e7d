/*
 * Lets the user identify a parking ticket for one garage operator and look up its price. The
 * ticket can come from the embedded ZXing camera view, from an external scanner picked by a stored
 * preference, or from the ticket-number and licence-plate screens. Every scan path ends in
 * lookupTicketPrice, which swaps the input layout for a loading layout and calls
 * getGaragesTicketPrice. On status 0 it opens the payment holder; otherwise it opens a
 * not-recognized screen. updateCameraState uses the camera permission and the scanner preference
 * to decide whether the permission card shows and the scan button is enabled; it runs after view
 * creation, on each resume and when the close dialog ends.
 */
package app.garages;

import app.garage.ticket.GarageTicketNoFragment;
import app.garage.ticket.GarageTicketNotRecognizedFragment;
import app.garage.ticket.GarageTicketPayFragment;
import app.garage.ticket.GarageVehicleNumberFragment;

import scan.ScanClientFactory;
import scan.ScanOptions;

import barcode.ScanResult;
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
import android.widget.ImageView;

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

/**
 * Every ticket request and every screen opened from here carries GarageOperator.CarFlow.
 */
public class CarFlowParkingFragment extends BaseFragment
{
    /**
     * Passed with the external scanner activity and matched in onActivityResult, so only results
     * started from this fragment's scan button are handled.
     */
    public static int scanRequestCode = 25924;

    /**
     * Embedded camera view; started in onResume only when the camera permission is held, and
     * stopped in onPause or after a non-empty decode.
     */
    public ZXingScannerView scannerView;
    public MaterialCardView permissionCard;
    public MaterialButton permissionButton, scanButton;
    public ViewGroup inputLayout, loadingLayout;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; its result goes to onPermissionResult.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    /**
     * Both flags are read only by startBarcodeScan when it builds the ScanOptions.
     */
    public boolean manualInputEnabled = true;
    public boolean autoZoomEnabled = true;

    public CarFlowParkingFragment()
    {

    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_garages_car_flow_parking, container, false);

        scannerView = v.findViewById(R.id.scannerView);
        // The handler is attached here, before onResume can start the camera, so no decode is
        // delivered without it.
        scannerView.setResultHandler(resultHandler);

        permissionCard = v.findViewById(R.id.cardCameraPermission);

        ImageView peopleImage = v.findViewById(R.id.imgPeople);
        peopleImage.setImageResource(R.drawable.img_people_garage_ticket);

        permissionButton = v.findViewById(R.id.btnPerm);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // When no rationale is due, the system permission request is launched; when one is
                // due, the app details settings page opens instead.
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
                // Example: preference 0 runs the in-process scan client, whose result arrives in
                // startBarcodeScan's success listener; 2 opens BarcodeScanningActivity with ZXING;
                // any other value, such as 1, opens it with MLKIT. Both activity paths return
                // through onActivityResult.
                if (scanner == 0)
                    startBarcodeScan();
                else if (scanner == 2) {
                    Intent intent = new Intent(getActivity(), BarcodeScanningActivity.class);
                    intent.putExtra("scanning_SDK", BarcodeScanningActivity.ScannerSDK.ZXING);
                    intent.putExtra("EXTRA_GarageOperator", GarageOperator.CarFlow);
                    // Started through the activity with this fragment as the source, so the result
                    // is routed to this fragment's onActivityResult under scanRequestCode.
                    getActivity().startActivityFromFragment(CarFlowParkingFragment.this, intent, scanRequestCode);
                }
                else {
                    Intent intent = new Intent(getActivity(), BarcodeScanningActivity.class);
                    intent.putExtra("scanning_SDK", BarcodeScanningActivity.ScannerSDK.MLKIT);
                    intent.putExtra("EXTRA_GarageOperator", GarageOperator.CarFlow);
                    getActivity().startActivityFromFragment(CarFlowParkingFragment.this, intent, scanRequestCode);
                }
            }
        });

        // lookupTicketPrice hides inputLayout and shows loadingLayout while a request is pending;
        // the error callback swaps them back.
        inputLayout = v.findViewById(R.id.linearLayout1);
        loadingLayout = v.findViewById(R.id.linearLayout2);

        MaterialButton btnForgotTicket = v.findViewById(R.id.btnForgotTicket);
        btnForgotTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // The next screen receives the operator under the same EXTRA_GarageOperator key
                // the scanner intents use.
                bundle.putSerializable("EXTRA_GarageOperator", GarageOperator.CarFlow);
                Fragment fragment = new GarageTicketNoFragment();
                fragment.setArguments(bundle);
                getFragmentChanger().showFragment(fragment, true);
            }
        });

        MaterialButton btnLicensePlate = v.findViewById(R.id.btnLicensePlate);
        btnLicensePlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_GarageOperator", GarageOperator.CarFlow);
                Fragment fragment = new GarageVehicleNumberFragment();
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
                // Clicking the toolbar's right button shows ClosedDialogFragment under the tag
                // given below.
                ClosedDialogFragment closedDialogFragment = new ClosedDialogFragment();
                closedDialogFragment.setOnDialogClosedListener(new ClosedDialogFragment.OnDialogClosedListener() {
                    @Override
                    public void onClosed(int result)
                    {
                        // Re-applies updateCameraState when the dialog closes, so the card and
                        // button match the permission and scanner preference at that moment.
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
        // Also sent as the screen class name in the analytics call in onResume.
        return "GaragesCarFlowParkingFragment";
    }

    /**
     * @param ticketNumber scanned or entered ticket code
     */
    public final void lookupTicketPrice(final String ticketNumber)
    {
        // TextUtils.isEmpty is true for both null and "", so a missing scan value shows the
        // incorrect-ticket dialog with no request and no layout change.
        if (!TextUtils.isEmpty(ticketNumber))
        {
            inputLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            final GallevexServices.ParsedServiceListener listener = new GallevexServices.ParsedServiceListener() {
                @Override
                public void onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> results)
                {
                    // A response can arrive after the fragment has lost its context; the guard
                    // returns before any view or navigation is touched.
                    if (!hasValidContext())
                        return;
                    // Precondition: the service delivers at least one result, and the first is a
                    // GarageTicketResponse; otherwise get(0) or the cast throws.
                    final GarageTicketResponse ticketResponse = (GarageTicketResponse) results.get(0);
                    // status 0: ticket found, continue to payment
                    if (ticketResponse.status == 0) {
                        // The loading layout is left visible here because the flow moves to the
                        // payment screen.
                        getFragmentChanger().getHolder(GarageTicketPayFragment.class).show(ticketResponse);
                    } else {
                        Fragment fragment = new GarageTicketNotRecognizedFragment();
                        Bundle args = new Bundle(2);
                        // The not-recognized screen gets the raw ticket text under
                        // EXTRA_TicketQRCode, together with the operator.
                        args.putString("EXTRA_TicketQRCode", ticketNumber);
                        args.putSerializable("EXTRA_GarageOperator", GarageOperator.CarFlow);
                        fragment.setArguments(args);
                        getFragmentChanger().showFragment(fragment, false);
                    }
                }
                @Override
                public void onServiceError(GallevexServices.Services type, GallevexServiceError error)
                {
                    if (!hasValidContext())
                        return;
                    // Restores the input layout so the user can scan or enter the ticket again
                    // after the error dialog.
                    inputLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    MessageDialogs.showErrorDialog(error, getActivity());
                }
            };

            // The ticket number goes in the last string argument, with the two before it empty.
            GallevexServices.getGaragesTicketPrice(GarageOperator.CarFlow, "", "", ticketNumber, listener);
        } else {
            // The empty lambda is the dialog's dismiss action, so closing it does nothing further.
            MessageDialogs.showErrorDialog(getString(R.string.parking_ticket_incorrect), () -> {}, getContext());
        }
    }

    /**
     * Called by the embedded ZXing view for each decoded code.
     */
    public ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result)
        {
            new StringBuilder().append("QR code: ").append(result.getText());
            String txt = result.getText();
            // The camera stops only for non-empty text. Empty or null text still reaches
            // lookupTicketPrice, which reports the incorrect ticket, and the camera is left as it
            // is.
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

    private void onPermissionResult(Boolean granted)
    {
        // On a denial with no rationale due the app's settings page is opened. Otherwise the card
        // and button keep their state and the next updateCameraState call decides again.
        if (granted)
        {
            // Same visible state as the granted branch of updateCameraState, applied immediately
            // when the request returns.
            permissionCard.setVisibility(View.GONE);
            scanButton.setEnabled(true);
        }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA))
        {
            // The request can no longer be shown, so the camera has to be granted in settings.
            PermissionUtils.showAppDetailsSettingsView(getActivity());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logs a screen view on every resume, not only on first display.
        getHelper().getAnalytics().logScreenView("GaragesCarFlow", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);

        // Runs before the camera start so the card and button are correct even when permission was
        // revoked while paused.
        updateCameraState();

        if (PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.CAMERA))
            scannerView.startCamera();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Releases the camera whenever the fragment leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    public final void updateCameraState()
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
            // Example without permission: preference 2 shows the card and disables the button;
            // preference 0 hides the card and leaves the button enabled.
            if (scanner != 0) {
                permissionCard.setVisibility(View.VISIBLE);
                scanButton.setEnabled(false);
            } else {
                permissionCard.setVisibility(View.GONE);
                scanButton.setEnabled(true);
            }
        }
    }

    public final void startBarcodeScan()
    {
        ScanOptions.Builder optionsBuilder = new ScanOptions.Builder();
        // With the default field values, both manual input and auto zoom are enabled.
        if (manualInputEnabled)
            optionsBuilder.allowManualInput();
        if (autoZoomEnabled)
            optionsBuilder.enableAutoZoom();

        ScanOptions options = optionsBuilder.build();

        // startScan returns a task; exactly one of the three listeners below handles its outcome.
        ScanClientFactory.getClient(getContext(), options).startScan()
                .addOnSuccessListener(new OnSuccessListener<ScanResult>() {
                    @Override
                    public void onSuccess(ScanResult scanResult)
                    {
                        // The raw value may be null or empty; lookupTicketPrice turns that into
                        // the incorrect-ticket dialog.
                        final String txt = scanResult.getRawValue();

                        lookupTicketPrice(txt);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        String message = e.getMessage();
                        // The message text selects the dialog string. One containing "Waiting"
                        // gives the not-ready text, checked first; one containing "on current
                        // Google Play Services" gives the not-available text. A null or any other
                        // message shows e.getLocalizedMessage().
                        if (message != null && message.contains("Waiting"))
                        {
                            MessageDialogs.showErrorDialog(getString(R.string.google_scanner_not_ready), getActivity());
                        }
                        else if (message != null && message.contains("on current Google Play Services"))
                            MessageDialogs.showErrorDialog(getString(R.string.google_scanner_not_available), getActivity());
                        else
                            MessageDialogs.showErrorDialog(e.getLocalizedMessage(), getActivity());
                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    // Cancelling starts no lookup, so the layouts stay unchanged.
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
        // resultCode is not checked, so any returned intent under this code is looked up. A
        // missing EXTRA_TicketNo gives null, which lookupTicketPrice reports as an incorrect
        // ticket.
        if (requestCode == scanRequestCode && data != null) {
            String ticketNo = data.getStringExtra("EXTRA_TicketNo");
            lookupTicketPrice(ticketNo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Sets the card and button as soon as the view exists, before the first onResume applies
        // them again.
        updateCameraState();
    }
}
