/*
 * One page-opening call that takes the page as a String, plus two labels on top of BaseView.
 */
package app.contract;

/**
 * A web page labelled as the regional (showRegionalEdition) or the national edition.
 */
public interface EditionView extends BaseView {
    void openPage(String page);

    void showRegionalEdition();

    void showNationalEdition();
}
