/*
 * Screen for moving debugging data in and out of the app, with one button to export and one to
 * import. Export asks JedAIDebugging for a share intent and starts it from the hosting activity.
 * Import first opens a file chooser through the Activity Result API. The chosen Uri is then passed
 * to JedAIDebugging.importDatabase on the IO dispatcher, and the outcome is shown in a toast; on
 * success the process is killed.
 */
package com.fenronor.jedai.debugging.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentDebuggingBinding
import com.fenronor.jedai.debugging.viewLifecycleLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DebuggingFragment : Fragment(R.layout.fragment_debugging) {

    /**
     * The binding is built from requireView(), so reading it before the view exists throws.
     */
    private val binding by viewLifecycleLazy { FragmentDebuggingBinding.bind(requireView()) }

    companion object {
        fun newInstance() = DebuggingFragment()
    }

    /**
     * This is registered as a field initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. Results other than RESULT_OK, such as a
     * cancelled chooser, are ignored without feedback.
     */
    private val activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val fileUri = it.data?.data
            if (fileUri != null) {
                importDatabase(fileUri)
            } else {
                Toast.makeText(context, "Can not open zip or db file", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun importDatabase(fileUri: Uri) {
        CoroutineScope(Dispatchers.Main).launch {
            // The import runs on the IO dispatcher, and the Boolean it returns is awaited back on
            // Main so the toast can be shown.
            val result = async(Dispatchers.IO) {
                JedAIDebugging.importDatabase(fileUri, requireActivity())
            }.await()
            val status = if (result) "Imported successfully" else "Import failed"
            Toast.makeText(context, status, Toast.LENGTH_LONG).show()
            if (result) {
                // After a successful import the current process ends here, so nothing after this
                // line runs.
                Process.killProcess(Process.myPid())
            }
        }
    }

    private fun openFileSelect() {
        activityResult.launch(JedAIDebugging.getDebuggingDataImportIntent())
    }

    private fun setupShareDebugIntent() {
        JedAIDebugging.getDebuggingDataShareIntent(requireContext()) {
            // The safe call skips starting the share intent if the fragment is no longer attached
            // to an activity.
            activity?.startActivity(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exportDatabase.setOnClickListener {
            setupShareDebugIntent()
        }
        binding.importDatabase.setOnClickListener {
            openFileSelect()
        }
    }
}
