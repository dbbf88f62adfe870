package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.c;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.upstream.h_2;

/** A default {@link HlsPlaylistParserFactory} that returns {@link HlsPlaylistParser} instances. */
public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {

  /**
   * previousMediaPlaylist may be null and is passed on as is. Each call returns a new parser, so
   * no parser is shared.
   */
  @Override
  public h_2.a_2<HlsPlaylist> createPlaylistParser(
      c multivariantPlaylist, @Nullable d_2 previousMediaPlaylist) {
    return new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
  }

  @Override
  public h_2.a_2<HlsPlaylist> createDefaultPlaylistParser() {
    // Uses the no-argument constructor, so there is no multivariant playlist.
    return new HlsPlaylistParser();
  }
}
