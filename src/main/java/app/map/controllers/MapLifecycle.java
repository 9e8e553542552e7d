/*
 * Location-reply listener that can also be told to tear down.
 */
package app.map.controllers;

import app.session.LocationReplyListener;

public interface MapLifecycle extends LocationReplyListener {

    void onDestroy();

}
