/*
 * View model for a screen that loads recorded sensor data (a zip or a single file) into a cache
 * folder, works out its time span, lets the user choose a start and end inside it, and then
 * prepares the app for a playback run. selectFileForPlayback must run first, because it fills
 * sensorRanges and sets the two UTC calendars that the range checks and updateTimeStamp read.
 * preparePlayback then backs up and wipes app data, deletes sensor files outside the chosen
 * window, saves a PlaybackConfig that points at the cache folder, and signals onRestart. The UI
 * reads all state through LiveData, and most of it is posted from IO threads.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.app.Application
import android.net.Uri
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.debugging.playback.PlaybackUtils
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PlaybackViewModel(val app: Application) : AndroidViewModel(app) {

    private val viewModelJob = Job()
    /**
     * Loads launched here are bound to viewModelJob, so onCleared cancels any that are still
     * running.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * These calendars hold the selected start and end, which startTimestamp and endTimestamp read.
     * They start at the current time and only reflect the data once a file has been loaded.
     */
    private val calendarStart: Calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val calendarEnd: Calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val _onRestart = MutableLiveData<Boolean>()
    val onRestart: LiveData<Boolean>
        get() = _onRestart

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _isPlaybackEnable = MutableLiveData(false)
    val isPlaybackEnable: LiveData<Boolean>
        get() = _isPlaybackEnable

    /**
     * The pair holds the earliest and latest epoch milliseconds found in the loaded sensor files.
     */
    private val _availableRange = MutableLiveData<Pair<Long, Long>>()
    val availableRange: Pair<Long, Long>?
        get() = _availableRange.value

    private val _showMessage = SingleLiveEvent<String>()
    val showMessage: LiveData<String>
        get() = _showMessage

    /**
     * The text is recomputed only when _availableRange changes. For example, (0, 3600000) becomes
     * "1970-01-01 00:00 - 1970-01-01 01:00".
     */
    val availableRangesMessage: LiveData<String> = _availableRange.map { range ->
        "${formatTimestamp(range.first)} - ${formatTimestamp(range.second)}"
    }

    private val _selectedTimeRange = MutableLiveData<String>()
    val selectedTimeRange: LiveData<String>
        get() = _selectedTimeRange

    /**
     * The cache subfolder that receives the extracted or copied sensor data. clearState spares it
     * when it wipes the cache.
     */
    private var sensorFile: File = File(app.cacheDir, "sensor_data")

    /**
     * This stays null until a file has been loaded. While it is null, updateTimeRangeSelected
     * keeps playback disabled and removeFilesUnderRange does nothing.
     */
    private var sensorRanges: Map<DocumentFile, Pair<Long, Long>>? = null

    val startTimestamp: Long
        get() = calendarStart.timeInMillis

    val endTimestamp: Long
        get() = calendarEnd.timeInMillis

    // Copies the app's files, databases and shared preferences into a "backup" folder in the data directory.
    private fun backupState() {
        if (app.filesDir != null && app.filesDir.parentFile != null && app.filesDir.parentFile!!.isDirectory) {
            app.filesDir.parentFile?.listFiles()?.forEach { child ->
                val backup = File(app.filesDir.parentFile, "backup")
                if (child.name == "files" || child.name == "databases" || child.name == "shared_prefs") {
                    // Overwrite is true, so running this again replaces the previous backup of
                    // each folder.
                    child.copyRecursively(File(backup, child.name), true)
                }
            }
        }
    }

    // Wipes the app's data directory, keeping native libraries, the backup, the sensor data and a few preference files.
    private fun clearState() {
        if (app.filesDir != null && app.filesDir.parentFile != null && app.filesDir.parentFile!!.isDirectory) {

            app.filesDir.parentFile?.listFiles()?.forEach { child ->

                if (child.name != "lldb" && child.name != "lib" && child.name != "backup") {
                    when (child.name) {
                        "cache" -> {
                            // Inside the cache, only sensor_data survives, which keeps the loaded
                            // recording for playback.
                            child.listFiles()?.forEach { grandChild ->
                                if (grandChild.name != "sensor_data") {
                                    grandChild.deleteRecursively()
                                }
                            }
                        }

                        "shared_prefs" -> {
                            // Preference files are kept when their names contain either substring,
                            // so prefixed names match too.
                            child.listFiles()?.forEach { grandChild ->
                                if (grandChild.name.contains("global-settings.xml").not()
                                    && grandChild.name.contains("PLUGIN_PREFS.xml").not()
                                ) {
                                    grandChild.delete()
                                }
                            }
                        }

                        else -> {
                            child.deleteRecursively()
                        }
                    }
                }
            }
        }
    }

    /**
     * The whole stream is written to sensor.gz in sensorFile, which must already exist. If the
     * resolver returns no stream, nothing is copied, but a DocumentFile for the path is still
     * returned.
     */
    private fun copySensorFile(uri: Uri): DocumentFile {

        val newFile = File(sensorFile, "sensor.gz")

        app.contentResolver.openInputStream(uri)?.use { input ->
            copyInputStreamToFile(newFile, input)
        }

        return DocumentFile.fromFile(newFile)
    }

    private fun copyInputStreamToFile(file: File, inputStream: InputStream) {

        file.outputStream().use { output ->
            inputStream.copyTo(output)
        }

    }

    /**
     * Extracts the zip's "sensors" folder into sensorFile and returns the resulting files.
     */
    private fun extractFiles(uri: Uri, application: Application) : List<DocumentFile>{
        return JedAIDebugging.extractFolderFromZip(
            application, uri, "sensors", sensorFile
        )
    }

    /**
     * A new formatter is made on each call, because SimpleDateFormat is not safe to share across
     * threads. The output is UTC with minute precision.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return sdf.format(timestamp)
    }

    // Deletes the sensor files whose time range lies entirely before or after the selected range.
    private fun removeFilesUnderRange() {
        sensorRanges?.run {
            // With a selection of 100..200, a file spanning 50..90 is deleted, while files
            // spanning 150..250 or 90..120 are kept.
            forEach { (file, range) ->
                if ((range.first < startTimestamp && range.second < startTimestamp)
                    || (range.first > endTimestamp && range.second > endTimestamp)
                ) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Runs on IO. It shows loading, disables playback, rebuilds the cache folder, reads each
     * file's time range, and then sets the available and selected ranges to the full span.
     */
    fun selectFileForPlayback(uri: Uri) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _isLoading.postValue(true)
                _isPlaybackEnable.postValue(false)
                // Deleting first stops files from an earlier selection mixing with the new ones.
                sensorFile.run {
                    FileUtils.deleteRecursive(this)
                    mkdir()
                }
                // When the name is unknown it is empty, so the input is treated as a single sensor
                // file rather than a zip.
                val name = DocumentFile.fromSingleUri(app, uri)?.name ?: ""
                val ranges: Map<DocumentFile, Pair<Long, Long>>
                if (name.endsWith(".zip")) {
                    val sources = extractFiles(uri, app)
                    ranges = PlaybackUtils.getSensorDataTimeRange(app, sources)
                } else {
                    ranges =
                        PlaybackUtils.getSensorDataTimeRange(app, listOf(copySensorFile(uri)))
                }

                sensorRanges = ranges

                _isLoading.postValue(false)
                if (ranges.isEmpty().not()) {
                    // With several files, this takes the first entry's start and the last entry's
                    // end in map order. For example, {a:(10,20), b:(30,40)} gives (10,40).
                    val availableRange =
                        if (ranges.size == 1) ranges.values.first().let { Pair(it.first, it.second) }
                        else ranges.values.run { Pair(first().first, last().second) }
                    _availableRange.postValue(availableRange)
                    calendarStart.timeInMillis = availableRange.first
                    calendarEnd.timeInMillis = availableRange.second
                    updateTimeRangeSelected()
                    _isPlaybackEnable.postValue(isValidRange(startTimestamp, endTimestamp))
                } else {
                    // LiveData values must be set on the main thread, so this switches away from
                    // IO.
                    withContext(Dispatchers.Main) {
                        _showMessage.value = "No sensor files detected"
                        _showMessage.call()
                    }
                }
            }
        }
    }

    /**
     * The new time is not clamped to availableRange. The only check is that start comes before
     * end.
     */
    fun updateTimeStamp(timestamp: Long, isStart: Boolean) {
        if (isStart) calendarStart.timeInMillis = timestamp else calendarEnd.timeInMillis =
            timestamp
        updateTimeRangeSelected()
    }

    fun updateTimeRangeSelected() {
        // Playback is enabled only after a load and with start strictly before end, so equal times
        // disable it.
        _isPlaybackEnable.postValue(sensorRanges != null && isValidRange(startTimestamp, endTimestamp))
        _selectedTimeRange.postValue("${formatTimestamp(startTimestamp)} - ${formatTimestamp(endTimestamp)}")
    }

    private fun isValidRange(start: Long, end: Long): Boolean {
        return start < end
    }


    /**
     * The order matters. Backup runs before clearState deletes the originals, and
     * removeFilesUnderRange runs afterwards because sensor_data survives the wipe.
     */
    fun preparePlayback() {

        // This uses its own IO scope, so cancelling viewModelJob in onCleared does not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            backupState()
            clearState()
            removeFilesUnderRange()

            val config = PlaybackConfig(
                true,
                sensorFile.path,
                startTimestamp,
                endTimestamp
            )

            JedAIDebugging.savePlaybackConfig(app, config)
            // The restart signal is posted only after the config has been saved.
            _onRestart.postValue(true)
        }
    }
}
