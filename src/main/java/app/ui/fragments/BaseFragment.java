/*
 * Abstract base for the app's fragments: it wraps each subclass's view in a shared frame with a
 * content area and a progress view, reads its typed parameter and tag from the argument bundle,
 * and forwards title, toolbar, drawer and navigation requests to the hosting MainActivityV2. Calls
 * that need the activity go through runOnActivityCreatedAction, which runs them at once when an
 * activity is attached and otherwise queues them in pendingActions until onActivityCreated builds
 * the FragmentChanger and drains the queue. Work meant for a resumed screen waits in resumeActions
 * and is replayed in onResume. Results leave through returnResult to the activity's
 * FragmentChanger, and popFragment then pops this fragment's own changer.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.gallevex.FragmentTag;
import com.gallevex.MainActivityV2;
import com.gallevex.service.BackgroundServiceConnection;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.fragment.AnalyticsManager;
import app.fragment.FragmentChanger;
import app.fragment.FragmentTask;
import app.account.FragmentIndex;
import app.account.ScreenIndex;

/**
 * Klasa bazowa fragmentow. Obsluguje zmiane fragmentow i widoki ladowania.
 * Parametry: 'Param' okresla typ danych zwracanych przez metode getParams,
 * 'Result' - typ wynikow, ktore fragment zwraca w metodach returnResult i popFragment.
 */
public abstract class BaseFragment<Param, Result> extends Fragment implements FragmentTask<Param, Result> {

	/**
	 * Parameter object, filled lazily by getParams from the argument bundle and then cached; stays
	 * null when no parameter was passed.
	 */
	public Param params;
	/**
	 * Whether the activity's toolbar right button is shown; restored in onCreate and written back
	 * in onSaveInstanceState so it survives recreation.
	 */
	public boolean showToolbarRightButton = false;
	/**
	 * Set in onCreateView from the shared frame layout; setLoading toggles this view and
	 * progressView, so both are null until the view exists.
	 */
	public View contentView;
	public View progressView;
	/**
	 * Child changer created in onActivityCreated with the main activity's changer as parent; null
	 * before that call.
	 */
	public FragmentChanger fragmentChanger;
	/**
	 * Activity-dependent actions queued while no activity is attached; insertion order is kept,
	 * and the same Runnable instance added twice keeps a single entry.
	 */
	public Set<Runnable> pendingActions = new LinkedHashSet<>();
	/**
	 * Actions waiting for the resumed state; a LinkedHashSet so they run in the order added and
	 * each instance is held once.
	 */
	public Set<Runnable> resumeActions = new LinkedHashSet<>();

	/**
	 * Looks up ARG_FRAGMENT_PARAMS only while params is null, so a value set on the field wins
	 * over the bundle, and a missing key leaves null and causes a new lookup on the next call. The
	 * cast is unchecked, so a bundle value of another type fails only where the caller uses it as
	 * Param.
	 */
	public Param getParams() {
		if (params == null) {
			Bundle args = getArguments();
			if (args != null && args.containsKey("ARG_FRAGMENT_PARAMS")) {
				params = (Param) args.get("ARG_FRAGMENT_PARAMS");
			}
		}
		return params;
	}

