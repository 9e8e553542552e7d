/*
 * Shows a confirmation dialog that asks the server to refund one highway ticket, identified by a
 * ticket number passed in the arguments. The refund button starts the request and locks the cancel
 * button. The shared listener then either reports the server error or reads the status of the
 * first parsed response, where an empty status means success. Either way the dialog closes, and a
 * success also pops the current fragment behind it.
 */
package app.highway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.dialogs.BaseDialogFragment;
import app.ui.MessageDialogs;

import com.gallevex.model.highway.RefundTicketResponse;
import com.gallevex.view.MaterialLoadingButton;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class RefundTicketDialog extends BaseDialogFragment {
    /**
     * Ticket number read from the arguments in onCreate and sent unchanged to the refund call.
     */
    private String ticketNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the ticket number there is nothing to refund, so the dialog closes itself right
        // away.
        if (getArguments().containsKey("RefundHighwayTicketDialog.TicketNo")) {
            ticketNo = getArguments().getString("RefundHighwayTicketDialog.TicketNo");
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View materialView = inflater.inflate(R.layout.dialog_refund_highway_ticket, container, false);
        initViews(materialView);

        return materialView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthPercent(90);
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("RefundHighwayTicketPopup", "RefundHighwayTicketDialog");
    }

    private void initViews(View materialView) {
        final Button cancelButton = materialView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final MaterialLoadingButton refundButton = materialView.findViewById(R.id.btn_refund);

        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel is disabled while the request runs so the dialog cannot be dismissed
                // mid-request; on success both controls are restored before the dialog closes.
                refundButton.showProgress(true);
                cancelButton.setEnabled(false);
                GallevexServices.refundHighwayTicket(ticketNo, new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                        // The reply may arrive after the dialog has been detached; without a
                        // context no dialog or snackbar can be shown, so the result is dropped.
                        if (hasValidContext()) {
                            MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
                            // dismissAllowingStateLoss is used because the callback can land after
                            // the host has saved its state, where plain dismiss would throw.
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> list) {
                        if (hasValidContext() && list != null) {
                            RefundTicketResponse response = (RefundTicketResponse) list.get(0);
                            refundButton.showProgress(false);
                            cancelButton.setEnabled(true);
                            // An empty status means the refund was accepted; any non-empty text is
                            // the server's reason and is shown as an error instead.
                            if (TextUtils.isEmpty(response.status)) {
                                getMainActivity().showShortSnackBar(getActivity().getString(R.string.str_refund_sent_successfully));
                                getMainActivity().getFragmentChanger().popFragment();

                            } else {
                                MessageDialogs.showErrorDialog(response.status, getActivity());
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        });
    }
}
