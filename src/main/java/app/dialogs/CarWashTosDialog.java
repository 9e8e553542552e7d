/*
 * Asks the user to accept the car wash terms before charging a stand. Callers build the arguments
 * with getExtras, and onCreate reads them back. The confirm button follows the terms checkbox.
 * Confirming shows progress, logs an event and, 250 ms later, sends the charge with this dialog as
 * listener. On status "success" the tutorial dialog opens and this one closes. Any other status
 * shows the server message and restores the content. A service error only restores the content.
 * Both callbacks return early once hasValidContext is false.
 */
package app.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.carwash.ui.CarWashTutorialDialog;
import app.ui.MessageDialogs;

import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashResponse;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class CarWashTosDialog extends BaseDialogFragment implements GallevexServices.ParsedServiceListener {
    /**
     * These four views are swapped by showProgress and showContent.
     */
    public ViewGroup contentLayout;
    public ProgressBar progressBar;
    public View confirmButton;
    public View cancelButton;

    public BkfCarWashLocation washLocation;
    public String standId;
    public double amount;
    public String tosText;
    public String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Without arguments, every field keeps its default of null or 0.
        if (getArguments() != null) {
            washLocation = (BkfCarWashLocation)getArguments().getSerializable("carWashLocation");
            standId = getArguments().getString("carWashStandId");
            amount = getArguments().getDouble("carWashAmount");
            tosText = getArguments().getString("carWashTos");
            message = getArguments().getString("carWashMessage");
        }
    }

    /**
     * Keys must match those read in onCreate.
     */
    public static Bundle getExtras(BkfCarWashLocation carWashLocation, String carWashStand, double carWashAmount, String tos, String msg) {
        final Bundle b = new Bundle(4);
        b.putSerializable("carWashLocation", carWashLocation);
        b.putString("carWashStandId", carWashStand);
        b.putDouble("carWashAmount", carWashAmount);
        b.putString("carWashTos", tos);
        b.putString("carWashMessage", msg);
        return b;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_carwash_tos, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("CarWashToSPopup", "BkfCarWashTosDialogFragment");
    }

    public void initViews(View v) {
        final CheckBox checkBox = v.findViewById(R.id.cw_tos_checkbox);
        contentLayout = v.findViewById(R.id.cw_tos_content);
        progressBar = v.findViewById(R.id.cw_tos_progress);
        final TextView checkboxText = v.findViewById(R.id.cw_tos_checkbox_text);
        // The "{0}" placeholder in the layout's label is replaced by tosText. The result is
        // rendered as HTML, and LinkMovementMethod makes its links tappable.
        final String textRaw = checkboxText.getText().toString().replace("{0}", tosText);
        checkboxText.setText(Html.fromHtml(textRaw));
        checkboxText.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView messageTextView = v.findViewById(R.id.cw_tos_message);
        messageTextView.setText(message);

        cancelButton = v.findViewById(R.id.cw_tos_cancel);
        // confirmButton is assigned below, but this listener only runs on later taps, after
        // initViews has finished.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(checkBox.isChecked());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            };
        });

        confirmButton = v.findViewById(R.id.cw_tos_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling both buttons keeps a second tap from sending another charge while the
                // request is pending.
                showProgress();
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_TOS_CONFIRMED);
                // Handler() binds to the calling thread's Looper, here the main thread, so the
                // call runs there 250 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passing this routes the result to onServiceSuccess or onServiceError.
                        GallevexServices.chargeBkfCarWash(washLocation, standId, amount, 1, CarWashTosDialog.this);
                    }
                }, 250);
            };
        });
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> data) {
        // Drops results that arrive after the fragment lost its activity or is being removed.
        if (!hasValidContext()) return;
        switch (service) {
            case PUT_CHARGE_CARWASH:
                // Only the first element of the list is read.
                final ChargeBkfCarWashResponse chargeBkfCarWashResponse = (ChargeBkfCarWashResponse) data.get(0);
                if ("success".equalsIgnoreCase(chargeBkfCarWashResponse.status)) {
                    final CarWashTutorialDialog dialog = new CarWashTutorialDialog();
                    // The tutorial is shown through this fragment's manager before this dialog
                    // dismisses itself.
                    dialog.show(getFragmentManager(), "PayForCarWashDialogFragment");
                    dismissDialog();
                } else {
                    MessageDialogs.showErrorDialog(chargeBkfCarWashResponse.message, getContext());
                    // Re-enabling the buttons lets the user retry or cancel.
                    showContent();
                }
            break;
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) return;
        // No message is shown for a service error; only the content comes back.
        showContent();
    }

    //** Must be called on UI thread */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    //** Must be called on UI thread */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);
        cancelButton.setEnabled(true);
    };

    private void dismissDialog() {
        // Allowing state loss lets a response that arrives after the state is saved still close
        // the dialog.
        dismissAllowingStateLoss();
    }
}