	/**
	 * Runs the action immediately when the lifecycle is already RESUMED; otherwise it is held
	 * until the next onResume.
	 */
	public void executeOnResumeAction(Runnable action) {
		Lifecycle lifecycle = getLifecycle();
		if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			action.run();
		} else {
			// Removing first moves an already queued instance to the end of the order, because add
			// on a LinkedHashSet would keep its original position.
			resumeActions.remove(action); // overwrite the previous action
			resumeActions.add(action);
		}
	}

	public FragmentChanger getFragmentChanger() {
		return fragmentChanger;
	}

	/**
	 * Prefix of each lifecycle entry this class writes to the persistent ui_fragment log.
	 */
	public abstract String getFragmentLogName();

	/**
	 * Supplies the subclass's content; onCreateView inserts the result at index 0 of mainFrame,
	 * ahead of the frame's existing children in drawing order.
	 */
	public abstract View getChildView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

	/**
	 * Needs an attached activity: with none, getMainActivity returns null and this call fails.
	 */
	public FragmentChanger getMainFragmentChanger() {
		return getMainActivity().getFragmentChanger();
	}

	/**
	 * The cast fails for any host activity that is not a MainActivityV2, and the result is null
	 * while detached.
	 */
	public MainActivityV2 getMainActivity() {
		return (MainActivityV2) getActivity();
	}

	public BackgroundServiceConnection getServiceProvider() {
		return getMainActivity().getServiceProvider();
	}

	public AnalyticsManager getHelper() {
		return AnalyticsManager.getInstance();
	}

	/**
	 * Returns the serializable value under ARG_FRAGMENT_TAG, or null when there are no arguments
	 * or no such key; returnResult uses it to route the result.
	 */
	public FragmentTag getFragmentTag() {
		Bundle args = getArguments();
		FragmentTag tag = null;
		if (args != null) {
			tag = (FragmentTag) args.getSerializable("ARG_FRAGMENT_TAG");
		}
		return tag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logPersistent("ui_fragment", getFragmentLogName() + ".onCreate()");
		Bundle args = savedInstanceState;
		if (args == null) {
			args = getArguments();
		}

		if (args != null) {
			showToolbarRightButton = args.getBoolean("GallevexSimpleFragment_ShowToolbarRightButton", false);
		}
	}

	/**
	 * Final so every subclass gets the same frame; a subclass supplies its layout only through
	 * getChildView.
	 */
	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		Logger.logPersistent("ui_fragment", getFragmentLogName() + ".onCreateView()");
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		final View mainView = inflater.inflate(R.layout.simple_title_frame, container, false);
		contentView = mainView.findViewById(R.id.content);
		progressView = mainView.findViewById(R.id.progress);
		mainFrame = (ViewGroup) mainView.findViewById(R.id.main_frame);
		// Applies the flag restored in onCreate; the toolbar update is queued if no activity is
		// attached yet.
		setToolbarRightButtonVisibility(showToolbarRightButton);
		mainFrame.addView(getChildView(inflater, mainFrame, savedInstanceState), 0);
		return mainView;
	}

	public void setToolbarRightButtonVisibility(boolean visibility) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setToolbarRightButtonVisibility(visibility);
			}
		});
	}

	/**
	 * True only while an activity is attached that is neither finishing nor destroyed and this
	 * fragment is not being removed; used to skip UI work on a screen that is going away.
	 */
	public boolean hasValidContext() {
		return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
	}

	/**
	 * Runs on the caller's thread right away whenever an activity is attached, even before
	 * onActivityCreated, so such actions can run before fragmentChanger exists; otherwise the
	 * action waits in pendingActions.
	 */
	public void runOnActivityCreatedAction(Runnable action) {
		if (getActivity() != null) {
			action.run();
		} else {
			pendingActions.add(action);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here because it needs the activity's changer and the saved state.
		FragmentChanger parentFragmentChanger = getMainFragmentChanger();
		fragmentChanger = new FragmentChanger(this, parentFragmentChanger, savedInstanceState);
		// Queued actions run after fragmentChanger is built and the set is then cleared, so each
		// runs once.
		if (!pendingActions.isEmpty()) {
			for (Runnable action : pendingActions) {
				action.run();
			}
			pendingActions.clear();
		}
	}

	/**
	 * Frame inside the shared layout that holds the subclass's child view; assigned in
	 * onCreateView.
	 */
	public ViewGroup mainFrame;

	@Deprecated
	public void setTitle(final int title, int icon) {
		setTitle(title);
	}

	/**
	 * The title setters check for a null activity again inside the action, unlike the
	 * toolbar-button setters.
	 */
	public void setTitle(final int title) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				if (getMainActivity() != null) {
					getMainActivity().setTitle(title);
				}
			}
		});
	}

	public void setToolbarRightButtonOnClickListener(final View.OnClickListener listener) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setToolbarRightButtonOnClickListener(listener);
			}
		});
	}

	public void setToolBarTitle(final String title) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				if (getMainActivity() != null) {
					getMainActivity().setTitle(title);
				}
			}
		});
	}

	public void setToolbarRightButtonText(final String text) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setToolbarRightButtonText(text);
			}
		});
	}

	public void setToolbarRightButtonText(final int text) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setToolbarRightButtonText(text);
			}
		});
	}

	public void setToolbarRightButtonBackground(final int res) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setToolbarRightButtonBackground(res);
			}
		});
	}

	/**
	 * Shorthand for setLoading(loading, false), which toggles contentView rather than
	 * progressView.
	 */
	public void setLoading(boolean loading) {
		setLoading(loading, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Classes annotated with ScreenIndex publish their index as current on every resume;
		// InboxFragment uses 5 and InfoFragment 7.
		final ScreenIndex screenIndex = this.getClass().getAnnotation(ScreenIndex.class);
		if (screenIndex != null) {
			FragmentIndex.setCurrentIndex(screenIndex.value());
		}

		Logger.logPersistent("ui_fragment", getFragmentLogName() + ".onResume()");
		// Resume actions run only while the context is valid; otherwise they stay queued for a
		// later resume.
		if (!resumeActions.isEmpty() && hasValidContext()) {
			// Iterates over a copy so each action can be removed from the set right after it runs
			// without breaking the loop.
			for (Runnable action : new ArrayList<>(resumeActions)) {
				action.run();
				resumeActions.remove(action);
			}
		}
	}

	/**
	 * When nested inside another BaseFragment the request is passed up, so the outermost
	 * BaseFragment applies it to its own frame. showProgress picks the view: progressView when
	 * true, contentView when false, set VISIBLE while loading and GONE otherwise.
	 */
	public void setLoading(final boolean loading, final boolean showProgress) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				Fragment parentFragment = getParentFragment();
				if (parentFragment != null && (parentFragment instanceof BaseFragment)) {
					((BaseFragment) parentFragment).setLoading(loading, showProgress);
				} else {
					if (showProgress) {
						progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
					} else {
						contentView.setVisibility(loading ? View.VISIBLE : View.GONE);
					}
				}
			}
		});
	}

	public void setDrawerLock(final boolean lock) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().setDrawerLock(lock);
			}
		});
	}

	public void setTitle(final String title) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				if (getMainActivity() != null) {
					getMainActivity().setTitle(title);
				}
			}
		});
	}

	/**
	 * Przekazuje wynik fragmentu do glownego FragmentChangera.
	 */
	public void returnResult(Result data) {
		// The result goes to the main activity's changer keyed by this fragment's tag, which is
		// null when no tag was passed.
		FragmentTag tag = getFragmentTag();
		getMainFragmentChanger().handleResult(tag, data);
	}

	public void addFragment(final Fragment fragment) {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().addFragment(fragment);
			}
		});
	}

	/**
	 * Delivers the result before popping, so the receiver gets the data first; the pop goes
	 * through this fragment's own changer, set in onActivityCreated.
	 */
	public void popFragment(Result data) {
		returnResult(data);
		fragmentChanger.popFragment();
	}

	public void popAllFragments() {
		runOnActivityCreatedAction(new Runnable() {
			@Override
			public void run() {
				getMainActivity().popAllFragments();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.logPersistent("ui_fragment", getFragmentLogName() + ".onPause()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logPersistent("ui_fragment", getFragmentLogName() + ".onDestroy()");
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key onCreate reads, so the flag survives recreation.
		outState.putBoolean("GallevexSimpleFragment_ShowToolbarRightButton", showToolbarRightButton);
	}
}
