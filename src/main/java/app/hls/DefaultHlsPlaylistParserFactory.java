/*
 * Implements HlsPlaylistParserFactory by returning a new ExoPlayer HlsPlaylistParser on every
 * call. The HlsPlaylist in the return types is the imported ExoPlayer class, not the one declared
 * in this package.
 */
package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/** A default {@link HlsPlaylistParserFactory} that returns {@link HlsPlaylistParser} instances. */
public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(
      HlsMultivariantPlaylist multivariantPlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    // Both playlists go straight to the parser's constructor; previousMediaPlaylist may be null.
    return new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createDefaultPlaylistParser() {
    // Built with no multivariant or previous playlist.
    return new HlsPlaylistParser();
  }
}
