/*
 * Converts PlaybackConfig to and from JSON, and works out the time span each recorded sensor file
 * covers. getSensorDataTimeRange sorts the files by name without extension, then calls
 * readLineTimeStamp on them. readLineTimeStamp opens a file through the content resolver and
 * unwraps gzip when the URI ends in ".gz". Each file's range runs from its own first timestamp to
 * the next file's first timestamp. The last file ends at the timestamp on its own final line.
 */
package com.fenronor.jedai.debugging.playback

import android.content.Context
import android.net.Uri
import android.util.Pair
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.logger.JedAILogger
import androidx.documentfile.provider.DocumentFile as DatabaseSource
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream
import org.json.JSONException
import org.json.JSONObject

object PlaybackUtils {
    private const val DATA_URI = "dataUri"
    private const val IS_PLAYBACK_MODE = "isPlaybackMode"
    private const val START_TIME = "startTime"
    private const val END_TIME = "endTime"

    private val sLogger = JedAILogger.getLogger(PlaybackUtils::class.java.name)

    @JvmStatic
    @Throws(JSONException::class)
    fun playbackConfigFromJson(jsonStr: String): PlaybackConfig {

        // An empty string skips parsing and yields a config built from false alone.
        if(jsonStr.isEmpty()) return PlaybackConfig(false)

        val jsonObject = JSONObject(jsonStr)
        // Only dataUri is optional here; a missing isPlaybackMode, startTime or endTime key makes
        // the getter throw JSONException.
        return PlaybackConfig(
            dataUri = if(jsonObject.has(DATA_URI))jsonObject.getString(DATA_URI) else null,
            isPlaybackMode = jsonObject.getBoolean(IS_PLAYBACK_MODE),
            startTime =  jsonObject.getLong(START_TIME),
            endTime = jsonObject.getLong(END_TIME)
        )
    }

    @JvmStatic
    fun playbackConfigToJson(playbackConfig : PlaybackConfig) : JSONObject{
        val jsonObject = JSONObject()
        // A null dataUri removes the key from the Android JSONObject, so playbackConfigFromJson
        // reads it back as null.
        jsonObject.put(DATA_URI, playbackConfig.dataUri)
        jsonObject.put(IS_PLAYBACK_MODE, playbackConfig.isPlaybackMode)
        jsonObject.put(START_TIME, playbackConfig.startTime)
        jsonObject.put(END_TIME, playbackConfig.endTime)
        return jsonObject
    }

    private fun readLineTimeStamp(context: Context, uri: Uri,  isStartTime : Boolean) : Long{

        // These defaults are returned when the file cannot be opened, is empty, or fails before
        // any line parses.
        var timestamp = if(isStartTime) 0L else Long.MAX_VALUE

        try{
            context.contentResolver.openInputStream(uri)?.use { inputStream ->

                getInputStream(uri, inputStream).use { gzipInputStream ->
                    BufferedReader(InputStreamReader(gzipInputStream, Charsets.UTF_8)).use { reader ->
                        for (line in reader.lineSequence()) {
                            // The second tab-separated field is the timestamp, so "x\t1500\t..."
                            // gives 1500. For the end time every line is read, and the last one
                            // wins. A malformed line throws, and the value parsed so far is kept.
                            timestamp = line.split("\t")[1].toLong()

                            if(isStartTime){
                                break
                            }

                        }
                    }
                }
            }
        }catch (e : Exception){
            // Failures are logged and swallowed, so callers always get a number back and never an
            // exception.
            sLogger.error(e){"Read sensor timestamp line error"}
        }

        return timestamp
    }

    private fun getInputStream(uri: Uri, inputStream: InputStream): InputStream{
        // Gzip is chosen from the URI's last path segment, not the content; a null segment counts
        // as plain.
        val isGzFile = uri.lastPathSegment?.endsWith(".gz") ?: false
        if (isGzFile) {
            return GZIPInputStream(inputStream) // Return GZIPInputStream for .gz files
        } else {
            return  inputStream // Return regular InputStream for non-gz files
        }
    }

    @JvmStatic
    fun sortSensorFiles(sensorFiles: List<DatabaseSource>): List<DatabaseSource> {
        // Only the final extension is stripped, so "b.csv.gz" sorts as "b.csv". compareValues
        // places files with a null name first.
        return sensorFiles.sortedWith{a, b -> compareValues(a.name?.let { it.substring(0,if(it.lastIndexOf(".") == -1) it.length else it.lastIndexOf(".")) },
            b.name?.let { it.substring(0,if(it.lastIndexOf(".") == -1) it.length else it.lastIndexOf(".")) } ) }
    }

    @Throws(FileNotFoundException::class)
    fun getSensorDataTimeRange(context : Context, sensorFiles : List<DatabaseSource>) : Map<DatabaseSource, Pair<Long, Long>>{

        val sortedSensorFiles =  sortSensorFiles(sensorFiles)
        val sensorDataTimeRangeMap = mutableMapOf<DatabaseSource, Pair<Long, Long>>()

        if(sortedSensorFiles.isEmpty()) return sensorDataTimeRangeMap

        // A lone file spans from its own first to its own last timestamp.
        if(sortedSensorFiles.size == 1){

            val sensorFile = sortedSensorFiles[0]
            val startTime = readLineTimeStamp(context, sensorFile.uri, true)
            val endTime = readLineTimeStamp(context, sensorFile.uri, false)

            sensorDataTimeRangeMap[sortedSensorFiles[0]] = Pair(startTime, endTime)

        }else{

            // Holds the first timestamp of the previous file until the next file's start is known.
            var prevEndTime = 0L

            sortedSensorFiles.forEachIndexed { index, sensorFile ->

                if(index == 0){
                    prevEndTime =  readLineTimeStamp(context, sensorFile.uri, true)
                }else{
                    val startTime = readLineTimeStamp(context, sensorFile.uri, true)

                    // For example, if file A starts at 100 and file B starts at 250, then A maps
                    // to (100, 250).
                    sensorDataTimeRangeMap[sortedSensorFiles[index-1]] = Pair(prevEndTime, startTime)

                    if(index == sortedSensorFiles.size-1){
                        // Only the last file is read in full, to find where the whole range ends.
                        val lastFileEndTime = readLineTimeStamp(context, sensorFile.uri, false)
                        sensorDataTimeRangeMap[sortedSensorFiles[index]] = Pair(startTime, lastFileEndTime)
                        // This acts as continue, skipping the prevEndTime update on the final
                        // pass.
                        return@forEachIndexed
                    }

                    prevEndTime = startTime
                }
            }

        }

        return sensorDataTimeRangeMap
    }
}
