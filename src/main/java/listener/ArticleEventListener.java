/*
 * Implemented by a host that opens the main screen for the tapped tag.
 */
package listener;

/**
 * Taps on an article page's tags.
 */
public interface ArticleEventListener {
    void openMainWithTag(String tag);
}
