/*
 * Lets the user pick a sensors data file, choose start and end times, and start a playback, while
 * PlaybackViewModel holds the state. Clicks and picker results go to the view model, and its
 * LiveData drives the UI: the range texts, the spinner, whether the start button is enabled,
 * toasts and a restart prompt. When onRestart emits true and the user confirms, a notification
 * whose launch intent carries a "StartPlayback" extra is posted, and then the process is killed.
 * The file choice goes out through startActivityForResult and comes back in onActivityResult,
 * matched by REQUEST_CODE_SENSORS_FILE.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentPlaybackBinding
import com.fenronor.jedai.debugging.viewLifecycleLazy
import android.app.PendingIntent

class PlaybackFragment : Fragment(R.layout.fragment_playback) {
    /**
     * Scoped to this fragment, so the selected file and timestamps live as long as the fragment
     * does, not just its view.
     */
    private val viewModel: PlaybackViewModel by viewModels()

    /**
     * Bound lazily through requireView, so it may only be touched while the view exists, from
     * onViewCreated on.
     */
    private val binding by viewLifecycleLazy { FragmentPlaybackBinding.bind(requireView()) }

    companion object {
        /**
         * Matched in onActivityResult to tell the file-picker result apart from other results.
         */
        private const val REQUEST_CODE_SENSORS_FILE = 101

        fun newInstance(): PlaybackFragment {
            return PlaybackFragment()
        }
    }

    /**
     * The layout is inflated here even though the constructor also names it; the binding wraps
     * whatever view this returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_playback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.openFile.setOnClickListener { openSensorsFile() }
        // The earliest available timestamp and the current end selection are passed as bounds for
        // the start picker.
        binding.selectStartDate.setOnClickListener {
            showDatePicker(
                start = viewModel.availableRange?.first,
                end = viewModel.endTimestamp,
                isStart = true
            )
        }

        // Mirror of the start picker: the chosen start and the latest available timestamp are
        // passed as bounds.
        binding.selectEndDate.setOnClickListener {
            showDatePicker(
                start = viewModel.startTimestamp,
                end = viewModel.availableRange?.second,
                isStart = false
            )
        }

        // Nothing is prepared until the user confirms; Cancel simply closes the dialog.
        binding.startPlayback.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage("Current database will be stored under backup folder " +
                        "and a new one will be created based on sensors data file.")
                .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.preparePlayback() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        viewModel.availableRangesMessage.observe(viewLifecycleOwner) {
            binding.timeRange.text = it
        }

        viewModel.selectedTimeRange.observe(viewLifecycleOwner) {
            binding.selecteRange.text = it
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progress.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        viewModel.isPlaybackEnable.observe(viewLifecycleOwner) {
            binding.startPlayback.isEnabled = it
        }

        viewModel.onRestart.observe(viewLifecycleOwner) {
            // Only a true value prompts the user; the dialog cannot be cancelled, so OK is the
            // only way out, and it leads to restartEverything.
            if (it) {
                val builder = AlertDialog.Builder(requireContext())
                    .setMessage("Restart process")
                    .setCancelable(false)
                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    restartEverything()
                }.show()
            }
        }

        viewModel.showMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openSensorsFile() {
        // Any MIME type is accepted, and the openable category limits results to content that can
        // be opened as a stream.
        val getFileFromStorageIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "*/*"
        }

        startActivityForResult(getFileFromStorageIntent, REQUEST_CODE_SENSORS_FILE)
    }

    private fun restartEverything() {
        // The notification must be posted before the kill, because nothing after killProcess runs;
        // tapping it is how the user relaunches the app.
        showPlaybackNotification()
        Process.killProcess(Process.myPid())
    }

    /**
     * isStart is captured by the handler, so the picked date updates the same boundary that opened
     * the picker.
     */
    private fun showDatePicker(start: Long?, end: Long?, isStart: Boolean) {
        DateTimePicker.newInstance(
            startTimeStamp = start,
            endTimeStamp = end,
            isStart = isStart
        ).apply {
            setDateTimePickerHandler(object : DateTimePickerHandler {
                override fun onSelectDate(date: Long) {
                    viewModel.updateTimeStamp(date, isStart)
                }
            })
        }.show(parentFragmentManager, "DateTimePicker")
    }

    private fun showPlaybackNotification() {
        // notification initial stack
        val packageManager = requireActivity().applicationContext.packageManager
        // If no launch intent is found, this is null, so the extra is skipped and the
        // PendingIntent is built with a null intent.
        val intent = packageManager.getLaunchIntentForPackage(
            context?.applicationContext!!.packageName
        )
        intent?.putExtra("StartPlayback", "StartPlayback")

        // The PendingIntent flags come from getPendingIntentFlags, applied to the hosting
        // activity's intent flags.
        val notificationIntent = PendingIntent.getActivity(
            requireActivity().baseContext, 0, intent,
            getPendingIntentFlags(requireActivity().intent.flags)
        )

        // notification channel for devices running android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "Playback" must match the channel id passed to NotificationCompat.Builder
            // below, or the notification has no channel on Oreo and later.
            val chan = NotificationChannel("Playback", "Playback", NotificationManager.IMPORTANCE_HIGH)
            NotificationManagerCompat.from(requireContext()).createNotificationChannel(chan)
        }
        //build notification
        val builder = NotificationCompat.Builder(requireContext(),"Playback")
            .setContentTitle("Playback Is Ready")
            .setContentText("Click notification to start playback")
            .setSmallIcon(R.drawable.restart_jema)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
        builder.setContentIntent(notificationIntent)

        //show notification
        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(requireContext())
        // A fixed id of 1 means a later playback notification replaces an earlier one instead of
        // stacking.
        notificationManager.notify(1, notification)
    }

    // Retrieve fetched file from storage
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Other request codes and cancelled picks fall through with no action.
        if (requestCode == REQUEST_CODE_SENSORS_FILE && resultCode == Activity.RESULT_OK) {
            // The result data contains a URI for the document or directory that
            // the user selected.
            if (resultData == null || resultData.data == null) {
                Toast.makeText(requireContext(), "Can not open sensor file", Toast.LENGTH_LONG).show()
                return
            }
            Toast.makeText(requireContext(), " open sensor file", Toast.LENGTH_LONG).show()

            // Only a non-null URI reaches the view model, which takes over reading the file.
            resultData.data?.also { uri -> viewModel.selectFileForPlayback(uri) }
        }
    }
}
