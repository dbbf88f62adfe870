/*
 * Process-wide singleton shared by the feed screens. enabled and the selected category are set
 * independently, so category mode can be on with no category selected; clear resets both.
 */
package util;

/**
 * Holds the home feed's category mode: whether a category (or a search) is shown in place of the
 * home feed, and which one.
 */
public final class CategoryMode {

    private static CategoryMode instance;

    private boolean enabled;
    private String selectedCategory;

    private CategoryMode() {
    }

    public static synchronized CategoryMode getInstance() {
        if (instance == null) {
            instance = new CategoryMode();
        }
        return instance;
    }

    /** Category mode is on. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /** A category is selected, so its next pages can be asked for. */
    public boolean hasSelectedCategory() {
        // Depends only on the category, not on enabled, so it can be true while category mode is
        // off.
        return selectedCategory != null;
    }

    public void clear() {
        enabled = false;
        selectedCategory = null;
    }
}
