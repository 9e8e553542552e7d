/*
 * Shows the signed-in user's account screen and lets the user edit it. getChildView inflates the
 * layout, wires the click handlers and sets the premium, business and debt views from the user
 * held by GallevexData. bindUser then fills the fields, and it runs again when view state is
 * restored and on each user-info change notification. Saving checks the three editable fields and
 * calls updateUserInfo with this fragment as the listener; onServiceSuccess stores the returned
 * user and pops the screen. onAttach requires the host activity to be a FragmentHost, which
 * handles the loading state and pushes the payment screens.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.fragments.FragmentHost;
import app.ui.fragments.BaseFragment;
import app.session.GallevexData;
import app.session.AvatarListener;
import app.session.RateUsPrefs;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.driver.VehicleFragment;
import app.ui.AlertUtil;
import app.ui.MessageDialogs;
import app.ui.ImageUtils;
import crash.CrashReporter;
import app.config.MapBoxConfig;
import app.payment.DebtDialogFragment;
import app.dialogs.HeatmapLegendDialog;
import app.dialogs.RemoveAccountDialogFragment;
import app.ui.account.BusinessDetailsFragment;
import app.ui.account.CreateBusinessAccountFragment;
import app.ui.account.SwitchAccountFragment;
import callerix.PremiumExplanationFragment;

import com.google.android.material.snackbar.Snackbar;
import com.gallevex.fragments.ParkingAvailabilitySettingsFragment;
import com.gallevex.fragments.payment.SelectPostpaidPaymentFormFragment;
import com.gallevex.fragments.payment.SelectPrepaidPaymentFormFragment;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.view.AccountDebtInfoView;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Setting;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.rows.GallevexRow;
import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;
import com.belnenor.pangousa.utils.GallevexServices;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Tags the class with screen index 2, which can be read at runtime through the ScreenIndex
 * annotation.
 */
@ScreenIndex(2)
public class AccountFragment extends BaseFragment implements View.OnClickListener, GallevexData.UserInfoListener, GallevexServices.ParsedServiceListener, AvatarListener {
    public TextView contactLabel;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText phoneField;
    public Button prepaidButton;
    public GallevexRow accountTypeRow;
    public Switch accountTypeSwitch;
    public Button paymentInfoButton;
    public ImageView avatarView;
    public Button createBusinessButton;
    public Button manageBusinessButton;
    public Button switchAccountButton;
    public Button unsubscribeButton;
    public Button subscribeButton;
    public GallevexToggleableRow reminderRow;
    public AccountDebtInfoView debtInfoView;
    /**
     * Read from the EXTRA_LockDrawer argument in onCreate and applied in both onViewCreated and
     * onResume, so the lock is set again each time the screen comes back to the foreground.
     */
    public boolean lockDrawer;
    public TextView infoText;
    public TextView pendingCancellationText;
    public LabeledSpinner<ParkingAvailabilitySettingsFragment.HeatMapColor> heatMapSpinner;
    public Button heatMapButton;
    public TextView businessInfoText;
    /**
     * Assigned in onAttach from the context; the save, payment and prepaid paths use it without a
     * null check, so they rely on the fragment being attached.
     */
    public FragmentHost host;

    /**
     * Obtained in onActivityCreated from the fragment changer, keyed by VehicleFragment, with a
     * listener registered for Boolean results.
     */
    public FragmentRequest<Bundle, Boolean> resultHolder;


