/*
 * Contract for a host that toggles loading, hides the keyboard and adds fragments.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;

public interface FragmentHost {

	void setLoading(boolean loading);

	void hideKeyboard();

	void addFragment(Fragment fragment);

}
