/*
 * Callback that hands a Bitmap to its implementer through onAvatarChanged.
 */
package app.session;

import android.graphics.Bitmap;

public interface AvatarListener {
    void onAvatarChanged(Bitmap b);
}
