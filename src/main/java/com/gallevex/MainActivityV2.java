/*
 * Hosts the main screen: a toolbar and side drawer around a fragment stack run by FragmentChanger,
 * plus the parking, payment and deep-link flows that push fragments onto it. onCreate builds the
 * views and loads the user through a callback, and initMainContent runs from that callback only
 * when a user exists; with no user, the activity redirects to login. Starting, extending and
 * stopping parking go through confirmation dialogs to GallevexServices, whose results come back to
 * this activity's onServiceSuccess and onServiceError, which clear the loading dialog and update
 * GallevexData. Work that needs a resumed activity is queued in resumeActions and drained in
 * onResume, while the payViewPending and exitPending flags steer onBackPressed.
 */
package com.gallevex;

import callerix.CalleRixFragment;
import callerix.PremiumExplanationFragment;

import app.session.GallevexData;
import app.session.AvatarListener;
import app.session.FavoritesManager;
import app.session.ParkingActions;
import app.session.RateUsPrefs;

import app.billing.ConfirmPhoneBillFragment;
import app.carwash.ui.PayForCarWashFragment;
import app.config.MapBoxConfig;
import app.deeplink.DeepLinkHandler;
import app.dialogs.LocationAlertDialog;
import app.dialogs.ParkingDetailsDialog;
import app.dialogs.RedeemCodeDialog;
import app.dialogs.ReplaceCardDialog;
import app.fragment.AnalyticsManager;
import app.fragment.FragmentChanger;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.ui.fragments.FragmentHost;
import location.LocationPermissionChecker;
import app.login.CongratulationsFragment;
import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.mapmarker.LatLng;
import app.reminders.ReminderScheduler;
import resolution.ResolutionDialogs;
import app.ui.sidemenu.NavigationMenu;
import app.ui.AlertUtil;
import app.ui.CameraUtils;
import app.ui.ImageUtils;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.ParkingTypeUtils;
import app.ui.PermissionUtils;
import app.driver.VehicleFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mapbox.common.MapboxOptions;
import com.gallevex.fragments.ParkingStatus;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.fragments.payment.PostPaidCreditCardFragment;
import com.gallevex.fragments.payment.SelectPrepaidPaymentFormFragment;
import com.gallevex.fragments.startparking.ExtendParkingDialogFragment;
import com.gallevex.fragments.startparking.StartParkingFragment;
import com.gallevex.fragments.startparking.StartParkingParams;
import com.gallevex.fragments.startparking.VehicleLocation;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.service.BackgroundServiceConnection;
import com.gallevex.service.MovingEvent;
import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.BatteryOptimizationHelper;
import com.gallevex.utils.ParkingNotifications;
import com.gallevex.utils.ParkingType;
import com.belnenor.pangousa.ScanActivity;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.GallevexUserStore;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.app.analytics.AppsFlyerHelper;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.AccountSummary;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.CouponSummary;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.rows.GallevexRow;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.UserLocation;

