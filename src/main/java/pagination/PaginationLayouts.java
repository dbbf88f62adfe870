/*
 * Non-instantiable holder of one integer layout constant, set in a static initializer.
 */
package pagination;

public final class PaginationLayouts {

    public static final int LOADING_LAYOUT;

    static {
        LOADING_LAYOUT = 2131558621;
    }

    private PaginationLayouts() {
    }
}
