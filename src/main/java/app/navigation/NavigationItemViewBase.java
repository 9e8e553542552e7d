package app.navigation;

/** Shared base of the navigation item view configs: each variant names its item layout and default margin. */
public abstract class NavigationItemViewBase {

    /** Layout inflated for one navigation item. */
    public abstract int getItemLayoutResId();

    /** Dimension resource of the item's default top margin. */
    public abstract int getItemDefaultMarginResId();
}
