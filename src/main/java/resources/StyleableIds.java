/*
 * Attribute arrays of the app's own custom views. Unlike the id slices beside it these are not
 * fixed numbers: they are the arrays that aapt generates from the declare-styleable resources.
 */
package resources;

public final class StyleableIds {
    /** label text (index 0). */
    public static final int[] ConfirmationBoxView = com.gallevex.R.styleable.ConfirmationBoxView;
    /** label (0), off value (1), on value (2). */
    public static final int[] GallevexSettingWidget = com.gallevex.R.styleable.GallevexSettingWidget;

    private StyleableIds() {
    }
}
