/*
 * Gives the base navigation item view the bottom-navigation item layout and its default margin
 * resource ID.
 */
package app.navigation.bottom;

import app.navigation.NavigationItemViewBase;

import app.resources.LayoutIds;

public class BottomNavigationConfig extends NavigationItemViewBase {

    @Override
    public int getItemLayoutResId() {
        return LayoutIds.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return app.resources.DimenIds.design_bottom_navigation_margin;
    }
}
