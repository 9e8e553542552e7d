/*
 * Presents the frustrating-experience report screen on top of BaseReportingFragment. It supplies
 * its own presenter, title, hint and accessibility strings, and hides the repro-steps disclaimer.
 * newInstance can pass an initial message as a fragment argument.
 */
package com.instabug.bug.view.reporting.frustratingexperience

import android.os.Bundle
import android.view.View
import com.instabug.bug.R
import com.instabug.bug.di.ServiceLocator
import com.instabug.bug.view.reporting.BaseReportingFragment

class FrustratingExperienceFragment : BaseReportingFragment() {

    /**
     * The presenter comes from ServiceLocator, which receives this fragment.
     */
    override fun createPresenter() =
        ServiceLocator.getReportingPresenter(this)


    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // This runs after super.initViews, so the base fragment's view setup is done before the
        // disclaimer is hidden.
        reproStepsDisclaimerTextView.visibility = View.GONE
    }

    override fun provideDefaultHintMessage(): String =
        getLocalizedString(R.string.IBGFrustratingExperienceHint)

    override fun getSendButtonContentDescriptionTitle(): Int =
        R.string.ibg_frustrating_experience_send_content_description


    override fun getCloseButtonContentDescription(): Int =
        R.string.ibg_core_ic_close_frustrating_experience_content_description

    override fun provideDefaultTitle(): String = getLocalizedString(R.string.frustrating_experience_header)

    companion object {
        /**
         * Creating new instance, to set fragment arguments which is [bundle] in our case
         */
        @JvmStatic
        fun newInstance(message: String?): FrustratingExperienceFragment {
            val fragment = FrustratingExperienceFragment()
            // A null message leaves the fragment with no arguments bundle at all, rather than an
            // empty one.
            message?.let {
                val bundle = Bundle()
                bundle.putString("bug_message", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
