/*
 * Builds, shares and imports debugging data, opens the extended debugging screen and keeps a
 * playback configuration. Diagnostic data is packed into a zip by the feedback creator, and the
 * zip's content URI goes into an email or share intent wrapped in a chooser. Imports take a picked
 * .db file or a zip holding jedai.db and hand it to DebuggingImportProvider. Two pieces of state
 * are shared: playbackConfig and extraData. setupPlayback must run before isPlaybackMode or
 * startPlayback can see a saved config, because savePlaybackConfig only writes preferences.
 */
package com.fenronor.jedai.debugging

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.common.playback.PlaybackStateListener
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.ExtendedDebuggingActivity
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils
import com.fenronor.jedai.debugging.playback.PlaybackUtils
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.core.diagnosis.FeedbackZip
import androidx.documentfile.provider.DocumentFile as DatabaseSource
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import net.lingala.zip4j.exception.ZipException

private const val APP_PREFERENCES_PLAYBACK = "App_Pref_Playback"
private const val KEY_PLAYBACK_CONFIG = "playback_config"
private const val TEMP_DIRECTORY = "debugging_tmp"
private const val TEMP_UNZIP_DIR = "com.fenronor.jedai.debugging.unzip"

object JedAIDebugging {

        private val logger = JedAILogger.getLogger(JedAIDebugging::class.java.name)
        /**
         * Holds non-playback mode until setupPlayback loads the saved value; startPlayback resets
         * it after a run.
         */
        private var playbackConfig: PlaybackConfig = PlaybackConfig(false)
        /**
         * getExtraData returns this same instance, so a later openDebuggingScreen call changes
         * what earlier readers see.
         */
        private val extraData: MutableMap<String, String> = mutableMapOf()
        /**
         * With a null context nothing happens, and the in-memory config also stays as it was.
         */
        private fun clearPlayBackConfig(context: Context?) {
            if (context != null) {
                context.getSharedPreferences("App_Pref_Playback", Context.MODE_PRIVATE).edit().remove("playback_config").apply()
                playbackConfig = PlaybackConfig(false)
            }
        }
        /**
         * Creates the zip with the metadata flag set, fills the email or share extras, then wraps
         * the intent in a chooser; a ZipException yields null.
         */
        private fun getDebuggingDataIntent(context: Context, initialIntent: Intent): Intent? {
            return try {
                val zipFile = getZipFile(context, true, null)
                fillDebuggingDataIntentExtras(context, initialIntent, zipFile)
                // On API 30 and above the chooser is returned without a resolveActivity check;
                // below that, null is returned when no activity can handle the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent.createChooser(initialIntent, context.getString(R.string.send_debug_label)).apply {
                        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    }
                } else if (initialIntent.resolveActivity(context.packageManager) != null) {
                    Intent.createChooser(initialIntent, context.getString(R.string.send_debug_label))
                } else {
                    null
                }
            } catch (e: ZipException) {
                logger.error(e, e.message!!)
                null
            }
        }
        private fun fillDebuggingDataIntentExtras(context: Context, emailIntent: Intent, debuggingFile: FeedbackZip) {
            val version = JedAI.getInstance()?.version
            val sendDebugEmail = context.getString(R.string.send_debug_email_address)
            // The escaped newlines and spaces become part of the subject text; a null or empty
            // version leaves an empty slot, so package com.a.app with version 1.2 gives
            // "...Debugging Info - com.a.app", then "1.2", then "Android feedback" on separate
            // lines.
            val subject = "\n            Discover Debugging Info - ${context.packageName} \n                " +
                "${if (version.isNullOrEmpty()) "" else version} \n                Android feedback"
            val text = context.getString(R.string.send_debug_email_address)
            val uri = getFileUri(context, debuggingFile.file)
            emailIntent.run {
                type = "message/rfc822"
                // Lets the receiving app read the content URI produced by DebuggingFileProvider
                // for the zip.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_EMAIL, arrayOf(sendDebugEmail))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
        }
        /**
         * Coroutines on this dispatcher run on the thread of the JedAI handler's looper.
         */
        private fun getDispatcher(): HandlerDispatcher {
            val jedAIHandler = JedAIApiWrapperThreadSafe.getInstance().getJedAIHandler()
            return jedAIHandler.asCoroutineDispatcher()
        }
        private fun getFileUri(context: Context, file: File): Uri {
            return DebuggingFileProvider.getFileUri(context, file)
        }
        private fun getPlaybackConfig(context: Context): PlaybackConfig {
            val preference = context.getSharedPreferences("App_Pref_Playback", Context.MODE_PRIVATE)
            val playbackString = preference.getString("playback_config", "")
            return PlaybackUtils.playbackConfigFromJson(playbackString ?: "")
        }
        private fun getSendIntent(userEmail: String): Intent {
            val uri = Uri.fromParts("mailto", userEmail, null)
            return Intent(Intent.ACTION_SENDTO, uri)
        }
        private fun getShareIntent(): Intent {
            return Intent(Intent.ACTION_SEND).apply {
                // Assigning flags replaces any earlier ones; fillDebuggingDataIntentExtras later
                // adds the read grant on top of this value.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                type = "application/octet-stream"
            }
        }
        /**
         * The name is the last segment of the package name plus a timestamp, so package a.b.demo
         * gives demo-<yy-MM-dd_HH:mm:ss>.zip; canCreateMetadata does not affect the result here.
         */
        private fun getZipFile(
            context: Context,
            canCreateMetadata: Boolean,
            fileName: String?,
        ): FeedbackZip {
            val dir = File(context.filesDir, TEMP_DIRECTORY)
            val name = context.packageName?.substringAfterLast(".") ?: "feedback"
            val dateFormat = "yy-MM-dd_HH:mm:ss"
            val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
            val value: Long = System.currentTimeMillis()
            val dateExtensionName = simpleDateFormat.format(value)
            // A caller-supplied name is used as given, with no .zip appended.
            val newFileName: String = fileName ?: "$name-$dateExtensionName.zip"
            val zipProvider = getZipProvider()
            return zipProvider.createFeedbackZip(dir, newFileName)
        }
        private fun getZipProvider(): JedAIFeedbackCreator {
            return JedAIApiWrapperThreadSafe.getInstance().apiComponent.providesFeedbackCreator()
        }
        /**
         * Any exception from the permission check counts as not granted.
         */
        private fun hasStoragePermission(context: Context): Boolean {
            return try {
                PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } catch (ex: Exception) {
                logger.warning("Has no permission : {0}", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                false
            }
        }
        /**
         * The picked file is imported under the name jedai.db; a null or missing file is logged
         * and yields false.
         */
        private fun importJedAIDatabaseFile(context: Context, databaseFile: DatabaseSource?): Boolean {
            return if (databaseFile != null && databaseFile.exists()) {
                DebuggingImportProvider.doImportDB(context, databaseFile, "jedai.db")
            } else {
                logger.error("Failed db import, file not found")
                false
            }
        }
        /**
         * Only the jedai.db entry is extracted into the cache's unzip folder. That folder is
         * deleted after the import attempt, whether or not the import succeeded.
         */
        private fun importJedAIDatabaseFromZipFile(context: Context, zipUri: DatabaseSource?): Boolean {
            val unzipDirPath = context.cacheDir.toString() + "/" + TEMP_UNZIP_DIR
            val zipProvider = getZipProvider()
            val databaseFile = zipProvider.extractFileFromZip(context, zipUri, "jedai.db", unzipDirPath)
            val importResult = importJedAIDatabaseFile(context, databaseFile)
            val unzipDir = File(unzipDirPath)
            FileUtils.deleteRecursive(unzipDir)
            return importResult
        }
        @JvmStatic
        fun openDebuggingScreen(
            context: Context,
            extraData: Map<String, String>?,
        ) {
            // Inside apply, the bare name extraData means the parameter, so the object's map is
            // qualified. The map is cleared and refilled before the activity starts, which lets it
            // read the new values through getExtraData.
            val intent = Intent(context, ExtendedDebuggingActivity::class.java).apply {
                JedAIDebugging.extraData.clear()
                if (extraData != null) {
                    JedAIDebugging.extraData.putAll(extraData)
                }
                // Needed so a non-Activity context can start the screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        /**
         * The flag is sent as 1 or 0 under LogToFiles; nothing happens when JedAI has no instance.
         */
        fun enableDebugLogs(apiKey: Long, logToFiles: Boolean) {
            val params = HashMap<String, Any>()
            params["Key"] = apiKey
            params["LogToFiles"] = if (logToFiles) 1 else 0
            JedAI.getInstance()?.setInternal(params)
        }
        /**
         * The URI is wrapped as a single document, and only entries with the given extensions are
         * written under extractPath.
         */
        fun extractFilesFromZipByType(
            context: Context,
            zipUri: Uri,
            fileExtensions: Set<String>,
            extractPath: File,
        ): List<DatabaseSource> = getZipProvider().extractFilesFromZip(context, DatabaseSource.fromSingleUri(context, zipUri), fileExtensions, extractPath.path)
        fun extractFolderFromZip(
            context: Context,
            zipUri: Uri,
            folderName: String,
            extractPath: File,
        ): List<DatabaseSource> = getZipProvider().extractFolderFromZip(context, DatabaseSource.fromSingleUri(context, zipUri), folderName, extractPath.path)
        /**
         * Accepts any MIME type; importDatabase then routes the pick by file name suffix.
         */
        fun getDebuggingDataImportIntent(): Intent {
            return Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = "*/*"
            }
        }
        fun getDebuggingDataSendIntent(
            context: Context,
            userEmail: String,
        ): Intent? = getDebuggingDataIntent(context, getSendIntent(userEmail))
        /**
         * Each call launches in a new scope that the caller cannot cancel. The callback runs on
         * the JedAI handler thread and is skipped when no intent could be built.
         */
        fun getDebuggingDataShareIntent(
            context: Context,
            callback: (intent: Intent) -> Unit,
        ) {
            CoroutineScope(SupervisorJob() + getDispatcher()).launch {
                getDebuggingDataIntent(context, getShareIntent())?.let {
                    callback(it)
                }
            }
        }
        /**
         * Unlike the share path, metadata creation is off, and a ZipException is logged and turned
         * into null.
         */
        fun getDebuggingZipDataFile(context: Context, newFileName: String?): FeedbackZip? {
            return try {
                getZipFile(context, false, newFileName)
            } catch (e: ZipException) {
                logger.error(e, e.message ?: "Error, message is [NULL]")
                null
            }
        }
        fun getExtraData(): Map<String, String> = extraData
        /**
         * Returns false without WRITE_EXTERNAL_STORAGE, when the document is missing, or when its
         * name is empty. A name ending in .db is imported directly. A name ending in zip (checked
         * without the dot) goes through extraction, and anything else also gives false.
         */
        fun importDatabase(fileUri: Uri, context: Context): Boolean {
            if (hasStoragePermission(context)) {
                val databaseFile = DatabaseSource.fromSingleUri(context, fileUri)
                if (databaseFile != null && databaseFile.exists()) {
                    val fileName = databaseFile.name
                    if (!fileName.isNullOrEmpty()) {
                        if (fileName.endsWith(".db")) {
                            return importJedAIDatabaseFile(context, databaseFile)
                        } else if (fileName.endsWith("zip")) {
                            return importJedAIDatabaseFromZipFile(context, databaseFile)
                        }
                    }
                }
            }
            return false
        }
        fun isPlaybackMode(): Boolean = playbackConfig.isPlaybackMode
        /**
         * Only preferences change; isPlaybackMode keeps the old value until setupPlayback reloads
         * it.
         */
        fun savePlaybackConfig(context: Context, config: PlaybackConfig) {
            val playbackString = PlaybackUtils.playbackConfigToJson(config).toString()
            context.getSharedPreferences("App_Pref_Playback", Context.MODE_PRIVATE)
                .edit()
                .putString("playback_config", playbackString)
                .apply()
        }
        /**
         * The Jema source is changed only when a manifest URL has been stored.
         */
        fun setupJemaDebug(context: Context) {
            val manifestUrl = SharedPreferencesCommonUtils.getCurrentManifestUrl(context)
            if (manifestUrl != null) {
                JedAIJema.setSource(manifestUrl)
            }
        }
        /**
         * Loads the saved config into memory and passes the same config to the API wrapper.
         */
        fun setupPlayback(context: Context) {
            playbackConfig = getPlaybackConfig(context)
            JedAIApiWrapperThreadSafe.setPlaybackConfig(playbackConfig)
        }
        /**
         * After playback starts, the saved config is removed and the in-memory one is reset, so a
         * later setupPlayback finds no saved config and each save leads to at most one run.
         */
        fun startPlayback(context: Context, listener: PlaybackStateListener?) {
            if (playbackConfig.isPlaybackMode) {
                Log.i("JedAIDebugging", "starting playback")
                JedAIApiWrapperThreadSafe.getInstance().startPlayback(listener)
                clearPlayBackConfig(context)
            } else {
                Log.i("JedAIDebugging", "No playback config exists.. ")
            }
        }
        /**
         * A suspending form of the share path: the intent is built on the JedAI handler thread and
         * returned to the caller, or null on failure.
         */
        suspend fun suspendedGetDebuggingDataShareIntent(context: Context): Intent? {
            return withContext(getDispatcher()) {
                getDebuggingDataIntent(context, getShareIntent())
            }
        }
}
