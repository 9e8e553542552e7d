/*
 * Keeps a RenlazaOptions instance and a session UUID in a ViewModel. restoreState builds the
 * options from the intent only when none are held, then resolves the session id. A session id
 * already set is reused. Otherwise the value stored under USER_ID in the preferences is read, and
 * on first use a random UUID is generated and saved there. destroyState clears only the options,
 * so a later restoreState rebuilds them while the session id stays the same.
 */
package com.renlaza.sdk.android.navigation.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

import java.util.UUID;

public class RenlazaAppBase extends ViewModel {
    private static final String TAG = "RenlaZaApp";

    public static final String USER_ID = "user_session_id";

    protected RenlazaOptions renlazaOptions;

    protected UUID sessionId;

    private UUID restoreSessionId(Context context) {
        if (sessionId != null) {
            return sessionId;
        } else {
            SharedPreferences preferences = RenlazaUtil.getPreferences(context);
            // The random UUID is only a default. It becomes the session id, and is written below,
            // only when USER_ID has no stored value yet.
            String sessionId = preferences.getString(USER_ID, String.valueOf(UUID.randomUUID()));
            if (!preferences.contains(USER_ID)) {
                saveSessionId(sessionId, context);
            }
            // A stored value that is not a valid UUID string makes fromString throw
            // IllegalArgumentException.
            return UUID.fromString(sessionId);
        }
    }

    private void saveSessionId(String sessionId, Context context) {
        SharedPreferences preferences = RenlazaUtil.getPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_ID, sessionId);
        // commit writes synchronously, so the id is stored before restoreState returns.
        editor.commit();
    }

    public void destroyState() {
        Log.i(TAG, "Destroying app state");

        renlazaOptions = null;
    }

    public RenlazaOptions getRenlazaOptions() {
        return renlazaOptions;
    }

    public void restoreState(Intent intent, Context context) {
        if (renlazaOptions == null) {
            Log.i(TAG, "Init RenlazaNavApp");
            renlazaOptions = new RenlazaOptions(context, intent);
        }
        sessionId = restoreSessionId(context);
    }

}
