/*
 * An empty Serializable class that holds no fields or methods.
 */
package com.fenronor.jedai.core.internal;

import java.io.Serializable;

public final class ApiException implements Serializable {
}
