// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.voice.model.
package com.mapbox.navigation.voice.model

import java.io.File

/** file holds the synthesized audio when there is one; otherwise the text is spoken on the device. */
class SpeechAnnouncement(val announcement: String, val ssmlAnnouncement: String?, val file: File? = null)

class SpeechError(val errorMessage: String, val throwable: Throwable?, val fallback: SpeechAnnouncement)

class SpeechValue(val announcement: SpeechAnnouncement)

/** From 0 (muted) to 1. */
class SpeechVolume(val level: Float)
