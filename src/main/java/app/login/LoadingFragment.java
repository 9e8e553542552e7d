/*
 * Shows a loading screen with a Lottie animation and starts the activity's login check as soon as
 * its view is built. A server error from that check swaps the spinner and message for a retry
 * button. Tapping retry swaps them back and re-runs the last failed operation. The retryShown flag
 * is shared by showRetryButton and the animator listener, so the spinner and message revealed at
 * the end of the animation never appear over a visible retry button. Instances come from create(),
 * whose argument can show the retry button immediately.
 */
package app.login;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.belnenor.pangousa.utils.GallevexServices;
import com.airbnb.lottie.model.LottieCompositionCache;

public class LoadingFragment extends BaseLoginFragment {

	/**
	 * Looks each view up once per inflated layout, so the animator listener and showRetryButton
	 * can reach the views after onCreateView.
	 */
	private class LoadingViews {
		private final LottieAnimationView animationView;
		private final ProgressBar spinner;
		private final MaterialButton retryButton;
		private final TextView messageText;

		LoadingViews(View rootView) {
			retryButton = rootView.findViewById(R.id.btnRetry);
			spinner = rootView.findViewById(R.id.spinner);
			messageText = rootView.findViewById(R.id.textView_loading_message);
			animationView = rootView.findViewById(R.id.animationView_welcome);
		}
	}

	/**
	 * Both the end and the cancel callbacks report to notifyLoadingAnimationEnd, but only a normal
	 * end reveals the spinner and message.
	 */
	private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {
		}

		@Override
		public void onAnimationCancel(Animator animator) {
			notifyLoadingAnimationEnd();
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			if (!retryShown) {
				views.spinner.setVisibility(View.VISIBLE);
				views.messageText.setVisibility(View.VISIBLE);
			}
			notifyLoadingAnimationEnd();
		}
	};

	private boolean retryShown;
	private LoadingViews views;

	/**
	 * Stores the flag in the fragment arguments, which Android restores on recreation; bindViews
	 * reads it with a default of false.
	 */
	public static LoadingFragment create(boolean showRetryButton) {
		LoadingFragment fragment = new LoadingFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("SHOW_RETRY_BUTTON", showRetryButton);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onServerError(GallevexServices.Services service) {
		showRetryButton(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_loading, container, false);
		views = new LoadingViews(root);
		bindViews(views);

		// Called after the views are set, so a server error reported during the check finds views
		// ready for showRetryButton.
		getLoginActivity().checkLogin();

		return root;
	}

	private void bindViews(LoadingViews views) {
		views.retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRetryButton(false);
				retryLastFailedOperation();
			}
		});

		// For example, create(true) shows the retry button and sets retryShown before the listener
		// is added, so a later animation end leaves the spinner and message hidden.
		boolean showRetryButton = getArguments().getBoolean("SHOW_RETRY_BUTTON", false);
		if (showRetryButton)
			showRetryButton(true);

		views.animationView.addAnimatorListener(animationListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// views is null if no view was ever created, in which case there is no listener to detach.
		if (views != null) {
			views.animationView.removeAnimatorListener(animationListener);
			// Clears Lottie's process-wide composition cache, not just this fragment's animation.
			LottieCompositionCache.getInstance().clear();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getHelper().getAnalytics().logScreenView("AppLoading", "LoginLoadingFragment");
	}

	public void showRetryButton(boolean show) {
		// INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
		// when the views swap.
		retryShown = show;
		if (show) {
			views.retryButton.setVisibility(View.VISIBLE);
			views.spinner.setVisibility(View.INVISIBLE);
			views.messageText.setVisibility(View.INVISIBLE);
		} else {
			views.retryButton.setVisibility(View.INVISIBLE);
			views.spinner.setVisibility(View.VISIBLE);
			views.messageText.setVisibility(View.VISIBLE);
		}
	}
}
