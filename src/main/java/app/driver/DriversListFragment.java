/*
 * Lists the session user's drivers and lets the user open one for editing, delete one after
 * confirming, or go to the empty add form. Four options, read from the arguments or, after
 * recreation, from the saved state, can reduce the screen to a bare and optionally capped
 * selection list without add link, delete icons, header or title. Deleting calls the service with
 * this fragment as the listener; on success the session user is replaced and the adapter is
 * reloaded from it.
 */
package app.driver;

import app.session.GallevexData;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.user.DriverInformation;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class DriversListFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public TextView addDriverLink;
    public DriverListAdapter driversAdapter;
    public RecyclerView driversRecycler;
    public View headerView;
    public View addDriverContainer;

    // Fields for extras & arguments
	public final static String EXTRA_SHOW_ONLY_SELECTION_LIST = "DriversListFragment.EXTRA_ShowOnlySelectionList";
	/**
	 * These keys serve both as argument keys and as saved-state keys, so onCreate reads either
	 * bundle the same way.
	 */
	public final static String EXTRA_HIDE_ACTION_BAR_SHADOW = "DriversListFragment.EXTRA_HideActionBarShadow";
	public final static String EXTRA_MAX_DISPLAYED_ITEMS = "DriversListFragment.EXTRA_MaxDisplayedItems";
	public final static String EXTRA_DONT_SET_ACTIVITY_TITLE = "DriversListFragment.EXTRA_DontSetActivityTitle";

    /**
     * Shared listener handed to the adapter; both actions log an analytics event in the my-account
     * category.
     */
    public DriverListAdapter.DriverActionListener itemListener = new DriverListAdapter.DriverActionListener() {
        @Override
        public void onDeleteClicked(DriverInformation driver) {
			// The delete request is sent only when the positive button is pressed, but the
			// analytics event below is logged as soon as the dialog is shown, before the user
			// answers.
			Dialog dialog = AlertUtil.createCustomDialog(getActivity(), R.string.general_error_title,
					getString(R.string.delete_user_description, driver.getLongDescription()), true, R.string.general_no, R.string.general_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setLoading(true);

							// The driver is identified by its full phone; loading is cleared in
							// either service callback.
							GallevexServices.deleteDriver(driver.getFullePhone(), DriversListFragment.this);
						}
					});
            dialog.show();
			GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Driver_Details", "Delete");
        }

        @Override
        public void onItemClicked(DriverInformation item) {
            Fragment fragment = new DriverEditFragment();
            Bundle args = new Bundle();
            // Putting the full phone in the "phone" argument puts the edit form into edit mode,
            // and the form uses it to find this driver again.
            args.putString("phone", item.getFullePhone());
            fragment.setArguments(args);
            getFragmentChanger().showFragment(fragment, true);

			GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Driver_Details", "Edit");
        }
    };

	/**
	 * Whether or not to show anything else except driver selection list
	 */
	public boolean showOnlySelectionList;
	/** Whether or not to hide action bar shadow under the selection list */
	public boolean hideActionBarShadow;
	/** Maximum items, in user driver list, to be displayed. Passing 0 will display all items */
	public int maxDisplayedItems;
	/** Whether or not to skip setting activity title */
	public boolean dontSetActivityTitle;

    @Override
    public String getFragmentLogName() {
        return "DriversListFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_drivers_list, container, false);
        headerView = ret.findViewById(R.id.driverHeader);
        addDriverContainer = ret.findViewById(R.id.addDriverContainerView);
        driversRecycler = ret.findViewById(R.id.myDriversRecycler);
		driversRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds the session user's driver list as it is at this moment; after a delete
        // it is swapped for the new user's list in onServiceSuccess.
        driversAdapter = new DriverListAdapter(this, GallevexData.getGallevexUser().driverInformation, itemListener);
        // Delete icons are hidden in selection-only mode.
        driversAdapter.showDeleteButtons = !showOnlySelectionList;
		if(maxDisplayedItems != 0) {
			driversAdapter.setMaxDisplayedItems(maxDisplayedItems);
		}
        driversRecycler.setAdapter(driversAdapter);

        addDriverLink = ret.findViewById(R.id.addUserLink);
        addDriverLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().showFragment(new DriverEditFragment(), true);
            }
        });
		headerView.setVisibility(hideActionBarShadow ? View.GONE : View.VISIBLE);
		addDriverContainer.setVisibility(showOnlySelectionList ? View.GONE : View.VISIBLE);

		return ret;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMainActivity().removeToolbarElevation();

		// Saved state takes priority over the arguments because onSaveInstanceState writes the
		// same four keys; missing keys read as false or 0, which gives the full screen with every
		// item.
		Bundle extras = savedInstanceState != null ? savedInstanceState : getArguments();

		if(extras != null) {
			showOnlySelectionList = extras.getBoolean(EXTRA_SHOW_ONLY_SELECTION_LIST);
			hideActionBarShadow = extras.getBoolean(EXTRA_HIDE_ACTION_BAR_SHADOW);
			maxDisplayedItems = extras.getInt(EXTRA_MAX_DISPLAYED_ITEMS);
			dontSetActivityTitle = extras.getBoolean(EXTRA_DONT_SET_ACTIVITY_TITLE);
		}
	}

	@Override
	public void onResume() {
        super.onResume();

		getHelper().getAnalytics().logScreenView("Drivers", getFragmentLogName());

		getMainActivity().removeToolbarElevation();

		if(!dontSetActivityTitle) {
			setTitle(R.string.gallevex_profile_driver_list);
		}
    }

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(EXTRA_SHOW_ONLY_SELECTION_LIST, showOnlySelectionList);
		outState.putBoolean(EXTRA_HIDE_ACTION_BAR_SHADOW, hideActionBarShadow);
		outState.putInt(EXTRA_MAX_DISPLAYED_ITEMS, maxDisplayedItems);
		outState.putBoolean(EXTRA_DONT_SET_ACTIVITY_TITLE, dontSetActivityTitle);
	}

	@Override
	public void onServiceError(GallevexServices.Services type, GallevexServiceError error) {
        // Errors clear loading and show the message only while the fragment still has a valid
        // context.
        if(hasValidContext()) {
			setLoading(false);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services type, List<? extends Parseable> model) {
        if(hasValidContext() && model != null) {
            // Only the delete response is handled; other service types are ignored.
            switch(type) {
                case PUT_DELETE_DRIVER:
                    GallevexUser user = (GallevexUser) model.get(0);
                    GallevexData.setGallevexUser(user);
					setLoading(false);
                    // setItems only swaps the reference, so notifyDataSetChanged is needed to
                    // redraw the rows.
                    driversAdapter.setItems(GallevexData.getGallevexUser().driverInformation);
                    driversAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), R.string.gallevex_update_profile_success, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
