/*
 * Contract in which callers pass string lists to set and remove, call clear, refresh and size, and
 * add or remove DebugEventCallback listeners.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.List;

public interface IspFetcher {
    void addListener(DebugEventCallback listener);

    void clear();

    void refresh();

    void remove(@NonNull List<String> list);

    void removeListener(DebugEventCallback listener);

    void set(@NonNull List<String> blacklist);

    int size();
}
