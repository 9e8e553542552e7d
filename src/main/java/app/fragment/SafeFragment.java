/*
 * Fragment that reports whether its activity is alive and it is not being removed.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public class SafeFragment extends Fragment {

    public boolean hasValidContext() {
        return getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()
                && !isRemoving()
                ;
    }
}
