package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belnenor.pangousa.R;
import com.gallevex.utils.AppPreferences;

/**
 * Lets the user pick the ticket scanner the garage screens use (0 Google code scanner, 1 ML Kit,
 * 2 ZXing, as AppPreferences stores it). The listener hears when the dialog closes, with the
 * scanner picked or -1 when it was closed without a pick.
 */
public class ClosedDialogFragment extends DialogFragment {

    public interface OnDialogClosedListener {
        void onClosed(int result);
    }

    public OnDialogClosedListener onDialogClosedListener;
    public int result = -1;

    public void setOnDialogClosedListener(OnDialogClosedListener listener) {
        onDialogClosedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.barcode_scanner_title)
                .setSingleChoiceItems(R.array.barcode_scanner_names, AppPreferences.getBarCodeScanner(requireContext()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppPreferences.setBarCodeScanner(which, requireContext());
                                result = which;
                                dismiss();
                            }
                        })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogClosedListener != null) {
            onDialogClosedListener.onClosed(result);
        }
    }
}