    /**
     * Unsubscribing takes two steps: an analytics event for the question, then a confirmation
     * dialog. The services update is sent only from the positive button; the negative button just
     * records a cancel event.
     */
    public final View.OnClickListener unsubscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_UnsubscribeQuestion);

            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.unsubscribe_title))
                    .setMessage(R.string.unsubscribe_explanation)
                    .setPositiveButton(R.string.unsubscribe_confirmed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_UnsubscribeConfirmed);
                            // The reply goes to this inline listener, not to the fragment, so the
                            // PUT_UPDATE_USER_DETAILS switch in onServiceSuccess below is not
                            // involved in unsubscribing.
                            GallevexServices.updateAdditionalServices(3, Integer.parseInt("0"), new GallevexServices.ParsedServiceListener() {

                                @Override
                                public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                    // The reply arrives later and may outlive the screen, so the
                                    // error dialog is shown only when hasValidContext passes.
                                    if (hasValidContext()) {
                                        MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());
                                    }
                                }

                                @Override
                                public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
                                    if (hasValidContext()) {
                                        // The snackbar is anchored to the account_fragment view,
                                        // looked up through the activity rather than this
                                        // fragment's own view.
                                        Snackbar.make(getActivity().findViewById(R.id.account_fragment), getString(R.string.unsubscribe_success_message), Snackbar.LENGTH_SHORT).show();
                                        // The pending state is shown locally without reloading the
                                        // user, and disabling the button stops a second request
                                        // from this view; a later updateVisibility call sets the
                                        // text again from the stored user.
                                        pendingCancellationText.setVisibility(View.VISIBLE);

                                        unsubscribeButton.setEnabled(false);
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_UnsubscribeCanceled);
                        }
                    })
                    .show();
        }
    };

    /**
     * Records where the subscribe action came from, then pushes the premium explanation screen
     * with the account view-source tag passed as its arguments.
     */
    public final View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Account);

            Fragment fragment = new PremiumExplanationFragment();
            fragment.setArguments(PremiumExplanationFragment.getExtras("pgo_viewsource_account"));
            getFragmentChanger().showFragment(fragment, true);
        }
    };

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);

        debtInfoView = v.findViewById(R.id.view_debt_info);
        firstNameField = v.findViewById(R.id.first_name_field);
        lastNameField = v.findViewById(R.id.last_name_field);
        emailField = v.findViewById(R.id.email_field);
        phoneField = v.findViewById(R.id.phone_field);

        prepaidButton = v.findViewById(R.id.prepaid_button);
        paymentInfoButton = v.findViewById(R.id.payment_button);
        reminderRow = v.findViewById(R.id.reminder);
        accountTypeRow = v.findViewById(R.id.account_type_row);
        accountTypeSwitch = v.findViewById(R.id.account_type_switch);
        avatarView = v.findViewById(R.id.user_avatar);
        createBusinessButton = v.findViewById(R.id.create_business_button);
        manageBusinessButton = v.findViewById(R.id.manage_business_button);
        switchAccountButton = v.findViewById(R.id.switch_account_button);
        heatMapButton = v.findViewById(R.id.btn_view_legend);
        contactLabel = v.findViewById(R.id.contact_label);

        reminderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reminderRow.isChecked()) {
                } else {
                }
            }
        });

        // Each business button pushes a new screen through the fragment changer; updateVisibility
        // decides whether each one is enabled or shown.
        createBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().showFragment(new CreateBusinessAccountFragment(), true);
            }
        });

        manageBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().showFragment(new BusinessDetailsFragment(), true);
            }
        });

        switchAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().showFragment(new SwitchAccountFragment(), true);
            }
        });

        heatMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeatmapLegendDialog heatmapLegendDialog = new HeatmapLegendDialog();

                // The bundle is sized for its two entries: the current all-parking heat map style
                // from MapBoxConfig and a don't-show-again flag that is always false here.
                Bundle arguments = new Bundle(2);
                arguments.putInt(HeatmapLegendDialog.heatMapStyleKey, MapBoxConfig.getHeatMapAllParkingStyle(getActivity()));
                arguments.putBoolean(HeatmapLegendDialog.dontShowAgainKey, false);

                heatmapLegendDialog.setArguments(arguments);

                // The legend is shown on the parent fragment manager under the pgo_d_m tag.
                heatmapLegendDialog.show(getParentFragmentManager(), "pgo_d_m");

            }
        });

        // The reminder row is checked and made visible only when the user may see the reminder
        // service and hasReminderService equals 1; otherwise the row keeps its layout defaults.
        if (GallevexData.getGallevexUser().isReminderServiceVisible() && GallevexData.getGallevexUser().hasReminderService == 1) {
            reminderRow.setChecked(true);
            reminderRow.setVisibility(View.VISIBLE);
        }
        avatarView.setOnClickListener(this);
        paymentInfoButton.setOnClickListener(this);
        v.findViewById(R.id.sign_out_button).setOnClickListener(this);
        v.findViewById(R.id.save_button).setOnClickListener(this);
        // Phone and account type are for display only; save sends just the first name, last name
        // and email.
        phoneField.setEnabled(false);
        accountTypeRow.setEditable(false);
        accountTypeSwitch.setEnabled(false);

        unsubscribeButton = v.findViewById(R.id.btn_un_subscribe);
        unsubscribeButton.setOnClickListener(unsubscribeClickListener);
        // Unsubscribe is shown to premium users who are not on trial and stays disabled while a
        // cancellation is pending. Subscribe is shown whenever the user is not premium.
        unsubscribeButton.setEnabled(!GallevexData.getGallevexUser().isGallevexProPendingCancellationUser());
        unsubscribeButton.setVisibility(GallevexData.getGallevexUser().isGallevexProUser() && !GallevexData.getGallevexUser().isGallevexProTrialUser() ? View.VISIBLE : View.GONE);

        subscribeButton = v.findViewById(R.id.btn_subscribe);
        subscribeButton.setOnClickListener(subscribeClickListener);
        subscribeButton.setVisibility(GallevexData.getGallevexUser().isGallevexProUser() ? View.GONE : View.VISIBLE);

        pendingCancellationText = v.findViewById(R.id.tv_pending_cancellation);
        infoText = v.findViewById(R.id.tv_info);
        businessInfoText = v.findViewById(R.id.tv_business_info);

        heatMapSpinner = v.findViewById(R.id.spinner_heat_map);
        heatMapSpinner.setItems(ParkingAvailabilitySettingsFragment.HeatMapColor.getAll());
        // The stored int mode is mapped back to an enum so the spinner opens on the saved choice.
        // Each selection writes the mode back to preferences whether or not the user made it.
        ParkingAvailabilitySettingsFragment.HeatMapColor color = ParkingAvailabilitySettingsFragment.HeatMapColor.fromInt(AppPreferences.getHeatMapColorMode(getActivity()));
        heatMapSpinner.setSelectedItem(color);
        heatMapSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<ParkingAvailabilitySettingsFragment.HeatMapColor>() {
            @Override
            public void onItemSelected(int index, ParkingAvailabilitySettingsFragment.HeatMapColor item, boolean isChangedByUser) {
                AppPreferences.setHeatMapColorMode(item.toInt(), getContext());
            }
        });
        // Asks for confirmation, then hands the whole logout to GallevexUser.doCompleteLogout; the
        // sign-out button handled in onClick clears the session data itself instead.
        v.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertUtil.createCustomDialog(getActivity(), R.string.app_name,
                        Integer.valueOf(R.string.account_logout_message), true, R.string.account_logout_confirmation_ok, R.string.account_verify_cancel_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GallevexUser.doCompleteLogout(getActivity());
                            }
                        }).show();
            }
        });

        v.findViewById(R.id.remove_account_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the account starts with a cancelable confirmation;
                // RemoveAccountDialogFragment is shown only from the positive button.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle(R.string.account_remove_title)
                        .setMessage(R.string.account_remove_message)
                        .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new RemoveAccountDialogFragment().show(getParentFragmentManager(), "RemoveAccountDialogFragment");
                            }
                        })
                        .setNegativeButton(R.string.account_verify_cancel_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });

        updateVisibility();
        // The debt view is set only here, when the view is created; bindUser does not change it.
        if (GallevexData.getGallevexUser().hasAccountDebt()) {
            debtInfoView.setVisibility(View.VISIBLE);
        } else {
            debtInfoView.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "AccountFragment";
    }

    /**
     * True when the first name, last name or email is empty. Only length is checked, so text made
     * of spaces counts as filled.
     */
    public final boolean isFormIncomplete() {
        return firstNameField.getText().length() == 0 ||
                lastNameField.getText().length() == 0 ||
                emailField.getText().length() == 0;
    }

    /**
     * Runs on view-state restore and on each user-info change. Names, email and phone come from
     * the user passed in, but the prepaid mode and balance are read from GallevexData's current
     * user.
     */
    public final void bindUser(GallevexUser gallevexUser) {
        updateVisibility();
        firstNameField.setText(gallevexUser.first_name);
        lastNameField.setText(gallevexUser.last_name);
        emailField.setText(gallevexUser.email);
        // Prefix and number are joined with no separator; for example, prefix +1 and number
        // 5551234 show as +15551234.
        phoneField.setText(gallevexUser.prefix + gallevexUser.phoneNumber);

        accountTypeRow.setText(gallevexUser.getSettingValue("account_type"));
        // The switch is on when the user's account_type value equals the default Setting value.
        // The state is set before a listener is attached, so the first bind does not rewrite the
        // row text; on later binds the previous listener is still attached and runs.
        accountTypeSwitch.setChecked(Setting.getDefault("account_type").equals(gallevexUser.getSettingValue("account_type")));

        accountTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Toggling changes only the row text, not the user's stored setting.
                    accountTypeRow.setText(Setting.getDefault("account_type"));
                } else {
                    accountTypeRow.setText(getString(R.string.public_));
                }
            }
        });

        // A prepaid mode above zero shows the refill button with the balance appended; for
        // example, a balance of 12.5 gives the title followed by " - 12.5". updateVisibility,
        // called at the top of this method, has already set this button from the contact-person
        // flag, so this branch can only force it to be visible.
        if (GallevexData.getGallevexUser().sysInformation.prepaidMode > 0) {
            prepaidButton.setVisibility(View.VISIBLE);
            prepaidButton.setText(getString(R.string.payment_refill_code_title) + " - " + GallevexData.getGallevexUser().balance);
            prepaidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Debt is checked when the button is clicked, so a user who has debt at that
                    // moment gets the debt dialog instead of the refill form.
                    if (GallevexData.getGallevexUser().hasAccountDebt()) {
                        new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                    } else {
                        host.addFragment(new SelectPrepaidPaymentFormFragment());
                        GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "PrePaid", null);
                    }
                }
            });
        }
    }

    /**
     * Reads the current GallevexData user, not the user passed to bindUser. The business info text
     * shows whenever any of the three business actions applies.
     */
    public final void updateVisibility() {
        createBusinessButton.setEnabled(GallevexData.getGallevexUser().canCreateBusinessAccount());
        manageBusinessButton.setVisibility(GallevexData.getGallevexUser().isBusinessAccount() && GallevexData.getGallevexUser().isContactPerson ? View.VISIBLE : View.GONE);
        switchAccountButton.setVisibility(GallevexData.getGallevexUser().canSwitchAccount() ? View.VISIBLE : View.GONE);

        prepaidButton.setVisibility(GallevexData.getGallevexUser().isContactPerson ? View.VISIBLE : View.GONE);
        paymentInfoButton.setVisibility(GallevexData.getGallevexUser().isContactPerson ? View.VISIBLE : View.GONE);
        contactLabel.setVisibility(!GallevexData.getGallevexUser().isContactPerson ? View.VISIBLE : View.GONE);
        heatMapSpinner.setVisibility(GallevexData.getGallevexUser().isGallevexProUser() ? View.VISIBLE : View.GONE);
        heatMapButton.setVisibility(GallevexData.getGallevexUser().isGallevexProUser() ? View.VISIBLE : View.GONE);
        pendingCancellationText.setVisibility(GallevexData.getGallevexUser().isGallevexProPendingCancellationUser() ? View.VISIBLE : View.GONE);
        businessInfoText.setVisibility(GallevexData.getGallevexUser().canCreateBusinessAccount() || GallevexData.getGallevexUser().canSwitchAccount() || (GallevexData.getGallevexUser().isBusinessAccount() && GallevexData.getGallevexUser().isContactPerson) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This fragment registers as the avatar listener before loadAvatar is called, so a loaded
        // image can be delivered to onAvatarChanged.
        super.onActivityCreated(savedInstanceState);

        GallevexApplication.addAvatarChangedListener(this);
        GallevexApplication.loadAvatar();

        GallevexData.addUserInfoChangedListener(this);
        // The holder must be fetched after the activity exists because it comes from
        // getFragmentChanger.
        resultHolder = getFragmentChanger().getHolder(VehicleFragment.class);
        resultHolder.register(new FragmentResultListener<Boolean>() {
            @Override
            public void onFragmentResult(Boolean result) {
            }
        });

    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Throws IllegalArgumentException at once unless the host implements FragmentHost, rather
        // than failing later at the first use of host.
        if (!(context instanceof FragmentHost)) {
            throw new IllegalArgumentException("Activity must implement GallevexFragmentActivity");
        }


        host = (FragmentHost) context;
    }

    @Override
    public void onAvatarChanged(Bitmap bitmap) {
        // A null bitmap falls back to the default avatar drawable.
        if (bitmap == null) {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar_default));
        } else {
            avatarView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the avatar, payment, sign-out and save views, each registered
        // with this in getChildView.
        switch (view.getId()) {
            case R.id.save_button:
                if (isFormIncomplete()) {
                    AlertUtil.createCustomDialog(getActivity(), R.string.app_name,
                            R.string.account_missing_params_message,
                            true, R.string.ok).show();
                    return;
                }

                String email = emailField.getText().toString();
                Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
                Matcher matcher = pattern.matcher(email);
                if(!matcher.matches()) {
                    AlertUtil.createCustomDialog(getActivity(), R.string.app_name,
                            R.string.cell_another_email,
                            true, R.string.ok).show();
                   return;
                }

                    // Loading is turned on before the asynchronous update; onServiceError or the
                    // PUT_UPDATE_USER_DETAILS branch of onServiceSuccess turns it off.
                    host.setLoading(true);
                    GallevexServices.updateUserInfo(firstNameField.getText().toString(),
                            lastNameField.getText().toString(),
                            emailField.getText().toString(), this);
                break;
            case R.id.payment_button:
                host.addFragment(new SelectPostpaidPaymentFormFragment());
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Payment_Info", null);
                break;
            case R.id.user_avatar: {
                // The same temp.jpg in the app's external files folder is reused as the image
                // target each time. startActivityForResult is called on the activity, so the
                // result with request code 1234 goes to the activity, not to this fragment.
                File imageFile = new File(getActivity().getExternalFilesDir(null), "temp.jpg");
                String title = getResources().getString(R.string.choose_image_source);
                Intent chooserIntent = ImageUtils.createImageChooser(getActivity(), imageFile, title);
                getActivity().startActivityForResult(chooserIntent, 1234);
                break;
            }
            case R.id.sign_out_button:
                // After confirmation, sign-out clears the phone, code and persisted data and
                // resets the rate-us and analytics state. It then starts the login activity and
                // finishes this one, so Back cannot return to the account screen.
                AlertUtil.createCustomDialog(getActivity(), R.string.app_name,
                        Integer.valueOf(R.string.account_logout_message), true, R.string.account_logout_confirmation_ok, R.string.account_verify_cancel_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Logout", null);
                                CrashReporter.getInstance().log("Clear phone - AccountFragment logout");
                                GallevexData.setPhone(null);
                                GallevexData.setCode(null);
                                GallevexData.clearPersistedData(true);
                                RateUsPrefs.reset(getActivity());
                                MixpanelHelper.reset();
                                Intent intent = new Intent(getActivity(), LoginActivityV2.class);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHelper().getAnalytics().logFragment(getClass().getSimpleName());

        if (getArguments() != null) {
            // lockDrawer stays false when there are no arguments or the key is absent.
            lockDrawer = getArguments().getBoolean("EXTRA_LockDrawer", false);
        }
    }

    @Override
    public void onDestroy() {
        GallevexData.removeUserInfoChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Both callbacks write into this fragment's views, so they are detached together with the
        // view hierarchy.
        GallevexApplication.removeAvatarChangedListener(this);
        GallevexData.removeUserInfoChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen view is logged on every resume, not only on the first creation.
        getHelper().getAnalytics().logScreenView("Account", getFragmentLogName());

        setDrawerLock(lockDrawer);

    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // Loading is cleared and the error shown only while the context is valid.
        if (hasValidContext()) {
            host.setLoading(false);
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }

    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
        // Only PUT_UPDATE_USER_DETAILS is handled. The first element of the result is stored as
        // the current user, then loading is cleared, a toast confirms the save and the screen is
        // popped.
        if (result == null) {
            return;
        }

        if (hasValidContext()) {
            switch (service) {
                case PUT_UPDATE_USER_DETAILS:

                    GallevexData.setGallevexUser((GallevexUser) result.get(0));
                    new StringBuilder().append(GallevexData.getGallevexUser().hasReminderService).append("");

                    host.setLoading(false);

                    Toast.makeText(getActivity(), R.string.account_saved_toast_message,
                            Toast.LENGTH_LONG).show();
                    getFragmentChanger().popFragment();

                    break;

            }
        }
    } // onServiceSuccess

    @Override
    public void onUserInfoChanged(GallevexUser newInfo) {
        // Rebinds the whole form from the new user, so any unsaved edits in the fields are
        // replaced.
        bindUser(newInfo);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDrawerLock(lockDrawer);

        setTitle(R.string.title_account);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Binding after super restores view state makes the user's stored values overwrite any
        // text the framework restored into the fields.
        super.onViewStateRestored(savedInstanceState);
        bindUser(GallevexData.getGallevexUser());
    }
}
