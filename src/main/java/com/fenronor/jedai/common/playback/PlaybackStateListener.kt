package com.fenronor.jedai.common.playback

/** Handed to the core with a playback start; the core reports the replay's progress to it. */
interface PlaybackStateListener
