package app.contract;

/**
 * Navigation targets are a named page, home, or the default page.
 */
public interface NavigationView2 extends BaseView {
    void openPage(String page);

    void openHome();

    void openDefaultPage();
}
