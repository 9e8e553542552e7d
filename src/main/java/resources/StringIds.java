/*
 * Holds a single int id constant, which is above every value in AnimatorIds and DrawableIds.
 */
package resources;

public final class StringIds {
    public static final int mtrl_badge_content_description = 2131886084;
}
