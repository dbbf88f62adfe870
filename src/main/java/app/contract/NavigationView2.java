package app.contract;

/**
 * A web page labelled as the regional (openHome) or the national edition.
 */
public interface NavigationView2 extends BaseView {
    void openPage(String page);

    void openHome();

    void openNationalEdition();
}
