package com.belnenor.pangousa.model.interfaces;

import java.util.List;

/**
 * A reply model that builds itself from the raw body of a service reply. sendRequest creates an
 * instance of the requested class through its no-argument constructor and calls parse; a single
 * object reply is returned as a one-element list.
 */
public interface Parseable<T> {
    List<T> parse(String response);
}
