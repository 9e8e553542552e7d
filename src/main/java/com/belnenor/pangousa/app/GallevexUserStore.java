package com.belnenor.pangousa.app;

import android.os.Handler;
import android.os.Looper;

import com.gallevex.model.user.GallevexUser;

import app.session.GallevexData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and saves the signed-in user's persisted data (GallevexData's JSON files) on one
 * background thread, so loads and saves never overlap.
 */
public final class GallevexUserStore {

    public interface OnDataLoadedListener<T> {
        void onDataLoaded(T data);
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GallevexUserStore() {
    }

    /**
     * Reads the persisted data unless a user is already in memory, then reports the current user
     * (null if none) on the main thread.
     */
    public static void loadGallevexUser(final OnDataLoadedListener<GallevexUser> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (GallevexData.getGallevexUser() == null) {
                    GallevexData.loadPersistedData();
                }
                final GallevexUser user = GallevexData.getGallevexUser();
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataLoaded(user);
                        }
                    });
                }
            }
        });
    }

    /** Writes the in-memory data to the JSON files. */
    public static void saveGallevexUser() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GallevexData.persistAll();
            }
        });
    }
}
