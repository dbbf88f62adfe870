package app.contract;

/**
 * Both methods take a query string rather than result objects.
 */
public interface SearchResultView extends BaseView {
    void showResults(String query);

    void showQuery(String query);
}
