/*
 * Static helpers that build AlertDialogs for errors, warnings and plain messages, most closed by a
 * single OK button that dismisses. Most helpers create and show the dialog at once;
 * createCustomDialog and the two-argument showMessageDialog overloads return it unshown. The error
 * variants share the failure icon and a common error title. Two of them are non-cancelable, so
 * their OK action, popping a fragment or running a callback, cannot be skipped by a back press.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.fragment.FragmentChanger;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;

public class MessageDialogs {

    /**
     * Shared dismiss-only listener, used for null button listeners in createCustomDialog and for
     * OK in the message dialogs.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Same as AlertUtil.createCustomDialog but without an icon. message may be a View, an Integer
     * string resource id or any object shown through toString(), and a null message throws; the
     * dialog is returned unshown.
     */
    @Deprecated
    public static Dialog createCustomDialog(Context context, int title, Object message, boolean isCancelable, int positiveButtonText, int negativeButtonText, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(isCancelable).setTitle(title).setPositiveButton(positiveButtonText, positiveClickListener == null ? dismissListener : positiveClickListener);
        if (message instanceof View) {
            dialog.setView((View) message);
        } else if (message instanceof Integer) {
            dialog.setMessage(context.getString(((Integer) message).intValue()));
        } else {
            dialog.setMessage(message.toString());
        }
        // -1 means no negative button; a null listener on either button becomes dismissListener.
        if (negativeButtonText != -1) {
            dialog.setNegativeButton(negativeButtonText, onClickListener == null ? dismissListener : onClickListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog.create();
    }

    /**
     * Error title and icon with a plain message; OK dismisses, and a back press also closes it.
     */
    public static void showErrorDialog(String message, Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setTitle(context.getString(R.string.common_error)).setMessage(message).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Non-cancelable, so leaving requires OK, which dismisses and then pops the current fragment
     * through fragmentChanger.
     */
    public static void showFeatureRestrictedDialog(final FragmentChanger fragmentChanger, Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setTitle(context.getString(R.string.common_error)).setMessage(R.string.cantEditGallevexProviderText).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fragmentChanger.popFragment();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Icon and message only, with no title.
     */
    public static void showWarningDialog(String message, Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setMessage(message).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Shows error.getErrorMessage() in the standard error dialog; a null error throws before
     * anything is shown.
     */
    public static void showErrorDialog(GallevexServiceError error, Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setTitle(context.getString(R.string.common_error)).setMessage(error.getErrorMessage()).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Non-cancelable, so a back press cannot skip the callback, which runs right after OK
     * dismisses; a null callback throws on that click.
     */
    public static void showErrorDialog(String message, final Runnable callback, Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_common_failure).setTitle(context.getString(R.string.common_error)).setMessage(message).setCancelable(false).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.run();
            }
        }).create().show();
    }

    /**
     * Creates but does not show the dialog, so the caller must call show(); it uses the generic
     * error title.
     */
    public static AlertDialog showMessageDialog(String message, Context context) {
        return new AlertDialog.Builder(context).setTitle(R.string.common_error).setMessage(message).setPositiveButton(context.getString(R.string.warning_btn_ok), dismissListener).create();
    }

    /**
     * Resolves textId to a string and delegates to the String overload.
     */
    public static AlertDialog showMessageDialog(int textId, Context context) {
        return showMessageDialog(context.getString(textId), context);
    }

    /**
     * Custom title, shown immediately.
     */
    public static void showMessageDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.warning_btn_ok, dismissListener).create().show();
    }

    /**
     * A Spanned message keeps its text styling; otherwise this works like the String overload.
     */
    public static void showMessageDialog(String title, Spanned message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.warning_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
