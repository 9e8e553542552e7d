/*
 * Callback that hands an UpdateLocationReply to its implementer.
 */
package app.session;

import com.belnenor.pangousa.model.UpdateLocationReply;

public interface LocationReplyListener {
    void onUpdateLocationReply(UpdateLocationReply replyObj);
}
