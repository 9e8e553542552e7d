// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.voice.model.
package com.mapbox.navigation.voice.model

/** The text the device speaks. */
class SpeechAnnouncement(val announcement: String, val ssmlAnnouncement: String?)

class SpeechError(val errorMessage: String, val throwable: Throwable?, val fallback: SpeechAnnouncement)

class SpeechValue(val announcement: SpeechAnnouncement)

/** From 0 (muted) to 1. */
class SpeechVolume(val level: Float)
