package resolution;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ResolutionDialogs {
    private ResolutionDialogs() {
    }

    /** Shows Google's dialog for a Play services error, e.g. offering to update Play services. */
    public static void showErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (activity == null || activity.isFinishing()) return;
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
        if (dialog != null) {
            dialog.show();
        }
    }
}
