/*
 * Binds one UserConsent to a list row: a checkbox whose state is written back into the consent
 * object, a "required" marker shown only for mandatory consents, and description text styled from
 * an optional theme. bind runs on every reuse of the holder, and renderConsentCheckBox detaches
 * the previous listener before restoring the checked state, so a recycled row never updates the
 * consent it showed before. The checkbox uses a selector drawable whose checked icon is tinted
 * with the primary color.
 */
package com.instabug.bug.view.reporting

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.IBGTheme
import com.instabug.library.util.ThemeApplier

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
internal class ConsentItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up on first access and then cached for every later bind of this holder.
     */
    private val consentCheckBox: CheckBox by lazy { view.findViewById(R.id.cb_consent) }
    private val requiredLayout: LinearLayout by lazy { view.findViewById(R.id.layout_required) }
    private val requiredImage: AppCompatImageView by lazy { view.findViewById(R.id.required_iv) }
    private val checkBoxTextView: TextView by lazy { view.findViewById(R.id.tv_checkbox) }
    private val consentRootView: LinearLayout by lazy { view.findViewById(R.id.consent_root_layout) }
    private val requiredTextView: TextView by lazy { view.findViewById(R.id.required_tv) }

    fun bind(item: UserConsent, onMandatoryCheckStateChanged: OnMandatoryCheckStateChanged, theme: IBGTheme?) {
        renderConsentCheckBox(item, onMandatoryCheckStateChanged)

        requiredLayout.visibility = if (item.isMandatory) View.VISIBLE else View.GONE

        // A tap anywhere on the row flips the checkbox, which also fires the checked listener set
        // in renderConsentCheckBox.
        consentRootView.setOnClickListener { consentCheckBox.isChecked = !consentCheckBox.isChecked }

        // Consents without their own description show the default string resource instead.
        checkBoxTextView.text = item.description ?: view.context.getText(R.string.ibg_consent_default_description)

        applyTheme(theme, checkBoxTextView, requiredTextView, requiredImage)
    }

    private fun applyTheme(
        theme: IBGTheme?,
        consentText: TextView,
        requiredText: TextView,
        requiredIcon: ImageView
    ) {
        with(ThemeApplier) { consentText.applySecondaryTextStyle(theme) }
        with(ThemeApplier) { requiredText.applySecondaryTextStyle(theme) }
        // A transparent secondary color counts as unset, so the icon keeps its own colors; a null
        // theme also leaves it untouched.
        val requiredIconColorFilter = theme?.secondaryTextColor?.takeIf { it != Color.TRANSPARENT }
        requiredIconColorFilter?.let {
            requiredIcon.setColorFilter(it)
        }
    }

    private fun renderConsentCheckBox(consent: UserConsent, onMandatoryCheckStateChanged: OnMandatoryCheckStateChanged) =
        with(consentCheckBox) {
            setIBGSelectorDrawable(this)
            // The listener is removed before isChecked is assigned, so a listener left from a
            // previous bind neither writes this item's state into the old consent nor triggers the
            // mandatory callback.
            setOnCheckedChangeListener(null)
            isChecked = consent.isChecked
            setOnCheckedChangeListener { buttonView, isChecked ->
                consent.isChecked = isChecked
                // Only mandatory consents notify the callback. For example, checking a mandatory
                // item sets its isChecked to true and then invokes the callback, while toggling an
                // optional item only updates the object.
                if (consent.isMandatory) onMandatoryCheckStateChanged.invoke()
            }
        }

    private fun setIBGSelectorDrawable(checkBox: CheckBox) {
        // The negative state_checked entry matches whenever the checkbox is not checked and shows
        // ic_unchecked; the checked entry shows the tinted ic_checked.
        val selectorDrawable = StateListDrawable().apply {
            addState(
                intArrayOf(-android.R.attr.state_checked),
                androidx.core.content.ContextCompat.getDrawable(checkBox.context, R.drawable.ic_unchecked)
            )

            var checkedDrawable: Drawable? = androidx.core.content.ContextCompat.getDrawable(checkBox.context, R.drawable.ic_checked)
            checkedDrawable?.let {
                // The tint uses the primary color for every state; if the drawable can't be
                // loaded, no tint is applied and null is registered for the checked state.
                DrawableCompat.setTintList(it, ColorStateList.valueOf(InstabugCore.getPrimaryColor()))
            }

            addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        }

        checkBox.buttonDrawable = selectorDrawable
    }
}
