package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.ui.MessageDialogs;

import java.util.List;

/**
 * Last confirmation before the account is deleted on the server. Confirming sends the delete
 * request; once it succeeds the user is logged out completely.
 */
public class RemoveAccountDialogFragment extends BaseDialogFragment implements GallevexServices.ParsedServiceListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.account_remove_title)
                .setMessage(R.string.account_remove_confirm_message)
                .setPositiveButton(R.string.remove, null)
                .setNegativeButton(R.string.account_verify_cancel_button, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        // Replaces the default click so the dialog stays up (with its buttons off) while the
        // request runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonsEnabled(false);
                getHelper().getAnalytics().logScreenView("RemoveAccountConfirmed", "RemoveAccountDialogFragment");
                GallevexServices.deleteAccount(RemoveAccountDialogFragment.this);
            }
        });
    }

    private void setButtonsEnabled(boolean enabled) {
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(enabled);
        }
        setCancelable(enabled);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) return;
        setButtonsEnabled(true);
        MessageDialogs.showErrorDialog(error, getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
        if (!hasValidContext()) return;
        dismissAllowingStateLoss();
        GallevexUser.doCompleteLogout(getActivity());
    }
}
