package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;

/**
 * Dagger module of HandlerProvider and PlaybackModule_ProvidePlaybackFactory: picks the recording
 * or the playback binding depending on {@link PlaybackConfig#isPlaybackMode()}.
 */
public final class PlaybackModule {
    public Handler provideHandler(PlaybackConfig config, Lazy<HandlerThread> handlerThread, Lazy<Handler> playbackHandler) {
        if (!config.isPlaybackMode()) {
            HandlerThread thread = handlerThread.get();
            thread.start();
            return new Handler(thread.getLooper());
        }
        return playbackHandler.get();
    }

    public Object providePlayback(PlaybackConfig config, Lazy<CompletionListener> recording, Lazy<ApiKeySource> playback) {
        return config.isPlaybackMode() ? playback.get() : recording.get();
    }
}
