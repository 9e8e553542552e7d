/*
 * Keeps a copy of each parking session on disk so it can be read back later. update() replaces the
 * in-memory list and either writes every session or empties the folder. writeSession() names each
 * file after the session's parking start time through getSessionFile(). restore() finds the file
 * for a CarStatus by the same start time and returns the raw Parcel.
 */
package app.location;

import android.content.Context;
import android.os.Parcel;

import com.gallevex.model.user.CarStatus;
import com.gallevex.service.ParkingSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores parking sessions as compressed parcels in the cache folder,
 * one file per parking start time.
 *
 */

public class SessionStore {

    final public File sessionDir;
    public Context context;
    public List<ParkingSession> pendingSessions;

    public SessionStore(Context context) {
        this.context = context;
        // Same folder name as reset(), which clears it without an instance.
        sessionDir = new File(context.getCacheDir(), "SESSION_STATE");
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
    }

    public static void clearFolder(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                // Only direct entries of the folder are deleted, and failures from delete() are
                // ignored.
                for (File file: files) {
                    file.delete();
                }
            }
        }
    }

    public final File getSessionFile(long start) {
        // A start of 12345 maps to 12345.data, so two sessions with the same start time share one
        // file and the later write wins.
        return new File(sessionDir, String.valueOf(start) + ".data");
    }

    public void onSessionChanged(ParkingSession session) {
        writeSession(session);
    }

    /** Deletes every stored session, e.g. when the account's data is wiped. */
    public static void reset(Context context) {
        clearFolder(new File(context.getCacheDir(), "SESSION_STATE"));
    }

    /**
     * Write out all pending sessions.
     */

    public final void flushPending() {
        if (pendingSessions != null) {
            for (ParkingSession session: pendingSessions) {
                writeSession(session);
            }
        }
    }

    public final void writeSession(ParkingSession session) {
        try {
            Parcel parcel = Parcel.obtain();
            session.writeToParcel(parcel, 0);
            // saveParcel() recycles the parcel after writing it.
            ParcelStorage.saveParcel(getSessionFile(session.getParkingStartTime()), parcel);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Parcel restore(CarStatus status) {
        try {
            File file = getSessionFile(status.getParkingStartTime());
            if (file.exists()) {
                // Returns null when no file exists or it cannot be read. Otherwise the caller gets
                // an unread Parcel positioned at its start.
                return ParcelStorage.loadParcelable(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(Collection<ParkingSession> sessions) {
        // A copy, so later changes to the caller's collection do not affect what flushPending()
        // writes.
        pendingSessions = new ArrayList<>(sessions);
        if (pendingSessions.isEmpty()) {
            clearFolder(sessionDir);
        } else {
            // Files of sessions no longer in the collection are not removed here.
            flushPending();
        }
    }
}
