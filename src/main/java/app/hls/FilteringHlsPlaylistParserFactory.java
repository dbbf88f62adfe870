/*
 * Decorates another HLS playlist parser factory so that every parser it hands out, the
 * multivariant-based one and the default one alike, is wrapped in a FilteringManifestParser
 * holding the same stream keys. The delegate does the parsing, and the wrapper then reduces the
 * parsed playlist to the listed streams; a null or empty key list leaves it unfiltered.
 */
package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

/**
 * A {@link HlsPlaylistParserFactory} that wraps another factory to return {@link FilteringManifestParser FilteringManifestParsers}
 * created with a given list of {@link StreamKey StreamKeys}.
 */
public final class FilteringHlsPlaylistParserFactory implements HlsPlaylistParserFactory {

  private final HlsPlaylistParserFactory delegate;
  /**
   * Stored by reference, not copied, and this same list goes to every wrapping parser the factory
   * creates.
   */
  private final List<StreamKey> streamKeys;

  /**
   * Creates a new instance.
   *
   * @param delegate The playlist parser factory to wrap.
   * @param streamKeys The {@link StreamKey StreamKeys} passed to each wrapping parser.
   */
  public FilteringHlsPlaylistParserFactory(
      HlsPlaylistParserFactory delegate, List<StreamKey> streamKeys) {
    this.delegate = delegate;
    this.streamKeys = streamKeys;
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(
      HlsMultivariantPlaylist multivariantPlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    // The delegate's parser is created first and then wrapped with the stream keys. This class
    // never looks at the keys itself.
    return new FilteringManifestParser<>(
        delegate.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist), streamKeys);
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createDefaultPlaylistParser() {
    // The parser used without a multivariant playlist is wrapped the same way, so both entry
    // points filter alike.
    return new FilteringManifestParser<>(delegate.createDefaultPlaylistParser(), streamKeys);
  }
}
