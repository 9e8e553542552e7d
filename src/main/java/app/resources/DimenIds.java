package app.resources;

/** Dimension resource ids of the design library, referenced by name from code that needs them. */
public final class DimenIds {
    public static final int design_bottom_navigation_margin = com.google.android.material.R.dimen.design_bottom_navigation_margin;

    private DimenIds() {
    }
}