import org.joda.time.DateTime;
import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivityV2 extends AppCompatActivity implements View.OnClickListener, FragmentHost,
		UserLocation.ErrorResolver, AvatarListener, GallevexData.SummaryListener, ParkingActions,
		GallevexServices.ParsedServiceListener, GallevexServices.RawServiceListener, GallevexData.UserInfoListener {

	public final ArrayList<String> recentFragmentTags = new ArrayList<>();
	public final List<CouponSummary> coupons = new ArrayList<>();
	public final Handler handler = new Handler();
	/**
	 * Deferred actions for executeOnResumeAction, run and removed in onResume. Being a set, an
	 * equal Runnable queued twice runs once, and since a HashSet keeps no order, queued actions
	 * may run in any order.
	 */
	public final HashSet<Runnable> resumeActions = new HashSet<>();

	public DrawerLayout drawerLayout;
	public Toolbar toolbar;
	public TextView titleText;
	public ImageView logoImage, closeButton;
	public View toolbarRightButton, toolbarRightButtonContainer;
	public TextView toolbarRightButtonText;
	public Drawable menuIcon, backIcon;
	public NavigationMenu navigationMenu;
	public ActionBarDrawerToggle drawerToggle;
	public ProgressDialog loadingDialog;
	public Dialog extendParkingDialog;
	public LocationPermissionChecker locationHelper;

	/**
	 * exitPending marks a first back press on an empty stack that waits 500 ms for a second one.
	 * payViewPending makes the next back press clear the stack down to the bottom fragment;
	 * optionallyShowPayFragment leaves it set while the add-vehicle step is showing.
	 */
	public boolean exitPending, payViewPending;
	/**
	 * Set through setWasForcePaymentViewDismissed; while true, initMainContent does not push the
	 * forced ConfigurePaymentFormFragment over the map view.
	 */
	public boolean forcePaymentViewDismissed;

	public FragmentManager fragmentManager;
	public FragmentChanger fragmentChanger;

	public BackgroundServiceConnection serviceProvider;

	public LocationAlertDialog.LocationAlertListener locationDialogCloseListener = new LocationAlertDialog.LocationAlertListener() {
		@Override
		public void onLocationDialogClose() {
			// Once the location alert closes, the replace-card dialog follows, but only if the
			// user must replace the card and the info was not shown yet;
			// onLocationPermissionResult applies the same check when no location alert is due.
			if(GallevexData.getGallevexUser().shouldReplaceCard() && !AppPreferences.wasUpdateCreditCardDetailsInfoShown(MainActivityV2.this)) {
				ReplaceCardDialog replace = new ReplaceCardDialog();
				replace.show(getSupportFragmentManager(), "pgo_d_p");
			}
		}
	};

	/**
	 * Whatever the started activity returns, a local broadcast asks listeners to reload the map.
	 */
	public ActivityResultLauncher<Intent> mapRefreshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
		@Override
		public void onActivityResult(ActivityResult o) {
			LocalBroadcastManager.getInstance(MainActivityV2.this).sendBroadcast(new Intent("com.belnenor.pangopoland.ACTION_LOAD_MAP"));
		}
	});

	/**
	 * Posted 500 ms after a first back press on an empty stack; if a second press does not remove
	 * it first, it clears exitPending and asks whether to quit. hasValidContext keeps the dialog
	 * off a finishing or destroyed activity.
	 */
	public final Runnable quitConfirmRunnable = new Runnable() {
		@Override
		public void run() {
			if(hasValidContext()) {
				exitPending = false;
				showAlertToQuitApp();
			}
		}
	};

	/**
	 * Requests a single permission; the Boolean result goes to onLocationPermissionResult.
	 */
	public ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onLocationPermissionResult);

	// creates a DateTime once when the class is loaded
	static {
		new DateTime();
	}

	public BackgroundServiceConnection getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * Uses the name of the last back stack entry as a fragment tag: with 3 entries it looks up the
	 * name of entry 2. Returns null on an empty stack, or when no fragment carries that tag.
	 */
	@Deprecated
	public Fragment getTopFragment() {
		int count = fragmentManager.getBackStackEntryCount();
		if(count == 0) {
			return null;
		} else {
			String tag = fragmentManager.getBackStackEntryAt(count - 1).getName();
			return fragmentManager.findFragmentByTag(tag);
		}
	}

	public final void onLocationPermissionResult(Boolean success) {
		// On grant, tracking starts at once, but the location alert goes through
		// executeOnResumeAction so it is shown only while the activity is resumed. On denial, a
		// stored count of refusals grows by one.
		if(success) {
			getServiceProvider().startLocationTracking();
			GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.USER_GRANTED_LOCATION);

			if(LocationAlertDialog.shouldShowLocationAlertDialog(MainActivityV2.this)) {
				executeOnResumeAction(new ShowLocationAlertRunnable(MainActivityV2.this));
			} else if(GallevexData.getGallevexUser().shouldReplaceCard() && !AppPreferences.wasUpdateCreditCardDetailsInfoShown(MainActivityV2.this)) {
				ReplaceCardDialog replace = new ReplaceCardDialog();
				replace.show(getSupportFragmentManager(), "pgo_d_p");
			}
		} else {
			AppPreferences.increaseLocationPermissionNotGrantedNumberCount(MainActivityV2.this);
			GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.USER_DENIED_LOCATION);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The null check covers a save that happens before onCreate has built fragmentChanger.
		if(fragmentChanger != null) {
			fragmentChanger.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built with the activity lifecycle before super.onCreate; onStart and onStop forward to
		// it.
		serviceProvider = new BackgroundServiceConnection(this, getLifecycle());

		super.onCreate(savedInstanceState);
		Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onCreate()");

		fragmentManager = getSupportFragmentManager();
		// FragmentChanger is given the same saved state that its onSaveInstanceState wrote into.
		fragmentChanger = new FragmentChanger(fragmentManager, this, savedInstanceState);
		GallevexApplication.eraseLog();
		setContentView(R.layout.fragment_main);
		this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

		this.toolbar = findViewById(R.id.toolbar);
		this.titleText = findViewById(R.id.toolbarTitle);
		this.logoImage = findViewById(R.id.toolbarLogo);
		this.closeButton = findViewById(R.id.toolbarCloseButton);
		this.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a non-empty stack the top fragment may consume the press through
				// BackPressHandler, and only if it does not is the fragment popped. With an empty
				// stack popFragment is called directly.
				if(MainActivityV2.this.getFragmentChanger().getBackStackEntryCount() > 0) {
					Fragment topFragment = MainActivityV2.this.getFragmentChanger().getCurrentFragment();
					if(topFragment instanceof BackPressHandler) {
						BackPressHandler pressHandler = (BackPressHandler) topFragment;
						boolean consumed = pressHandler.onBackPressed();
						if(!consumed) {
							MainActivityV2.this.getFragmentChanger().popFragment();
						}
					} else {
						MainActivityV2.this.getFragmentChanger().popFragment();
					}
				} else {
					MainActivityV2.this.getFragmentChanger().popFragment();
				}
			}
		});

		this.toolbarRightButton = findViewById(R.id.oEdit);
		this.toolbarRightButtonContainer = findViewById(R.id.oEditContainer);
		this.toolbarRightButtonText = (TextView) findViewById(R.id.oEditText);
		this.navigationMenu = new NavigationMenu(this);

		setSupportActionBar(toolbar);

		menuIcon = this.getResources().getDrawable(R.drawable.ic_menu_black_24dp);
		backIcon = this.getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
		// Drawer description resources are passed as 0. Opening the drawer logs a Menu screen
		// view, and when the drawer starts settling the menu highlights the current item.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				MainActivityV2.this.getHelper().getAnalytics().logScreenView("Menu", "MainActivityV2");
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
				if(newState == DrawerLayout.STATE_SETTLING) {
					navigationMenu.selectCurrentItem();
				}
			}
		};

		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(menuIcon);
		// The navigation icon doubles as a mode flag: setDrawerLock and popAllFragments swap
		// menuIcon and backIcon, so this identity test chooses between opening the drawer and
		// going back.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(toolbar.getNavigationIcon() == menuIcon) {
					MainActivityV2.this.showNavigationMenu(true);
				} else {
					onBackPressed();
				}
			}
		});

		// Always load the user
		Logger.debug("ui_activity", "loadGallevexUser from MainActivity.onCreate()");
		// initMainContent and the menu update run only from this callback, after the user has
		// loaded; the lock is taken on the listener object, not the activity.
		GallevexUserStore.loadGallevexUser(new GallevexUserStore.OnDataLoadedListener<GallevexUser>() {
			@Override
			public void onDataLoaded(GallevexUser data) {
				synchronized(this) {
					MainActivityV2.this.initMainContent(savedInstanceState);
					navigationMenu.onUserInfoChanged(data);
				}
			}
		});

		this.locationHelper = new LocationPermissionChecker(this);
		this.locationHelper.check();

		// Battery optimization is checked only on a fresh start, not after recreation; onNewIntent
		// checks it for later intents.
		if(savedInstanceState == null) {
			checkBatteryOptimization(getIntent());
		}

		AnalyticsTracker a = new AnalyticsTracker(this);
		a.logScreenView("Main Activity", "MainActivityV2");
	}

	/**
	 * If no user exists it goes to login and stops. Otherwise it sets the Mapbox token, mirrors
	 * settings into preferences, registers for summary changes, logs user properties and the
	 * app-open event, builds the first fragments on a fresh start, and finally handles the launch
	 * intent.
	 */
	public final void initMainContent(final Bundle savedInstanceState) {
		if(redirectToLoginIfNeeded()) {
			return;
		}

		MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());

		saveGallevexSavePreferences();

		// increase this only on the first start and not on each screen rotation
		if(savedInstanceState == null) {
			RateUsPrefs.increaseAppLaunchCount(this);
		}

		GallevexData.setSummaryChangedListener(this);
		GallevexData.updateSummary();

		// Decodes the stored FMC.jpg image in the background, only when the FMCpic_ preference is
		// set.
		if(GallevexApplication.getBooleanPref("FMCpic_", false)) {
			new ImageUtils.ImageDecodeTask().execute(new String[]{new File(getFilesDir(), "FMC.jpg").getAbsolutePath()});
		}

		UserLocation.init(this);

		// log some user state
		this.getHelper().getAnalytics().setUserProperty("cms_registered", 1, this);
		this.getHelper().getAnalytics().setUserProperty("cms_plus", GallevexData.getGallevexUser().isGallevexProUser() ? 1 : 0, this);
		this.getHelper().getAnalytics().setUserProperty("pg_account", GallevexData.getGallevexUser().account_num, this);
		this.getHelper().getAnalytics().setUserProperty("cms_pg_premium", GallevexData.getGallevexUser().isGallevexProUser() ? "pro" : "none", this);

		// Permissions are logged as 1 or 0; the city falls back to "none" when there is no default
		// city or its name is empty.
		Bundle firebaseAppOpenBundle = new Bundle(5);
		firebaseAppOpenBundle.putInt("cms_plus", GallevexData.getGallevexUser().isGallevexProUser() ? 1 : 0);
		firebaseAppOpenBundle.putInt("pg_has_location_permission", (ContextCompat.checkSelfPermission(MainActivityV2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ? 1 : 0);
		firebaseAppOpenBundle.putInt("pg_has_location_bg_permission", (ContextCompat.checkSelfPermission(MainActivityV2.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) ? 1 : 0);
		firebaseAppOpenBundle.putString("pg_city", (GallevexData.getDefaultCity() != null && !TextUtils.isEmpty(GallevexData.getDefaultCity().name)) ? GallevexData.getDefaultCity().name : "none");

		// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
		// versions the flag is logged as granted.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			firebaseAppOpenBundle.putBoolean("pg_post_notifications", ContextCompat.checkSelfPermission(MainActivityV2.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
		} else {
			firebaseAppOpenBundle.putBoolean("pg_post_notifications", true);
		}
		FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.APP_OPEN, firebaseAppOpenBundle);

		// Fragments are built only on a fresh start; after recreation the restored stack is kept.
		// There are three cases: first login, forced payment on the map view, or just the map.
		if(savedInstanceState == null) {
			// First login: the map goes on the stack first. Users who are neither pro nor blocked
			// by debt then get an optional forced-payment form and the premium explanation. Next
			// comes the map-view forced-payment form unless it was dismissed, and
			// CongratulationsFragment is shown last.
			if(getIntent().getBooleanExtra("isFirstLogin", false)) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);

				if(!GallevexData.getGallevexUser().isGallevexProUser() && !GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
					if(GallevexData.getGallevexUser().forcePaymentAfterSubscribingToAnyParkPlus()) {
						Bundle forcedPaymentAfterSubscribingToAnyParkPlusUserArgs = new Bundle(1);
						forcedPaymentAfterSubscribingToAnyParkPlusUserArgs.putBoolean("EXTRA_AllowToBeDismissed", GallevexData.getGallevexUser().allowForcedPaymentViewAfterSubscribingToAnyParkPlusToBeDismissed());
						fragmentChanger.putFragmentOnStack(ConfigurePaymentFormFragment.class, forcedPaymentAfterSubscribingToAnyParkPlusUserArgs, null);
					}

					Bundle premiumExplanationFragmentArgs = PremiumExplanationFragment.getExtras("pgo_viewsource_firstLaunch", false);
					premiumExplanationFragmentArgs.putBoolean("pgo_premium_show_remind_later", true);
					premiumExplanationFragmentArgs.putBoolean("pgo_premium_showCloseButton", true);
					GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_FirstLaunch);
					fragmentChanger.putFragmentOnStack(PremiumExplanationFragment.class, premiumExplanationFragmentArgs, null);
				}

				if(GallevexData.getGallevexUser().forcePaymentOnMapView() && !wasForcePaymentViewDismissed()) {
					Bundle forcedPaymentesMapScreenUserArgs = new Bundle(1);
					forcedPaymentesMapScreenUserArgs.putBoolean("EXTRA_AllowToBeDismissed", GallevexData.getGallevexUser().allowForcedPaymentViewToBeDismissed());
					fragmentChanger.putFragmentOnStack(ConfigurePaymentFormFragment.class, forcedPaymentesMapScreenUserArgs, null);
				}
				fragmentChanger.showFragment(new CongratulationsFragment(), false);
			} else if(GallevexData.getGallevexUser().forcePaymentOnMapView() && !wasForcePaymentViewDismissed()) {
				ParkingMapFragment gallevex = new ParkingMapFragment();
				gallevex.setArguments(getIntent().getExtras());
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
				Fragment configurePaymentFragment = new ConfigurePaymentFormFragment();
				Bundle arguments = new Bundle(1);
				arguments.putBoolean("EXTRA_AllowToBeDismissed", GallevexData.getGallevexUser().allowForcedPaymentViewToBeDismissed());
				configurePaymentFragment.setArguments(arguments);
				fragmentChanger.showFragment(configurePaymentFragment, true);
			} else {
				Fragment fragment = new ParkingMapFragment();
				fragment.setArguments(getIntent().getExtras());
				fragmentChanger.showFragment(fragment, true);
			}
		}

		// The intent is handled on every creation, but first is true only on a fresh start, so
		// only then do deep links put the map underneath.
		handleIntent(getIntent(), savedInstanceState == null);
	}

	/**
	 * Mirrors server-side save settings into the default SharedPreferences. alertExtendParking
	 * reads reminderTimeGallevexSaveValue back from here. apply() writes asynchronously.
	 */
	public final void saveGallevexSavePreferences() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getString(R.string.gallevexSaveFirstRegionKey), GallevexData.getGallevexUser().getSettingValue("gallevex_save_first_region"));
		editor.putString(getString(R.string.gallevexSaveSecondRegionKey), GallevexData.getGallevexUser().getSettingValue("gallevex_save_second_region"));

		// GallevexSave reminder button state & value
		editor.putBoolean("reminderTimeGallevexSaveState", GallevexData.getGallevexUser().isGallevexSaveReminderOn());
		editor.putInt("reminderTimeGallevexSaveValue", GallevexData.getGallevexUser().getGallevexSaveTimeReminderValue());

		// GallevexSave button state
		editor.putBoolean("GallevexSaveState", GallevexData.getGallevexUser().isGallevexSaveOn());
		editor.apply();
	}

	@Override
	public void onStart() {
		super.onStart();
		serviceProvider.onStart();

		// Each return to the foreground checks for a user again and stops here if it redirects.
		if(redirectToLoginIfNeeded()) {
			return;
		}

		// A StartParkingFragment still found by tag when the activity starts again makes
		// popAllFragments clear the stack down to the bottom fragment.
		if(fragmentManager.findFragmentByTag(StartParkingFragment.class.getSimpleName()) != null) {
			popAllFragments();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		serviceProvider.onStop();

		// With a parked vehicle and notification permission: without fine location, a
		// you-are-parking notification is posted under id 1025 unless one with that id is already
		// active. With location granted, only a log line is written, which says the background
		// service shows the notification.
		if(GallevexData.getFirstParkedVehicle() != null
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				boolean bIsNotificationAlreadyShown = false;
				StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
				// Scans every active notification; a match on 1025 only sets the flag and the loop
				// goes on.
				for(StatusBarNotification notification : notifications) {
					if(notification.getId() == 1025) {
						bIsNotificationAlreadyShown = true;
					}
				}

				if(bIsNotificationAlreadyShown) {
					Logger.debug("ui_activity", "Already shows active parking notification ");
				} else {
					Logger.logPersistent("ui_activity", "Show active parking notification on app quit (no Location permission)");
					Notification notification = ParkingNotifications.getNotificationYouAreCurrentlyParking(getApplicationContext());
					// ParkingNotifications may return null, in which case nothing is posted.
					if(notification != null) {
						NotificationManagerCompat.from(this).notify(1025, notification);
					}
				}
			} else {
				Logger.debug("ui_activity", "Already shows active parking notification from BACKGROUND service");
			}
		} else {
			Logger.debug("ui_activity", "Notifications are NOT allowed.");
		}
	}

	/**
	 * Asks for an address, prefilled with the user's email with the cursor at its end, then mails
	 * the given sessions. The reply arrives in onServiceSuccess as SEND_SESSIONS_TO_EMAIL, which
	 * clears the loading dialog.
	 */
	@Override
	public void sendSessionToMail(final Integer... sessionIds) {
		View view = View.inflate(this, R.layout.dialog_send_session_to_mail, null);
		final EditText et_mail = (EditText) view.findViewById(R.id.et_mail);
		Button bt_send = (Button) view.findViewById(R.id.bt_send);

		et_mail.setText(GallevexData.getGallevexUser().email);
		et_mail.setSelection(et_mail.getText().length());

		final Dialog dialog = AlertUtil.getDecoratedDialog(this, R.string.parking_session, view, true, null, null);
		bt_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strEnteredEmail = et_mail.getText().toString();
				final String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
				Pattern pattern = Pattern.compile(emailPattern);
				Matcher matcher = pattern.matcher(strEnteredEmail);
				boolean isEmailOk = matcher.matches();
				if(!isEmailOk) {
					Toast.makeText(MainActivityV2.this, R.string.invalid_email, Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					MainActivityV2.this.setLoading(true);
					GallevexServices.sendSessionsToEmail(et_mail.getText().toString(), sessionIds, MainActivityV2.this);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Opening also highlights the current menu item before the drawer slides in.
	 */
	public void showNavigationMenu(boolean show) {
		if(show) {
			navigationMenu.selectCurrentItem();
			drawerLayout.openDrawer(Gravity.LEFT);
		} else {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
		Logger.debug("ui_activity", "showMeMenu: " + show);
	}

	public void setToolbarElevation() {
		toolbar.setElevation(CameraUtils.dpToPx(this, 4));
	}

	public void removeToolbarElevation() {
		if(toolbar != null) {
			toolbar.setElevation(0);
		}
	}

	/**
	 * Locking keeps the drawer closed and shows the back icon, which turns the toolbar's
	 * navigation click into a back press; unlocking restores the menu icon. Does nothing before
	 * the layout exists.
	 */
	public void setDrawerLock(boolean isLocked) {
		if(drawerLayout == null) {
			return;
		}

		if(isLocked) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			this.toolbar.setNavigationIcon(backIcon);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			this.toolbar.setNavigationIcon(menuIcon);
		}
	}

	public void setWasForcePaymentViewDismissed() {
		this.forcePaymentViewDismissed = true;
	}

	public boolean wasForcePaymentViewDismissed() {
		return this.forcePaymentViewDismissed;
	}

	/**
	 * Checked before showing dialogs from delayed callbacks.
	 */
	public boolean hasValidContext() {
		return !isFinishing() && !isDestroyed();
	}

	@Override
	public synchronized void setLoading(boolean isLoading) {
		this.setLoading(isLoading, getResources().getString(R.string.loading));
	}

	/**
	 * Showing is idempotent: if a loading dialog is already visible, no second one is created.
	 * Hiding dismisses it and nulls the field in finally, so the next call can still create a
	 * fresh dialog even if dismiss throws. While the activity is finishing, the dismiss is
	 * skipped. The keyboard is hidden in every case.
	 */
	public synchronized void setLoading(boolean isLoading, String message) {
		Logger.debug("ui_activity", "MainActivity.setLoading() isLoading=" + isLoading);
		hideKeyboard();
		if(isLoading) {
			if(loadingDialog != null && loadingDialog.isShowing()) {
				return;
			}
			loadingDialog = new ProgressDialog(MainActivityV2.this);
			loadingDialog.setMessage(message);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		} else {
			if(loadingDialog != null && !isFinishing()) {
				try {
					loadingDialog.dismiss();
				} finally {
					loadingDialog = null;
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {

			navigationMenu.selectCurrentItem();
			// The home button goes back only with more than one back stack entry; otherwise the
			// default handling runs. The menu item is highlighted in either case.
			if(fragmentManager.getBackStackEntryCount() > 1) {
				onBackPressed();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onPostCreate(savedInstanceState, persistentState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public FragmentChanger getFragmentChanger() {
		return fragmentChanger;
	}

	/**
	 * Acts only on intents carrying the pgo_p extra; a null intent is ignored.
	 */
	public final void checkBatteryOptimization(Intent intent) {
		if (intent == null || !intent.hasExtra("pgo_p")) return;

		new BatteryOptimizationHelper().requestBatteryOptimizationsOrOpenEditView(this);
	}

	/**
	 * A stop-parking action from the moving alert cancels notification 1026, opens the stop
	 * confirmation for the event's car and reports the action to the service; errors show a dialog
	 * while the activity is valid. After that, at most one of the following runs: the
	 * content-click report, the pending deep link, or the intent URI.
	 */
	public final void handleIntent(Intent intent, boolean first) {
		if("moving_alert_stop_parking".equals(intent.getAction())) {
			NotificationManagerCompat.from(this).cancel(1026);
			final MovingEvent event = (MovingEvent) intent.getParcelableExtra("moving_event");
			stopParking(event.getCarStatus(), new GallevexServices.ParsedServiceListener() {
				@Override
				public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
					if(hasValidContext()) {
						MessageDialogs.showErrorDialog(error, MainActivityV2.this);
					}
				}

				@Override
				public void onServiceSuccess(GallevexServices.Services id, List<? extends Parseable> item) {
				}
			});
			getServiceProvider().notifyMovingAlertAction(event, "moving_alert_stop_parking");
		}

		// Deep link data held by AppsFlyerHelper takes precedence over the intent URI and is
		// cleared after use, so it is handled only once.
		if("moving_alert_content_clicked".equals(intent.getAction())) {
			MovingEvent event = (MovingEvent) intent.getParcelableExtra("moving_event");
			getServiceProvider().notifyMovingAlertAction(event, "moving_alert_content_clicked");
		} else if(AppsFlyerHelper.getDeepLinkData() != null) {
			handleDeepLink(AppsFlyerHelper.getDeepLinkData(), first);
			AppsFlyerHelper.clearDeepLinkData();
		} else if(intent.getData() != null) {
			// The URI is turned into a DeepLinkHandler and handled. Its last path segment is also
			// looked up as a car name, so a URI ending in the name of a parked car opens the
			// extend dialog after any deep link fragment.
			Uri uri = intent.getData();
			new StringBuilder().append("checkUri: ").append(uri.toString());
			DeepLinkHandler d = new DeepLinkHandler();
			d.setFromUri(uri, this);
			handleDeepLink(d, first);

			CarStatus status = GallevexData.getCarByName(uri.getLastPathSegment());
			if(status != null && status.parked) {
				extendParking(status, null);
			}
		}
	}

	/**
	 * Checks the flags in a fixed order, acts on the first one set and returns true; it returns
	 * false for null or when no flag is set. For most flags, when first is true the map is stacked
	 * beneath the new fragment so back returns to it; washCarMap and promoCodeAdded never do this.
	 */
	public boolean handleDeepLink(DeepLinkHandler d, boolean first) {
		if(d == null) {
			return false;
		}

		if(d.startParking) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			// A city matches by name ignoring case, or by its name without special characters
			// compared exactly. The first match wins; with no match, params keep no city.
			StartParkingParams params = new StartParkingParams();
			List<City> cities = GallevexData.getCities();
			if(cities != null) {
				for(int i = 0; i < cities.size(); i++) {
					if(!TextUtils.isEmpty(cities.get(i).name) && (cities.get(i).name.equalsIgnoreCase(d.city) || cities.get(i).getNameWithoutSpecialCharacters().equals(d.city))) {
						params.setCity(cities.get(i));
						break;
					}
				}
			}
			optionallyShowPayFragment(params);
			return true;
		} else if(d.addVehicle) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Fragment addVehicleFragment = new VehicleFragment();
			addVehicleFragment.setArguments(new Bundle());
			fragmentChanger.showFragment(addVehicleFragment, true);
			return true;
		} else if(d.addCreditCard) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Fragment postPaidCreditCardFragment = new PostPaidCreditCardFragment();
			fragmentChanger.showFragment(postPaidCreditCardFragment, true);
			return true;
		} else if(d.topUpAccount) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Fragment prepaidPaymentFormFragment = new SelectPrepaidPaymentFormFragment();
			fragmentChanger.showFragment(prepaidPaymentFormFragment, true);
			return true;
		} else if(d.dcbActivation) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Fragment confirmPhoneBillFragment = new ConfirmPhoneBillFragment();
			fragmentChanger.showFragment(confirmPhoneBillFragment, true);
			return true;
		} else if(d.dcbActivationAnyParkPlus) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Bundle confirmPhoneBillFragmentArguments = new Bundle(1);
			confirmPhoneBillFragmentArguments.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
			Fragment confirmPhoneBillFragment = new ConfirmPhoneBillFragment();
			confirmPhoneBillFragment.setArguments(confirmPhoneBillFragmentArguments);
			fragmentChanger.showFragment(confirmPhoneBillFragment, true);
			return true;
		} else if(d.washCarMap) {
			// Stores map display type 1 before showing a new map fragment.
			AppPreferences.setMapDisplayType(1, this);
			ParkingMapFragment mapFragment = new ParkingMapFragment();
			fragmentChanger.showFragment(mapFragment, true);
			return true;
		} else if(d.washCarDetails) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			Fragment payForCarWashFragment = new PayForCarWashFragment();
			fragmentChanger.showFragment(payForCarWashFragment, true);
			return true;
		} else if(d.promoCodeAdded) {
			RedeemCodeDialog redeemCodeDialog = new RedeemCodeDialog();
			redeemCodeDialog.setCancelable(false);
			Bundle extras = new Bundle();
			extras.putString("pgo_extra_code", d.promoCode);
			redeemCodeDialog.setArguments(extras);
			redeemCodeDialog.show(getSupportFragmentManager(), "pgo_dialog_redeemCode");
			return true;
		} else if(d.goProPending) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			if(GallevexData.getGallevexUser().isGallevexProUser()) {
				CalleRixFragment calleRixFragment = new CalleRixFragment();
				fragmentChanger.showFragment(calleRixFragment, true);
			} else {
				PremiumExplanationFragment premiumExplanationFragment = new PremiumExplanationFragment();
				if(!TextUtils.isEmpty(d.campaignId)) {
					premiumExplanationFragment.setArguments(PremiumExplanationFragment.getExtras("pgo_viewsource_deeplink_gopro", false, d.campaignId));
				} else {
					premiumExplanationFragment.setArguments(PremiumExplanationFragment.getExtras("pgo_viewsource_deeplink_gopro", false));
				}
				GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Deeplink_GoPro);
				fragmentChanger.showFragment(premiumExplanationFragment, true);
			}

			return true;
		} else if(d.goToProPending) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			if(GallevexData.getGallevexUser().isGallevexProUser()) {
				CalleRixFragment calleRixFragment = new CalleRixFragment();
				fragmentChanger.showFragment(calleRixFragment, true);
			} else {
				PremiumExplanationFragment premiumExplanationFragment = new PremiumExplanationFragment();
				if(!TextUtils.isEmpty(d.campaignId)) {
					premiumExplanationFragment.setArguments(PremiumExplanationFragment.getExtras("pgo_viewsource_deeplink_gopro", false, d.campaignId));
				} else {
					premiumExplanationFragment.setArguments(PremiumExplanationFragment.getExtras("pgo_viewsource_deeplink_gopro", false));
				}
				GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Deeplink_GoToPro);
				fragmentChanger.showFragment(premiumExplanationFragment, true);
			}

			return true;
		} else if(d.proConfigured) {
			if(first) {
				fragmentChanger.putFragmentOnStack(ParkingMapFragment.class, getIntent().getExtras(), null);
			}
			CalleRixFragment calleRixFragment = new CalleRixFragment();
			fragmentChanger.showFragment(calleRixFragment, true);
			return true;
		}
		return false;
	}

	public void showToolbarLogo() {
		logoImage.setImageResource(R.drawable.pangoico);
		logoImage.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
	}

	public void showToolbarLogo(int resId) {
		logoImage.setImageResource(resId);
		logoImage.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
	}

	/**
	 * With titleText null nothing changes on screen, but the title is still logged; otherwise the
	 * title replaces the logo.
	 */
	public void setTitle(String title) {
		if(titleText != null) {
			titleText.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			titleText.setText(title);
		}
		Logger.debug("ui_activity", "Title changed: " + title);
	}

	@Override
	public void setTitle(int title) {
		// Resource id 0 becomes a null title.
		this.setTitle(title == 0 ? null : getString(title));
	}

	public void showShortSnackBar(String message) {
		Snackbar snackbar = Snackbar.make(findViewById(R.id.mainContainer), message, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	public void showCloseButton(boolean show) {
		this.closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setToolbarRightButtonVisibility(boolean visible) {
		this.toolbarRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setToolbarRightButtonText(int resId) {
		this.toolbarRightButtonText.setText(resId);
	}

	/**
	 * An empty or null text hides the label rather than showing a blank one.
	 */
	public void setToolbarRightButtonText(String text) {
		if(TextUtils.isEmpty(text)) {
			toolbarRightButtonText.setVisibility(View.GONE);
		} else {
			toolbarRightButtonText.setVisibility(View.VISIBLE);
			toolbarRightButtonText.setText(text);
		}
	}

	public void setToolbarRightButtonBackground(int resId) {
		this.toolbarRightButtonContainer.setBackgroundResource(resId);
	}

	public void setToolbarRightButtonOnClickListener(View.OnClickListener listener) {
		this.toolbarRightButton.setOnClickListener(listener);
	}

	/**
	 * Precedence: close an open drawer; else, if payViewPending, clear the stack to the bottom
	 * fragment; else let the top fragment consume the press or pop it; on an empty stack, use the
	 * double-press exit.
	 */
	@Override
	public void onBackPressed() {
		if(isDrawerOpen()) {
			showNavigationMenu(false);
		} else if(payViewPending) {
			popAllFragments();
		} else {
			if(getFragmentChanger().getBackStackEntryCount() > 0) {
				Fragment currentFragment = getFragmentChanger().getCurrentFragment();
				if(currentFragment instanceof PostPaidCreditCardFragment) {
					GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.ADD_PAYMENT, "Back", null);
				}
				if(currentFragment instanceof BackPressHandler) {
					BackPressHandler backPressHandler = (BackPressHandler) currentFragment;
					boolean consumed = backPressHandler.onBackPressed();
					if(!consumed) {
						getFragmentChanger().popFragment();
						hideKeyboard();
					}
				} else {
					getFragmentChanger().popFragment();
					hideKeyboard();
				}
			} else {
				// Double press: the first press sets exitPending and posts quitConfirmRunnable for
				// 500 ms, and a second press within that time removes it and finishes. With no
				// second press, the runnable clears the flag and asks for confirmation.
				handler.removeCallbacks(quitConfirmRunnable);
				if(exitPending) {
					finish();
				} else {
					exitPending = true;
					handler.postDelayed(quitConfirmRunnable, 500L);
				}
			}
		}
	}

	/**
	 * Pops synchronously until one entry remains, so 4 entries take 3 pops. It also clears
	 * payViewPending, restores the menu icon and focus, closes the drawer and hides the keyboard.
	 */
	public void popAllFragments() {
		Logger.debug("ui_activity", "MainActivity.popAllFragments()");
		payViewPending = false;
		while(fragmentManager.getBackStackEntryCount() > 1) { //removing all except the bottom fragment
			fragmentManager.popBackStackImmediate();
		}
		toolbar.setNavigationIcon(menuIcon);
		setFocusEnabled(true);
		showNavigationMenu(false);
		hideKeyboard();
	}

	@Override
	public void hideKeyboard() {
		// Needs a focused view for its window token; with none, nothing happens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if(v == null) {
			return;
		}
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onUserInfoChanged(GallevexUser user) {
		navigationMenu.onUserInfoChanged(user);
	}

	/**
	 * With no user, starts login carrying the current intent's data, finishes this activity and
	 * returns true; callers must then stop their own work.
	 */
	public final boolean redirectToLoginIfNeeded() {
		if(GallevexData.getGallevexUser() == null) {
			Intent intent = new Intent(this, LoginActivityV2.class);
			intent.setData(getIntent().getData());
			startActivity(intent);
			finish();

			return true;
		}

		return false;
	}

	/**
	 * Later intents are handled with first true, so deep links put the map underneath again, and
	 * they may trigger the battery optimization request.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent, true);
		checkBatteryOptimization(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onResume()");
		if(redirectToLoginIfNeeded()) {
			return;
		}
		// An empty Mapbox token is recorded as an exception and set again.
		if(TextUtils.isEmpty(MapboxOptions.getAccessToken())) {
			FirebaseCrashlytics.getInstance().recordException(new Exception("Got empty MapBox access token, reset"));
			MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
		}
		// These listeners are removed in onPause, so they are active only while the activity is
		// resumed.
		GallevexData.addUserInfoChangedListener(this);
		GallevexApplication.addAvatarChangedListener(this);
		if(RateUsPrefs.canShowRateUsDialog(this)) {
			AlertUtil.showRateUsDialog(this);
		}

		// Queued actions run from a copy, since removing from the set while iterating over it
		// would throw; each one is removed after it runs.
		if(!resumeActions.isEmpty() && hasValidContext()) {
			final ArrayList<Runnable> actions = new ArrayList<>(resumeActions);
			for(Runnable action : actions) {
				action.run();
				resumeActions.remove(action);
			}
		}
	}

	public void showAlertToQuitApp() {
		AlertUtil.createCustomDialog(MainActivityV2.this, R.string.app_name, R.string.exit_text, true, R.string.yes, R.string.not, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}

		}).show();
	}

	/**
	 * Picks one of four messages: 1 + nextInt(4) gives 1 to 4, and for 3 the _PRICE_ placeholder
	 * is replaced by the user's save service price. The button opens the premium explanation.
	 */
	public final void showGallevexSaveAd() {
		GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.SHOW_GALLEVEX_SAVE_AD);
		Random random = new Random();
		int textIndex = 1 + random.nextInt(4);
		String message = this.getResources().getString(R.string.many_cars_are_moved);
		switch(textIndex) {
			case 1:
				message = this.getResources().getString(R.string.many_cars_are_moved);
				break;
			case 2:
				message = this.getResources().getString(R.string.you_can_save);
				break;
			case 3:
				message = this.getResources().getString(R.string.save_time_from_alerting).replace("_PRICE_", String.valueOf(GallevexData.getGallevexUser().getGallevexSaveServicePrice()));
				break;
			case 4:
				message = this.getResources().getString(R.string.know_about_moved_car);
				break;
		}
		Dialog decoratedDialog = AlertUtil.getDecoratedDialog(MainActivityV2.this, Gravity.LEFT, R.string.need_time_to_move_messgae, message, false, R.string.button_switch_premium, null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GeneralAnalytics.traceMixPanelAndAppFlyer(MainActivityV2.this, GeneralAnalytics.AnalyticsEvent.CLICKED_ON_A_AD);
				MainActivityV2.this.addFragment(new PremiumExplanationFragment());
				dialog.cancel();
			}
		}, null, true);
		decoratedDialog.show();

	}

	/**
	 * Unregisters the listeners added in onResume and saves the user before the base pause runs.
	 */
	@Override
	public void onPause() {
		Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onPause()");
		GallevexApplication.removeAvatarChangedListener(this);
		GallevexData.removeUserInfoChangedListener(this);
		GallevexUserStore.saveGallevexUser();

		super.onPause();
	}

	/**
	 * With no URI in the result, the image is read from temp.jpg in the external files directory;
	 * otherwise from the returned URI. It is copied to the avatar file with loading shown during
	 * the copy. Success reloads the avatar and failure shows a toast. Nothing happens while
	 * finishing.
	 */
	public final void uploadAvatar(Intent data) {
		if(!isFinishing()) {
			Uri capturedImageUri;
			if(data == null || data.getData() == null) {
				File capturedImageFile = new File(this.getExternalFilesDir(null), "temp.jpg");
				capturedImageUri = Uri.fromFile(capturedImageFile);
			} else {
				capturedImageUri = data.getData();
			}
			File destinationFile = new File(getFilesDir(), PermissionUtils.getAvatarFileName());

			ImageUtils.CopyFileTask copyFileTask = new ImageUtils.CopyFileTask(capturedImageUri, destinationFile) {
				@Override
				public void onPreExecute() {
					MainActivityV2.this.setLoading(true);
				}

				@Override
				public void onPostExecute(Boolean result) {
					MainActivityV2.this.setLoading(false);
					if(!result) {
						Toast.makeText(GallevexApplication.instance, R.string.error_save_processing_image, Toast.LENGTH_SHORT).show();
					} else {
						GallevexApplication.loadAvatar();
						GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Add_Picture", null);
					}
				}
			};
			copyFileTask.execute(new Uri[0]);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 102 with a grant opens ScanActivity for result 103. Code 1 returns without calling
		// super, and other codes go to super.
		if(requestCode == 102 && grantResults != null && grantResults.length > 0) {
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startActivityForResult(new Intent(this, ScanActivity.class), 103);
			}
		} else if(requestCode != 1) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onClick(View v) {
		// Logs the title of a tapped row or the text of a tapped text view; other views are not
		// logged.
		if(v instanceof GallevexRow) {
			Logger.logPersistent("ui_activity", ((GallevexRow) v).getTitle());
		} else if(v instanceof TextView) {
			if(!TextUtils.isEmpty(((TextView) v).getText())) {
				Logger.logPersistent("ui_activity", ((TextView) v).getText().toString());
			} else {
				Logger.logPersistent("ui_activity", "TextView");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		navigationMenu.onDestroy();
		// Clears the temporary data in GallevexData when the activity is destroyed.
		GallevexData.clearTempData();
		Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onDestroy()");
	}

	public final boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(Gravity.LEFT);
	}

	public AnalyticsManager getHelper() {
		return AnalyticsManager.getInstance();
	}

	@Override
	public void onSummaryChanged(AccountSummary summary) {
		updateAccountSummary(summary);
	}

	public final void updateAccountSummary(AccountSummary summary) {
		if(summary != null) {
			navigationMenu.updateAccountSummary(summary);
		}
	}

	@Override
	public void addFragment(Fragment fragment) {
		// Skips the add when the top back stack entry carries the fragment's simple class name:
		// adding a VehicleFragment over a VehicleFragment entry only closes the drawer. Otherwise
		// it shows the fragment, closes the drawer and hides the keyboard.
		String fragmentClassName = fragment.getClass().getSimpleName();

		int entries = fragmentManager.getBackStackEntryCount();
		if(entries > 0) {
			String lastTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
			if(lastTag.equals(fragmentClassName)) {
				showNavigationMenu(false);
				return;
			}
		}
		fragmentChanger.showFragment(fragment, true);
		showNavigationMenu(false);
		hideKeyboard();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1234 with RESULT_OK uploads the avatar; every result is also passed to the
		// location helper.
		if(resultCode == Activity.RESULT_OK && requestCode == 1234) {
			uploadAvatar(data);
		}

		locationHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void resolveCodeError(int errorCode) {
		// Shows the resolution dialog for the error, with request code 9000.
		ResolutionDialogs.showErrorDialog(this, errorCode, 9000);
	}

	/**
	 * Blocks or allows focus for the descendants of the top fragment's view; only a ViewGroup root
	 * is changed.
	 */
	public final void setFocusEnabled(boolean focusEnabled) {
		if(fragmentManager.getBackStackEntryCount() > 0) {
			Fragment topFragment = getTopFragment();
			if(topFragment.getView() instanceof ViewGroup) {
				((ViewGroup) topFragment.getView()).setDescendantFocusability(focusEnabled ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
		}
	}

	@Override
	public void onAvatarChanged(Bitmap bitmap) {
	}

	/**
	 * Sends the start request with this activity and the caller's listener. A third, local
	 * listener is passed only when the car is not yet parked, so it runs for a new start but not
	 * for an extension.
	 */
	public void startParking(final CarStatus status, final int cityId, final Object spaceOrZone, final int zoneId,
							 final ParkingType parkingType, final GallevexServices.ParsedServiceListener listener) {
		GallevexServices.startParking(getResources().getString(R.string.app_name), status.car_no, cityId, spaceOrZone,
				zoneId, parkingType, this, listener,
				status.parked ? null : new GallevexServices.ParsedServiceListener() { // notify service locally if you start parking

					@Override
					public void onServiceSuccess(GallevexServices.Services id, List<? extends Parseable> item) {
						if(item == null) {
							return;
						}
						if(GallevexData.getGallevexUser().isGallevexSaveVisible() && GallevexData.getGallevexUser().getSettingValue("gallevex_save_opt_in").equals("1")) { // user's Gallevex Save enabled
							if(GallevexData.getGallevexUser().getSettingValue("gallevex_save_alert_car_moved").equals("1")) {
							}
						}

						// The first item is the car. If it is parked and a location is known, the
						// spot is stored; then the background service is told of the new status
						// and the start is logged.
						CarStatus carStatus = (CarStatus) item.get(0);

						if(carStatus.parked && UserLocation.hasCurrentLocation()) {
							LatLng currentPoint = UserLocation.currentPoint;
							AppPreferences.ParkingLocationStore.addParkingLocation(MainActivityV2.this, new VehicleLocation(carStatus, currentPoint));
						}
						getServiceProvider().notifyCarStatusChanged((List) item);
						GeneralAnalytics.traceMixPanelAndAppFlyer(MainActivityV2.this, GeneralAnalytics.AnalyticsEvent.START_PARKING);
					}

					@Override
					public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
					}
				});
	}

	/**
	 * Fetches the zone message first with loading shown, then opens the confirmation dialog. A
	 * timeout error only clears loading; other errors go to onServiceError, which clears loading
	 * and shows the error.
	 */
	@Override
	public void startParkingWithMessage(final CarStatus status, final int cityId, final String zoneGroupID, final Object spaceNumber,
										final String zoneName, final int zoneId, final ParkingType parkingType,
										final GallevexServices.ParsedServiceListener listener) {
		setLoading(true);
		GallevexServices.getMessageForZone(getResources().getString(R.string.app_name), status.car_no, cityId,
				spaceNumber, zoneId, new GallevexServices.RawServiceListener() {
					@Override
					public void onServiceSuccess(GallevexServices.Services id, String result) {
						MainActivityV2.this.setLoading(false);
						MainActivityV2.this.showParkingConfirmDialog(result, zoneName, status, cityId, zoneGroupID, spaceNumber, zoneId, parkingType,
								listener);
					}

					@Override
					public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
						if(!error.getErrorType().equals("TimeoutError")) {
							MainActivityV2.this.onServiceError(id, error);
						} else {
							MainActivityV2.this.setLoading(false);
						}
					}
				});
	}

	/**
	 * Parked cars get the extend title and button, others the park ones, and a cancel is tracked.
	 * Confirming dismisses the dialog, shows loading and calls startParking, whose result clears
	 * loading through this activity's service callbacks.
	 */
	public final void showParkingConfirmDialog(String message, String zoneName, final CarStatus status, final int cityId,
										  String zoneGroupID, final Object spaceNumber, final int zoneId,
										  final ParkingType parkingType, final GallevexServices.ParsedServiceListener listener) {
		boolean parked = status.parked;
		// Quotes are stripped and the <zone> and <vehicle> placeholders are filled with the zone
		// name and the vehicle's long description.
		message = ParkingTypeUtils.stripQuotes(message).replace("<zone>", zoneName).replace("<vehicle>", status.getLongDescription());
		final View view = View.inflate(this, R.layout.dialog_park_confirm, null);
		TextView carNo = ((TextView) view.findViewById(R.id.tv_carNo));
		carNo.setText(status.getLongDescription());
		TextView spaceLabel = ((TextView) view.findViewById(R.id.tv_space));
		spaceLabel.setText(zoneGroupID + "\n" + zoneName);
		TextView oMessage = ((TextView) view.findViewById(R.id.tv_message));
		oMessage.setText(message);
		TextView parkButton = ((TextView) view.findViewById(R.id.tv_parkButton));
		parkButton.setText(parked ? R.string.button_extend_parking : R.string.button_park);
		TextView cancelButton = ((TextView) view.findViewById(R.id.tv_cancelButton));
		cancelButton.setText(R.string.not);

		final Dialog dialog = AlertUtil.getDecoratedDialog(this, parked ? R.string.dialog_park_confirm_extend_title : R.string.dialog_park_confirm_title, view, false, null, null, null, null, null, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Cancel_Parking", null);
			}
		});

		// hide the divider
		dialog.findViewById(R.id.topPanelDivider).setVisibility(View.GONE);

		view.findViewById(R.id.tv_parkButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vs) {
				dialog.dismiss();
				MainActivityV2.this.setLoading(true);
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Confirm_Parking", null);
				MainActivityV2.this.startParking(status, cityId, spaceNumber, zoneId, parkingType, listener);
			}
		});

		view.findViewById(R.id.tv_cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public void extendParking(CarStatus status, GallevexServices.ParsedServiceListener listener) {
		// Uses the space number when one is set, otherwise the zone id boxed as an Integer.
		extendParking(status, ((TextUtils.isEmpty(status.location.space_number)) ? Integer.valueOf(status.location.zoneId) : status.location.space_number), status.location.cityId, listener);
	}

	public void extendParking(CarStatus status, Object spaceNumber, int cityId, GallevexServices.ParsedServiceListener listener) {
		// Shows ExtendParkingDialogFragment for the given car.
		ExtendParkingDialogFragment.show(getSupportFragmentManager(), status);
	}

	/**
	 * Asks before stopping. Confirming shows loading and sends the stop request with this activity
	 * and the given listener; cancelling is only tracked. Pretime parking picks one of three
	 * messages, other parking shows the vehicle and its space or zone.
	 */
	public void stopParking(final CarStatus status, final GallevexServices.ParsedServiceListener parkedServiceListener) {
		GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking", null);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivityV2.this.setLoading(true);
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking_Confirmation", "OK");
				GallevexServices.stopParking(status.car_no, MainActivityV2.this, parkedServiceListener);
			}
		};

		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking_Confirmation", "Cancel");
			}
		};

		// Zone id in knownTypeIds gives the pretime zone message with the zone name; otherwise a
		// space number gives the space message with that number; otherwise the zone message with
		// the zone name. Format arguments are car number, zone or space, then city.
		if(Zone.isPretime(status.parkingType)) {
			boolean improvedPretimeStyle = GallevexData.knownTypeIds.contains(status.location.zoneId) || !TextUtils.isEmpty(status.location.space_number);
			int messageId;
			String zoneOrSpace;
			if(GallevexData.knownTypeIds.contains(status.location.zoneId)) {
				messageId = R.string.you_exit_pretime_zone_message;
				zoneOrSpace = "" + status.location.zoneName;
			} else {
				messageId = improvedPretimeStyle ? R.string.you_exit_space_message : R.string.you_exit_zone_message;
				zoneOrSpace = improvedPretimeStyle ? status.location.space_number : ("" + status.location.zoneName);
			}
			Dialog dialog = AlertUtil.getDecoratedDialog(this, Gravity.START, R.string.stop_parking_button_title, String.format(this.getString(messageId), status.car_no, zoneOrSpace, status.location.cityName), false, this.getString(R.string.button_stop_parking), this.getString(R.string.not), listener, null, cancelListener, false);
			dialog.findViewById(R.id.topPanelDivider).setVisibility(View.GONE);
			dialog.show();
		} else {
			String spaceName = (TextUtils.isEmpty(status.location.space_number)) ? status.location.zoneName : status.location.space_number;
			Dialog dialog = AlertUtil.getDecoratedDialog(this, Gravity.START, R.string.stop_parking_button_title, String.format(this.getString(R.string.alert_stop_parking_message), status.getLongDescription(), spaceName), false, this.getString(R.string.button_stop_parking), this.getString(R.string.not), listener, null, cancelListener, false);
			dialog.findViewById(R.id.topPanelDivider).setVisibility(View.GONE);
			dialog.show();
		}
	}

	/**
	 * Only one extend alert at a time; the previous one is dismissed first and any failure is
	 * logged. The price comes from the value stored by saveGallevexSavePreferences, 0 when it is
	 * missing.
	 */
	public void alertExtendParking(final CarStatus status, boolean showGallevexSave) {
		// Closes the drawer first. With showGallevexSave the reminder message shows the saved
		// price; otherwise the expiry message is used.
		showNavigationMenu(false);
		String title = this.getResources().getString(R.string.app_name);
		String message = "";
		if(showGallevexSave) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			int priceToGallevex = preferences.getInt("reminderTimeGallevexSaveValue", 0);
			message = this.getString(R.string.want_gallevex_save_to_reminder).replace("_PRICE_", String.valueOf(priceToGallevex));
		} else {
			message = this.getResources().getString(R.string.parking_about_to_expire);
		}

		if(extendParkingDialog != null) {
			try {
				// clear the old dialog, create the new one
				extendParkingDialog.dismiss();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Extend dismisses this dialog and opens the extend dialog; ignore only closes it.
		extendParkingDialog = AlertUtil.getDecoratedDialog(MainActivityV2.this, Gravity.CENTER_HORIZONTAL, title, message, false, R.string.extend, R.string.ignore, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivityV2.this.extendParking(status, null);
			}
		}, null, false);
		extendParkingDialog.show();
	}

	/**
	 * Runs at once when resumed; otherwise queues the runnable for onResume. Remove-then-add keeps
	 * a single entry per equal Runnable.
	 */
	public void executeOnResumeAction(Runnable runnable) {
		if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			runnable.run();
		} else {
			resumeActions.remove(runnable);
			resumeActions.add(runnable);
		}
	}

	public void optionallyShowPayFragment() {
		optionallyShowPayFragment(new StartParkingParams());
	}

	/**
	 * Without vehicles, shows the add-vehicle form in wizard mode and leaves payViewPending set,
	 * so back clears the stack. With vehicles, clears the flag and shows StartParkingFragment with
	 * the params through its FragmentRequest holder.
	 */
	public void optionallyShowPayFragment(StartParkingParams params) {
		payViewPending = true;
		if(GallevexData.getGallevexUser().carsStatus.isEmpty()) {
			Logger.warn("ui_activity", "Show Add vehicle");
			Fragment addVehicleFragment = new VehicleFragment();
			Bundle arguments = new Bundle(1);
			arguments.putBoolean("payWizard", true);
			addVehicleFragment.setArguments(arguments);
			addFragment(addVehicleFragment);
		} else {
			Logger.warn("ui_activity", "Show Pay view");
			payViewPending = false;
			FragmentRequest holder = getFragmentChanger().getHolder(StartParkingFragment.class);
			holder.register(new FragmentResultListener<ParkingStatus>() {
				@Override
				public void onFragmentResult(ParkingStatus status) {
				}
			});
			holder.show(params);
		}
	}

	@Override
	public void onServiceError(GallevexServices.Services id, GallevexServiceError error) {
		// Failed parking changes refetch GET_PARKING to resync the state. Coupon errors return
		// silently and leave loading as it is. Otherwise, while the activity is valid, loading is
		// cleared and the error message shown.
		switch(id) {
			case PUT_STOP_PARKING_SPACE:
			case PUT_EXTEND_PARKING:
			case PUT_START_PARKING_SPACE:
			case PUT_START_PARKING_MESSAGE: {
				GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING, null, this, GallevexUser.class);
				break;
			}
			case GET_COUPONS:
				return;
			default:
				break;
		}
		if(hasValidContext()) {
			setLoading(false);
			MessageDialogs.showErrorDialog(error.getErrorMessage(), this);
		}
	}

	@Override
	public void onServiceSuccess(GallevexServices.Services id, List<? extends Parseable> result) {
		// Loading is cleared before the finishing check. A null result needs no parsing, but a
		// stop with no result still refetches parking.
		setLoading(false);

		if(isFinishing()) {
			return;
		}
		if(result == null) {
			if(id == GallevexServices.Services.PUT_STOP_PARKING_SPACE) {
				GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING, null, this, GallevexUser.class);
			}
			return;
		}

		switch(id) {
			case PUT_STOP_PARKING_SPACE:
			case PUT_EXTEND_PARKING:
			case PUT_START_PARKING_SPACE: {
				// Stores the returned car. A stop saves the seven-minute flag synchronously with
				// commit, updates reminders, shows parking details and refreshes the summary. A
				// start counts the parking, refreshes the summary and shows the save ad when
				// exactly one item came back and the opt-in setting is "0". An extension only
				// stores the car.
				CarStatus status = (CarStatus) result.get(0);
				GallevexData.putVehicle(status);
				if(id == GallevexServices.Services.PUT_STOP_PARKING_SPACE) {
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("SevenMinutesState", status.is7MinLocalAlertEnabled()).commit();
					ReminderScheduler.updateReminders();
					ParkingDetailsDialog parkingDetailsDialog = new ParkingDetailsDialog();
					Bundle arguments = new Bundle(2);
					arguments.putSerializable("ParkingDetailsDialogFragment.EXTRA_CarStatus", status);
					arguments.putBoolean("ParkingDetailsDialogFragment.EXTRA_ShowRateUsOptionally", true);
					parkingDetailsDialog.setArguments(arguments);
					parkingDetailsDialog.show(getSupportFragmentManager(), "pgo_d_h");
					GallevexData.updateSummary();
					GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.FINISH_PARKING);
					break;
				}
				if(id == GallevexServices.Services.PUT_START_PARKING_SPACE) {
					RateUsPrefs.increaseParkingCount(this);
					GallevexData.updateSummary();
					if(result.size() == 1 && GallevexData.getGallevexUser().isGallevexSaveVisible() && GallevexData.getGallevexUser().getSettingValue("gallevex_save_opt_in").equals("0")) {
						showGallevexSaveAd();
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onServiceSuccess(GallevexServices.Services id, String result) {
		setLoading(false);

		if(isFinishing()) {
			return;
		}
		if(result == null) {
			return;
		}

		// Shows the validation code in a message dialog and the session mail reply in a dialog,
		// and parses favorite coupons as a JSON array; a parse failure is logged and ignored.
		switch(id) {
			case GET_VALIDATION_CODE: {
				MessageDialogs.showMessageDialog(getString(R.string.validation_code_tit), result, MainActivityV2.this);
				break;
			}
			case SEND_SESSIONS_TO_EMAIL: {
				AlertUtil.getDecoratedDialog(this, Gravity.CENTER_HORIZONTAL, R.string.parking_session, result, true, R.string.ok, null, null, null, false).show();
				break;
			}
			case GET_FAVORITES_COUPONS: {
				try {
					JSONArray favoritesCouponsArray = new JSONArray(result);
					FavoritesManager.setFavorites(favoritesCouponsArray);
				} catch(Exception e) {
					Logger.logException(e);
				}
				break;
			}
			default:
				break;
		}
	}

}
