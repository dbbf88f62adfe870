/*
 * Every page constant aliases FIRST_PAGE, so changing it moves the first-page number for every
 * paged request at once.
 */
package util;

/**
 * Constants shared by the repositories, presenters and screens.
 */
public final class ApiConstants {

    /** Page number of the first page of every paged list. */
    public static final int FIRST_PAGE = 1;
    /** Page asked for when a menu category is opened. */
    public static final int DEFAULT_PAGE = FIRST_PAGE;
    /** Page argument of the first category request. */
    public static final int FIRST_CATEGORY_PAGE = FIRST_PAGE;
    /** Page of the home feed loaded by the splash; its rows are replaced like the first page's. */
    public static final int HOME_PAGE_ID = FIRST_PAGE;
    /** How long the splash waits for the interstitial, in milliseconds. */
    public static final long INTERSTITIAL_TIMEOUT = 5000;
    /** Number of sessions after which the review prompt is shown. */
    public static final int SESSION_COUNT_LIMIT = 5;

    /** How a drawer row is drawn. */
    public enum MenuStyle {
        /**
         * The declaration order fixes the ordinal values, 0 to 3.
         */
        FIRST, SAMPLE, CATEGORY, TRACKING
    }

    /**
     * Private, so the class holds only constants and is never instantiated.
     */
    private ApiConstants() {
    }
}
