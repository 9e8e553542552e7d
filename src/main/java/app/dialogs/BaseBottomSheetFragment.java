/*
 * Base for bottom sheets: supplies the shared AnalyticsManager, the host activity cast to
 * MainActivityV2, and a check that the fragment can still touch its UI.
 */
package app.dialogs;

import app.fragment.AnalyticsManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gallevex.MainActivityV2;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    public AnalyticsManager getHelper() {
        return AnalyticsManager.getInstance();
    }
    public MainActivityV2 getMainActivity() {
        return (MainActivityV2) getActivity();
    }

    public boolean hasValidContext() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
    }
}
