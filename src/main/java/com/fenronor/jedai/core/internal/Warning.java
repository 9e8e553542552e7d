/*
 * Contract for a warning: a title and a description whose form depends on a boolean flag.
 */
package com.fenronor.jedai.core.internal;

public interface Warning {

  String describe(boolean insertParams);

  String title();
}
