/*
 * Shows a confirmation dialog that cannot be cancelled by back press or an outside touch. The
 * given action runs only when the positive button is pressed, and either button closes the dialog.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.fenronor.jedai.debugging.R

object DialogHelper {
    fun actionDialog(context: Context, action: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.applicationContext.getString(R.string.dialog_clear_title))
        builder.setMessage(context.applicationContext.getString(R.string.dialog_clear_msg))
        builder.setCancelable(false)

        // The action runs before the dialog is dismissed.
        builder.setPositiveButton(context.applicationContext.getString(R.string.dialog_action_yes)) { dialog, _ ->
            action()
            dialog.dismiss()
        }
        builder.setNegativeButton(context.applicationContext.getString(R.string.dialog_action_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }
}
