package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.c;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.upstream.h_2;

/** Interface for a factory that can create {@link h_2.a_2 parsers} for various HLS playlists. */
public interface HlsPlaylistParserFactory {

  /**
   * Creates a {@link h_2.a_2 parser} for playlists that belong to a {@link c}.
   *
   * @param multivariantPlaylist The {@link c} to which the parser's playlists belong.
   * @param previousMediaPlaylist The previous {@link d_2}, or null.
   * @return A new parser.
   */
  h_2.a_2<HlsPlaylist> createPlaylistParser(
      c multivariantPlaylist, @Nullable d_2 previousMediaPlaylist);

  /**
   * Creates a default {@link h_2.a_2 parser} for {@link HlsPlaylist playlists}.
   *
   * @return A new parser.
   */
  h_2.a_2<HlsPlaylist> createDefaultPlaylistParser();
}
