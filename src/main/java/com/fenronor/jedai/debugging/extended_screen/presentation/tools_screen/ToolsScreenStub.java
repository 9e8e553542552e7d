/*
 * Holds one static method whose body does nothing.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen;

public final class ToolsScreenStub {

  public static void noOp() {
  }
}
