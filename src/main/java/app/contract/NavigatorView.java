/*
 * A view that opens a URL and records a tracking label, both passed as plain strings.
 */
package app.contract;

/**
 * The web page to open, and the line that tracks it.
 */
public interface NavigatorView extends BaseView {
    void trackPage(String label);

    void openPage(String url);
}
