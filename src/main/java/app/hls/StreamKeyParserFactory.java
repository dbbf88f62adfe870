package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.offline.b_2;
import com.google.android.exoplayer2.source.hls.playlist.c;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.upstream.h_2;

import java.util.List;

/**
 * A {@link HlsPlaylistParserFactory} that wraps another factory to return {@link b_2 b_2s}
 * created with a given list of {@link StreamKey StreamKeys}.
 */
public final class StreamKeyParserFactory implements HlsPlaylistParserFactory {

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
  public StreamKeyParserFactory(
      HlsPlaylistParserFactory delegate, List<StreamKey> streamKeys) {
    this.delegate = delegate;
    this.streamKeys = streamKeys;
  }

  @Override
  public h_2.a_2<HlsPlaylist> createPlaylistParser(
      c multivariantPlaylist, @Nullable d_2 previousMediaPlaylist) {
    // The delegate's parser is created first and then wrapped with the stream keys. This class
    // never looks at the keys itself.
    return new b_2<>(
        delegate.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist), streamKeys);
  }

  @Override
  public h_2.a_2<HlsPlaylist> createDefaultPlaylistParser() {
    return new b_2<>(delegate.createDefaultPlaylistParser(), streamKeys);
  }
}
