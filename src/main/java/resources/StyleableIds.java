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

    public static final int[] GallevexButton = com.gallevex.R.styleable.GallevexButton;
    public static final int[] GallevexCheckboxWidget = com.gallevex.R.styleable.GallevexCheckboxWidget;
    public static final int[] GallevexDateWidget = com.gallevex.R.styleable.GallevexDateWidget;
    public static final int[] GallevexRowWidget = com.gallevex.R.styleable.GallevexRowWidget;
    public static final int[] LabeledSpinner = com.gallevex.R.styleable.LabeledSpinner;
    public static final int[] MapViewContainer = com.gallevex.R.styleable.MapViewContainer;
    public static final int[] MaterialLoadingButton = com.gallevex.R.styleable.MaterialLoadingButton;
    /** Material's TextInputLayout attributes, read by LabeledSpinner. */
    public static final int[] TextInputLayout = com.gallevex.R.styleable.TextInputLayout;

    private StyleableIds() {
    }
}
