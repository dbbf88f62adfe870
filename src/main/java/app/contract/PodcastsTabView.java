/*
 * Podcasts arrive either as a whole ArrayList to show or as a List of further results to append,
 * and failures arrive as an ErrorType.
 */
package app.contract;

import cnews.com.cnews.data.model.podcast.Podcast;

import java.util.ArrayList;
import java.util.List;

import listener.RepositoryCallback;

public interface PodcastsTabView extends BaseView {
    /**
     * The first argument is an ErrorType. The second is a boxed Boolean, so null is allowed.
     */
    void showLoadError(RepositoryCallback.ErrorType errorType, Boolean isFirst);

    void showPodcastList(ArrayList<Podcast> podcasts);

    void appendPodcasts(List<Podcast> results);
}
