/*
 * Per-campaign file access keyed by campaign identifier: get the file, load it as a map, or clear
 * it.
 */
package com.fenronor.jedai.jema.internal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public interface FileStorage {
    void clearFile(String campaignIdentifier) throws IOException;

    File getFile(String campaignIdentifier);

    HashMap loadMap(String campaignIdentifier);
}
