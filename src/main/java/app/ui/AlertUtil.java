/*
 * Builds and shows the app's dialogs: a full-screen decorated dialog that hosts any view under an
 * optional positive/negative button bar, stock AlertDialogs with a failure icon, a month/year/day
 * picker, a help menu and a rate-us flow. The help menu opens a video, a guide page, or a
 * prefilled support or bug-report email. The many getDecoratedDialog and createCustomDialog
 * overloads fill in null or -1 defaults, and each family funnels into one core method. Titles,
 * messages and button labels are passed as Object and turned into text by setDialogText, so an
 * Integer is read as a string resource id. The rate-us dialog hands scores below 4 to a second
 * dialog that collects a comment before the rating is sent, and the help menu keeps its labels in
 * a static array loaded on first use.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.fenlator.RatingView;
import app.session.GallevexData;
import app.session.RateUsPrefs;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.Calendar;
import java.util.Locale;

public class AlertUtil {
    /**
     * Help menu labels, loaded by showHelpMenu on its first call and reused afterward. They are
     * null until then, and nothing here reloads them, so a later locale change is not picked up.
     */
    public static String[] helpItems;

    /**
     * Callback for showDatePickerDialog; the month is 1-based (1 = January) because the picker
     * values are passed straight through.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Returns the cached labels, which stay null until showHelpMenu has loaded them; the help menu
     * uses index 1 as the email chooser title.
     */
    public static String[] getHelpItems() {
        return helpItems;
    }

    /**
     * Shared listener that only dismisses; createCustomDialog substitutes it for any null button
     * listener, so every button at least closes its dialog.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    };

    /**
     * Integers are treated as string resource ids through setText(int), null shows an empty
     * string, and anything else shows toString(). So Integer.valueOf(R.string.common_error) shows
     * the localized text, while a boxed count such as 5 would be looked up as a resource id rather
     * than printed.
     */
    public static void setDialogText(TextView text, Object obj) {
        if (obj instanceof Integer) {
            text.setText(((Integer) obj).intValue());
        } else {
            text.setText(obj == null ? "" : obj.toString());
        }
    }

    /**
     * Delegates unchanged to showRatingDialog; the rate-us flow calls it for scores below 4.
     */
    public static void openRatingDialog(Context context, int rating) {
        showRatingDialog(context, rating);
    }

    /**
     * Asks for a written comment on the given rating in a decorated, non-cancelable dialog. Done
     * sends the rating with the comment only when the comment is non-empty. Cancel has no listener
     * of its own, so it cancels the dialog, and the cancel listener then sends the rating with an
     * empty comment.
     */
    public static void showRatingDialog(Context context, int rating) {
        View editRatingView = View.inflate(context, R.layout.dialog_edit_rating, null);
        EditText editComment = (EditText) editRatingView.findViewById(R.id.ratingInput);
        // Uses the core view overload with no dismiss listener, so only the cancel path sends the
        // empty-comment rating; the title and labels are boxed resource ids that setDialogText
        // resolves.
        Dialog editRatingDialog = getDecoratedDialog(context, Integer.valueOf(R.string.dialog_edit_rating_title), editRatingView, false,
                Integer.valueOf(R.string.dialog_add_car_btn_done), Integer.valueOf(R.string.warning_btn_cancel),
                (dialog, which) -> {
                    // An empty comment keeps the dialog open and shows a short toast.
                    if (editComment.getText().length() != 0) {
                        dialog.dismiss();
                        GallevexServices.sendUserRating(rating, editComment.getText().toString());
                        return;
                    }
                    Toast.makeText(context, R.string.incorrectPickupRating, Toast.LENGTH_SHORT).show();
                }, null, null, dialog -> GallevexServices.sendUserRating(rating, ""));
        // Hides the layout's close button and gives the button row fresh full-width params with
        // zero margins; fresh RelativeLayout params carry no rules, so any alignment the layout
        // set on that row is dropped too.
        editRatingDialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        editRatingDialog.findViewById(R.id.rl_buttons).setLayoutParams(layoutParams);
        editRatingDialog.show();
    }

    /**
     * Wraps a text message in a TextView, justified when isJustifiedText is set, and shows it
     * inside the decorated dialog. drawMode is applied as the text's Gravity flags, and message
     * goes through setDialogText, so it may be a string resource id, any object or null.
     */
    public static Dialog getDecoratedDialog(Context context, int drawMode, Object title, Object message, boolean isCancelable, Object positiveButtonText, Object negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, boolean isJustifiedText) {
        TextView text;
        if (isJustifiedText) {
            text = new JustifiedTextView(context, null);
        } else {
            text = new TextView(context);
        }
        // Padding is 10 scaled by GallevexApplication.density; at a density of 2.0 that gives 20
        // px on every side.
        int pad = (int) (GallevexApplication.density * 10.0f);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(drawMode);
        text.setTextColor(context.getColor(R.color.text_primary_dark));
        text.setPadding(pad, pad, pad, pad);
        setDialogText(text, message);
        // The text is 16sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // No dismiss listener is passed on this path, but the cancel listener is.
        return getDecoratedDialog(context, title, text, isCancelable, positiveButtonText, negativeButtonText, positiveClickListener, onClickListener, null, onCancelListener);
    }

    /**
     * Same as the text overload above, without a cancel listener.
     */
    public static Dialog getDecoratedDialog(Context context, int drawMode, Object title, Object message, boolean isCancelable, Object positiveButtonText, Object negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, boolean isJustifiedText) {
        return getDecoratedDialog(context, drawMode, title, message, isCancelable, positiveButtonText, negativeButtonText, positiveClickListener, onClickListener, null, isJustifiedText);
    }

    /**
     * Core builder that every getDecoratedDialog overload reaches; the view is inserted first in
     * view_shell. Button listeners receive the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, but
     * the dialog is not closed for them, so a listener that wants it gone must dismiss or cancel
     * it itself. The dialog is returned unshown.
     */
    public static Dialog getDecoratedDialog(Context context, Object title, View view, boolean isCancelable, Object positiveButtonText, Object negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnCancelListener onCancelListener) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_FullscreenDialog);
        dialog.setContentView(R.layout.dialog_decorated);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        // isCancelable governs back-press and outside-touch cancel only; btn_dismiss below calls
        // cancel() directly and still works when it is false.
        dialog.setCancelable(isCancelable);
        setDialogText((TextView) dialog.findViewById(R.id.tv_title), title);
        view.measure(0, 0);
        ((ViewGroup) dialog.findViewById(R.id.view_shell)).addView(view, 0);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        Button negativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
        // The dismiss control cancels rather than dismisses, so a supplied cancel listener runs,
        // followed by any dismiss listener, as showRatingDialog relies on to send its rating.
        dialog.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Without a positive button text the whole button bar is hidden
        if (positiveButtonText == null) {
            dialog.findViewById(R.id.buttons_container).setVisibility(View.GONE);
        } else {
            setDialogText(btnPositive, positiveButtonText);
            // No dismiss follows a supplied listener; the rating dialog, for example, stays open
            // on an empty comment simply by not dismissing.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (positiveClickListener == null) {
                        dialog.dismiss();
                    } else {
                        // With no listener, the positive button only dismisses.
                        positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // Without negative text only the positive button remains in the bar.
            if (negativeButtonText == null) {
                negativeBtn.setVisibility(View.GONE);
            } else {
                setDialogText(negativeBtn, negativeButtonText);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (onClickListener == null) {
                            dialog.cancel();
                        } else {
                            // With no listener, the negative button cancels, so the cancel
                            // listener runs.
                            onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * No button text, so the whole button bar is hidden. The dialog then closes only through
     * btn_dismiss, a back press when cancelable, or code calling dismiss, as showRateUsDialog
     * does.
     */
    public static Dialog getDecoratedDialog(Context context, Object title, View view, boolean isCancelable) {
        return getDecoratedDialog(context, title, view, isCancelable, (Object) null, (Object) null, (DialogInterface.OnClickListener) null, (DialogInterface.OnClickListener) null, (DialogInterface.OnDismissListener) null, (DialogInterface.OnCancelListener) null);
    }

    /**
     * Single positive button; the negative button is hidden.
     */
    public static Dialog getDecoratedDialog(Context context, Object title, View view, boolean isCancelable, Object positiveButtonText, DialogInterface.OnClickListener positiveClickListener) {
        return getDecoratedDialog(context, title, view, isCancelable, positiveButtonText, null, positiveClickListener, null, null, null);
    }

    /**
     * Two buttons without dismiss or cancel listeners; a null negative listener still cancels the
     * dialog.
     */
    public static Dialog getDecoratedDialog(Context context, Object title, View view, boolean isCancelable, Object positiveButtonText, Object negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener) {
        return getDecoratedDialog(context, title, view, isCancelable, positiveButtonText, negativeButtonText, positiveClickListener, onClickListener, null, null);
    }

    /**
     * Both buttons, with a positive listener only; the negative button falls back to
     * dismissListener, and passing -1 as negativeButtonText leaves it out.
     */
    public static Dialog createCustomDialog(Context context, int title, Object message, boolean isCancelable, int positiveButtonText, int negativeButtonText, DialogInterface.OnClickListener positiveClickListener) {
        return createCustomDialog(context, title, message, isCancelable, positiveButtonText, negativeButtonText, positiveClickListener, null, null);
    }

    /**
     * Builds an AlertDialog carrying the failure icon and returns it unshown; null button
     * listeners become dismissListener.
     */
    public static Dialog createCustomDialog(Context context, int title, Object message, boolean isCancelable, int positiveButtonText, int negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setCancelable(isCancelable).setTitle(title).setPositiveButton(positiveButtonText, positiveClickListener == null ? dismissListener : positiveClickListener);
        // message may be a View (used as content), an Integer string resource id, or anything else
        // shown via toString(). A null message throws NullPointerException here.
        if (message instanceof View) {
            dialog.setView((View) message);
        } else if (message instanceof Integer) {
            dialog.setMessage(context.getString(((Integer) message).intValue()));
        } else {
            dialog.setMessage(message.toString());
        }
        // -1 is the marker for no negative button; any other value is used as its string resource
        // id.
        if (negativeButtonText != -1) {
            dialog.setNegativeButton(negativeButtonText, onClickListener == null ? dismissListener : onClickListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog.create();
    }

    /**
     * Message text with a single positive button; -1 leaves out the negative button.
     */
    public static Dialog createCustomDialog(Context context, int title, String message, boolean isCancelable, int positiveButtonText) {
        return createCustomDialog(context, title, message, isCancelable, positiveButtonText, -1, null, null, null);
    }

    /**
     * Resolves the message resource to a string first, then behaves like the String overload
     * above.
     */
    public static Dialog createCustomDialog(Context context, int title, int message, boolean isCancelable, int positiveButtonText) {
        return createCustomDialog(context, title, context.getResources().getString(message), isCancelable, positiveButtonText, -1, null, null, null);
    }

    /**
     * Resolves the message and passes -1 for negativeButtonText, so no negative button is added
     * and only positiveClickListener and onDismissListener are attached.
     */
    public static Dialog createCustomDialog(Context context, int title, int message, boolean isCancelable, int positiveButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        return createCustomDialog(context, title, context.getResources().getString(message), isCancelable, positiveButtonText, -1, positiveClickListener, onClickListener, onDismissListener);
    }

    /**
     * Shows a non-cancelable decorated dialog with day, month and year pickers that start at
     * today's date. Its positive button dismisses the dialog and then, when listener is non-null,
     * reports the chosen values.
     */
    @Deprecated
    public static void showDatePickerDialog(Context context, Object title, int positiveButtonText, boolean shouldShowNumberPicker, OnDateSelectedListener listener) {

        Calendar minuteDate = Calendar.getInstance();
        View numberView = View.inflate(context, R.layout.dialog_pick_date, null);
        NumberPicker dayPicker = (NumberPicker) numberView.findViewById(R.id.dayPicker);
        NumberPicker monthPicker = (NumberPicker) numberView.findViewById(R.id.monthPicker);
        NumberPicker yearPicker = (NumberPicker) numberView.findViewById(R.id.yearPicker);

        // The day range follows the chosen month and year. When the day picker is hidden, its
        // value (today's day) is still reported.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(minuteDate.get(Calendar.DATE));
        dayPicker.setVisibility(shouldShowNumberPicker ? View.VISIBLE : View.GONE);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months are 0-based while the picker shows 1 to 12, hence +1 here and -1 in
        // updateDayRange.
        monthPicker.setValue(minuteDate.get(Calendar.MONTH) + 1);

        // Years run from the current year Y to Y+10, so past years cannot be chosen.
        yearPicker.setMinValue(minuteDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(minuteDate.get(Calendar.YEAR) + 10);
        yearPicker.setValue(minuteDate.get(Calendar.YEAR));
        // Only month and year changes can alter the month length, so the day picker needs no
        // listener of its own.
        NumberPicker.OnValueChangeListener rangeListener = (picker, oldVal, newVal) -> updateDayRange(dayPicker, monthPicker, yearPicker);
        monthPicker.setOnValueChangedListener(rangeListener);
        yearPicker.setOnValueChangedListener(rangeListener);
        // Programmatic setValue calls do not fire the change listener, so the range for the
        // starting month is applied by hand here.
        updateDayRange(dayPicker, monthPicker, yearPicker);
        // Only a positive button is shown; the listener gets (year, month 1-12, day) after the
        // dialog is dismissed.
        AlertUtil.getDecoratedDialog(context, title, numberView, false, Integer.valueOf(positiveButtonText), (Object) null, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        }, null).show();
    }

    /**
     * Sets the day picker's maximum to the length of the selected month, leap years included. For
     * example, month 2 gives 29 in a leap year and 28 otherwise, and month 4 gives 30.
     */
    private static void updateDayRange(NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and date fields, so only the fields set next count.
        calendar.clear();
        // Day 1 exists in every month, so this set never rolls into the next month the way day 31
        // would for month 2.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // When the maximum shrinks below the current day, the picker lowers its value to the new
        // maximum.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows a list of the help labels and acts on the tapped index. Index 0 opens a tutorial video
     * and 1 composes a bug-report email. Index 2 opens a guide page for Polish locales or composes
     * a support email otherwise, and any other index does nothing. The emails go to the support
     * address in the current user's system information.
     */
    public static void showHelpMenu(Context context) {
        if (helpItems == null) {
            helpItems = context.getResources().getStringArray(R.array.global_drawer_help_items);
            // Done inside the null check, so the replacement on the first label runs once and the
            // edited array is what later calls reuse.
            helpItems[0] = helpItems[0].replace("PPA", "StreetPay");
        }
        new AlertDialog.Builder(context).setTitle(R.string.global_drawer_help_title).setItems(helpItems, (dialog, which) -> {
            Locale locale = Locale.getDefault();
            // Index 1 skips every nested branch and falls through to the bug-report email built
            // after this block.
            if (which != 0) {
                if (which != 1) {
                    if (which != 2) {
                        return;
                    }
                    // The language test uses the default locale as read when the item is tapped.
                    if ("pl".equalsIgnoreCase(locale.getLanguage())) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://help.example/pl-guide"));
                        context.startActivity(intent);
                        return;
                    }
                    // Support email: composed the same way as the bug-report email below; only the
                    // subject title string differs.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("message/rfc822");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{GallevexData.getGallevexUser().sysInformation.supportEmailAddress});
                    // region collects "-variant" then "-country". For example, language en,
                    // variant POSIX and country US yield "-POSIX-US", so the subject ends
                    // "en-POSIX-US"; a locale with neither ends with just "en".
                    String region = "";
                    if (!TextUtils.isEmpty(locale.getVariant())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(region);
                        sb.append("-");
                        sb.append(locale.getVariant());
                        region = sb.toString();
                    }
                    if (!TextUtils.isEmpty(locale.getCountry())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(region);
                        sb.append("-");
                        sb.append(locale.getCountry());
                        region = sb.toString();
                    }
                    // Stays empty if the package lookup throws, so the subject then shows a bare
                    // "v".
                    String appVersion = "";
                    try {
                        appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (Exception ignored) { }
                    // Subject layout is "<title> #<account>, Android <release>, v<version>
                    // <language><region>", for example "<title> #42, Android <release>, v<version>
                    // de-DE".
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getString(R.string.global_drawer_help_support_mail_title));
                    sb.append(" #");
                    sb.append(GallevexData.getGallevexUser().account_num);
                    sb.append(", Android ");
                    sb.append(Build.VERSION.RELEASE);
                    sb.append(", v");
                    sb.append(appVersion);
                    sb.append(" ");
                    sb.append(locale.getLanguage());
                    sb.append(region);
                    intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
                    try {
                        // The chooser is titled with the second help label; if no app can take the
                        // intent, a toast is shown instead.
                        context.startActivity(Intent.createChooser(intent, getHelpItems()[1]));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No application installed to handle that action.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // Index 0 opens the tutorial video link with a VIEW intent.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://video.example/app-tutorial")));
                return;
            }
            // Reached only for index 1: a bug-report email built exactly like the support email
            // above.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{GallevexData.getGallevexUser().sysInformation.supportEmailAddress});
            String region = "";
            if (!TextUtils.isEmpty(locale.getVariant())) {
                StringBuilder sb = new StringBuilder();
                sb.append(region);
                sb.append("-");
                sb.append(locale.getVariant());
                region = sb.toString();
            }
            if (!TextUtils.isEmpty(locale.getCountry())) {
                StringBuilder sb = new StringBuilder();
                sb.append(region);
                sb.append("-");
                sb.append(locale.getCountry());
                region = sb.toString();
            }
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) { }
            StringBuilder sb = new StringBuilder();
            // Bug-report subject title; everything after it matches the support email subject.
            sb.append(context.getString(R.string.global_drawer_help_bugs_mail_title));
            sb.append(" #");
            sb.append(GallevexData.getGallevexUser().account_num);
            sb.append(", Android ");
            sb.append(Build.VERSION.RELEASE);
            sb.append(", v");
            sb.append(appVersion);
            sb.append(" ");
            sb.append(locale.getLanguage());
            sb.append(region);
            intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
            try {
                context.startActivity(Intent.createChooser(intent, getHelpItems()[1]));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No application installed to handle that action.", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    /**
     * Shows the rate-us prompt: logs the screen view, stores the show time, then hosts a
     * RatingView in a button-less, non-cancelable decorated dialog. Rating marks the user as rated
     * and branches on the score; "no thanks" only dismisses and leaves the rated flag unset.
     */
    public static void showRateUsDialog(Context context) {
        new AnalyticsTracker(context).logScreenView("RateUsPopup", "AlertUtil");

        // Stored before the dialog appears, so the time is recorded even if the user leaves
        // without choosing.
        RateUsPrefs.setLastShowedRatingDialogTime(context);
        final RatingView rateUsView = new RatingView(context);
        // With a null title and no button text, setDialogText shows an empty title and the button
        // bar is hidden, so only the RatingView's own controls close the dialog.
        final Dialog dialog = getDecoratedDialog(context, null, rateUsView, false);
        // Same close-button and button-row adjustment as in showRatingDialog.
        dialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        dialog.findViewById(R.id.rl_buttons).setLayoutParams(lp);
        rateUsView.setRateListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marked as rated before branching, so both the low-score and high-score paths
                // count.
                RateUsPrefs.setUserHasRated(context);
                dialog.dismiss();
                // Low ratings ask for feedback, high ratings go to the store page
                if (rateUsView.getRating() < 4) {
                    // A score below 4, such as 3, goes to the comment dialog, which sends the
                    // rating itself; the return skips the empty-comment send below.
                    AlertUtil.openRatingDialog(context, rateUsView.getRating());
                    return;
                }
                // A score of 4 or more opens the app's store listing through the market scheme,
                // keyed by package name.
                Uri loc = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", loc);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    try {
                        // Without an app for the market scheme, falls back to the store's web page
                        // for the same package.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // If the fallback fails too, the first ActivityNotFoundException is
                        // logged, not the later one.
                        Logger.logException(exception);
                    }
                }
                // High scores are sent with an empty comment whether or not a store page opened.
                GallevexServices.sendUserRating(rateUsView.getRating(), "");
            }
        });
        rateUsView.setNoThanksListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses only; nothing is recorded or sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
