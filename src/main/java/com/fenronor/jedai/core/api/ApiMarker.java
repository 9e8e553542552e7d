/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.fenronor.jedai.core.api;

public final class ApiMarker {}
