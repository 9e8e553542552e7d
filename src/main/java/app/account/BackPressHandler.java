/*
 * Declares one callback that an implementer answers with a boolean when back is pressed.
 */
package app.account;

public interface BackPressHandler {
    boolean onBackPressed();
}
