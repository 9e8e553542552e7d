/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.fenronor.jedai.core.service;

public final class ServiceMarker {
}
