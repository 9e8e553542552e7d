package app.resources;

/** Layout resource ids of the design library, referenced by name from code that inflates them. */
public final class LayoutIds {
    public static final int design_bottom_navigation_item = com.google.android.material.R.layout.design_bottom_navigation_item;

    private LayoutIds() {
    }
}
