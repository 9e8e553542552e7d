/*
 * Holds one view-tree id constant, assigned in a static initializer.
 */
package app.viewtree;

public final class ViewTreeIds {

    /**
     * Not a compile-time constant, since its value comes from the static block.
     */
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131364007;
    }

};
