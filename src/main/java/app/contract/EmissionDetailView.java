package app.contract;

import cnews.com.cnews.data.model.emission.Emission;

import java.util.List;

/**
 * Each emission field has its own show method, besides opening another emission and the related
 * emissions.
 */
public interface EmissionDetailView extends BaseView {
    void trackPage(String canonicalUrl);

    void showReporter(String reporter);

    void showBroadcastTime(String time);

    void showVideo(String videoId);

    void showTitle(String title);

    void openEmission(Emission emission);

    void showDescription(String description);

    void showRelated(List<Emission> emissions);
}
