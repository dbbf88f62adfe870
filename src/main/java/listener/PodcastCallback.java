/*
 * Single-method callback that receives the tapped podcast, so a lambda can implement it.
 */
package listener;

import cnews.com.cnews.data.model.podcast.Podcast;

/**
 * Tap on a podcast in a list.
 */
public interface PodcastCallback {

    void onPodcastSelected(Podcast podcast);
}
