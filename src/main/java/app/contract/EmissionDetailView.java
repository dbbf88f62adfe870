package app.contract;

import cnews.com.cnews.data.model.emission.Emission;

import java.util.List;

/**
 * Each emission field has its own show method, besides the whole emission and related emissions.
 */
public interface EmissionDetailView extends BaseView {
    void showTitle(String message);

    void showCategory(String text);

    void showDate(String s);

    void showAuthor(String s);

    void showImage(String text);

    void showEmission(Emission emission);

    void showDescription(String description);

    void showRelated(List<Emission> emissions);
}
