/*
 * Base for centered dialogs. onCreateDialog applies the app's dialog background and a wrap-content
 * window. setWidthPercent lets subclasses widen the window later. The host activity is cached on
 * first use, and hasValidContext lets late callbacks tell whether the UI is still usable.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.fragment.AnalyticsManager;

import com.gallevex.MainActivityV2;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Filled on the first getMainActivity call and not reset here.
     */
    public MainActivityV2 mainActivity;

    public AnalyticsManager getHelper() {
        return AnalyticsManager.getInstance();
    }

    public MainActivityV2 getMainActivity() {
        if (mainActivity == null) {
            mainActivity = (MainActivityV2) getActivity();
        }
        return mainActivity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.pgo_dialog_background));
        // Wrap-content in both directions; subclasses widen it with setWidthPercent after the
        // dialog exists.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public boolean hasValidContext() {
        // True only while attached to an activity that is neither finishing nor destroyed, and
        // while this fragment is not being removed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
    }

    /**
     * Needs the dialog and activity to exist. Example: 90 on a 1080-pixel-wide display gives 0.9 ×
     * 1080 = 972 pixels wide, with wrap-content height.
     */
    public void setWidthPercent(int percentage) {
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final DisplayMetrics density = new DisplayMetrics();
        display.getMetrics(density);
        final Window window = getDialog().getWindow();
        final float ratio = percentage/100.0f;
        final float dimVal = density.widthPixels * ratio;
        window.setLayout((int) dimVal, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
