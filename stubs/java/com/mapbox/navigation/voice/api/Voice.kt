// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.voice.api: voice
// instructions as audio from the Mapbox Voice API, with the device's text-to-speech as fallback.
package com.mapbox.navigation.voice.api

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.common.MapboxOptions
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.voice.model.SpeechAnnouncement
import com.mapbox.navigation.voice.model.SpeechError
import com.mapbox.navigation.voice.model.SpeechValue
import com.mapbox.navigation.voice.model.SpeechVolume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

class MapboxSpeechApi(context: Context, private val language: String) {
    private val cacheDir = context.applicationContext.cacheDir
    private val http = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private val calls = CopyOnWriteArraySet<Call>()

    /** Answers on the main thread with the audio file, or with an error carrying the text to speak. */
    fun generate(voiceInstruction: VoiceInstructions, consumer: MapboxNavigationConsumer<Expected<SpeechError, SpeechValue>>) {
        val ssml = voiceInstruction.ssmlAnnouncement()
        val text = voiceInstruction.announcement() ?: ""
        val fallback = SpeechAnnouncement(text, ssml)
        val token = MapboxOptions.getAccessToken()
        if (token.isNullOrEmpty() || text.isEmpty()) {
            consumer.accept(Expected.failure(SpeechError("No access token or text", null, fallback)))
            return
        }
        val url = "https://api.mapbox.com/voice/v1/speak/".toHttpUrl().newBuilder().addPathSegment(ssml ?: text)
            .addQueryParameter("textType", if (ssml != null) "ssml" else "text")
            .addQueryParameter("language", language).addQueryParameter("access_token", token).build()
        val call = http.newCall(Request.Builder().url(url).build())
        calls.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(call)
                main.post { consumer.accept(Expected.failure(SpeechError(e.message ?: "Request failed", e, fallback))) }
            }

            override fun onResponse(call: Call, response: Response) {
                calls.remove(call)
                val file = response.use { r ->
                    r.body?.takeIf { r.isSuccessful }?.let { body ->
                        File.createTempFile("voice", ".mp3", cacheDir).also { it.writeBytes(body.bytes()) }
                    }
                }
                main.post {
                    consumer.accept(if (file != null) Expected.success(SpeechValue(SpeechAnnouncement(text, ssml, file)))
                    else Expected.failure(SpeechError("HTTP ${response.code}", null, fallback)))
                }
            }
        })
    }

    /** Deletes the announcement's audio file. */
    fun clean(announcement: SpeechAnnouncement) {
        announcement.file?.delete()
    }

    fun cancel() {
        calls.forEach(Call::cancel)
        calls.clear()
    }
}

/** Plays announcements one after another: audio files with MediaPlayer, text with TextToSpeech. */
class MapboxVoiceInstructionsPlayer(context: Context, language: String) {
    private val main = Handler(Looper.getMainLooper())
    private val queue = ArrayDeque<Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>>()
    private var current: Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>? = null
    private var volume = 1f
    private var ttsReady = false
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var tts: TextToSpeech

    init {
        tts = TextToSpeech(context.applicationContext) { status ->
            ttsReady = status == TextToSpeech.SUCCESS
            if (ttsReady) tts.language = Locale.forLanguageTag(language)
            main.post { if (current == null) playNext() }
        }
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}
            override fun onDone(utteranceId: String?) { main.post(::finished) }
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) { main.post(::finished) }
        })
    }

    /** The consumer gets the announcement once it has been played. */
    fun play(announcement: SpeechAnnouncement, consumer: MapboxNavigationConsumer<SpeechAnnouncement>) {
        queue.addLast(announcement to consumer)
        if (current == null) playNext()
    }

    fun volume(state: SpeechVolume) {
        volume = state.level
        mediaPlayer?.setVolume(volume, volume)
    }

    fun shutdown() {
        ttsReady = false
        queue.clear()
        current = null
        mediaPlayer?.release()
        mediaPlayer = null
        tts.shutdown()
    }

    private fun playNext() {
        val next = queue.firstOrNull() ?: return
        val file = next.first.file
        if (file == null && !ttsReady) return
        current = queue.removeFirst()
        if (file != null) {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(file.path)
                setVolume(volume, volume)
                setOnCompletionListener { finished() }
                prepare()
                start()
            }
        } else {
            val params = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }
            tts.speak(next.first.announcement, TextToSpeech.QUEUE_FLUSH, params, next.first.hashCode().toString())
        }
    }

    private fun finished() {
        val done = current ?: return
        current = null
        mediaPlayer?.release()
        mediaPlayer = null
        done.second.accept(done.first)
        playNext()
    }
}
