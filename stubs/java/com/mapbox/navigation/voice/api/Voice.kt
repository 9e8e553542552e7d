// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.voice.api: voice
// instructions spoken with the device's text-to-speech; no speech service is reached.
package com.mapbox.navigation.voice.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.voice.model.SpeechAnnouncement
import com.mapbox.navigation.voice.model.SpeechError
import com.mapbox.navigation.voice.model.SpeechValue
import com.mapbox.navigation.voice.model.SpeechVolume
import java.util.Locale

/** Turns voice instructions into announcements for the device's text-to-speech; nothing is fetched or stored. */
class MapboxSpeechApi(context: Context, language: String) {

    /** Answers at once: the announcement, or an error when the instruction has no text. */
    fun generate(voiceInstruction: VoiceInstructions, consumer: MapboxNavigationConsumer<Expected<SpeechError, SpeechValue>>) {
        val announcement = SpeechAnnouncement(voiceInstruction.announcement() ?: "", voiceInstruction.ssmlAnnouncement())
        consumer.accept(if (announcement.announcement.isEmpty()) Expected.failure(SpeechError("No text", null, announcement))
        else Expected.success(SpeechValue(announcement)))
    }

    /** Nothing is kept per announcement. */
    fun clean(announcement: SpeechAnnouncement) {}

    /** Nothing runs in the background. */
    fun cancel() {}
}

/** Speaks announcements one after another with TextToSpeech. */
class MapboxVoiceInstructionsPlayer(context: Context, language: String) {
    private val main = Handler(Looper.getMainLooper())
    private val queue = ArrayDeque<Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>>()
    private var current: Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>? = null
    private var volume = 1f
    private var ttsReady = false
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
    }

    /** Drops the queued announcements and stops the one playing; the player can play again. */
    fun clear() {
        queue.clear()
        current = null
        tts.stop()
    }

    fun shutdown() {
        ttsReady = false
        queue.clear()
        current = null
        tts.shutdown()
    }

    private fun playNext() {
        if (queue.isEmpty() || !ttsReady) return
        val next = queue.removeFirst()
        current = next
        val params = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }
        tts.speak(next.first.announcement, TextToSpeech.QUEUE_FLUSH, params, next.first.hashCode().toString())
    }

    private fun finished() {
        val done = current ?: return
        current = null
        done.second.accept(done.first)
        playNext()
    }
}
