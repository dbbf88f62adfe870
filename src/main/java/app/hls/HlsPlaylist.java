package app.hls;

import java.util.Collections;
import java.util.List;

/** Represents an HLS playlist. */
public abstract class HlsPlaylist implements com.google.android.exoplayer2.offline.FilterableManifest<HlsPlaylist> {

  /** The base uri. */
  public final String baseUrl;

  /** The tags of the playlist, as an unmodifiable list. */
  public final List<String> tags;

  /** Whether the media is formed of independent segments. */
  public final boolean hasIndependentSegments;

  /**
   * @param baseUri See {@link #baseUrl}.
   * @param tags See {@link #tags}.
   * @param hasIndependentSegments See {@link #hasIndependentSegments}.
   */
  protected HlsPlaylist(String baseUri, List<String> tags, boolean hasIndependentSegments) {
    this.baseUrl = baseUri;
    // unmodifiableList returns a read-only view, not a copy. Later changes to the caller's list
    // still show in tags, and a null list throws here.
    this.tags = Collections.unmodifiableList(tags);
    this.hasIndependentSegments = hasIndependentSegments;
  }
}
