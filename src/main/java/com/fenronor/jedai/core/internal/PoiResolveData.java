/*
 * Holds a set of CountableEventListener objects; HashSet drops duplicates by equals.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public class PoiResolveData {
    Set<CountableEventListener> listeners = new HashSet<>();
}
