package com.fenronor.jedai.core.internal;

/** Tells its listeners that a time range was processed. */
public interface RangeNotifier {
    void notifyListeners();
}
