package app.hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/** Interface for a factory that can create {@link ParsingLoadable.Parser parsers} for various HLS playlists. */
public interface HlsPlaylistParserFactory {

  /**
   * Creates a {@link ParsingLoadable.Parser parser} for playlists that belong to a {@link HlsMultivariantPlaylist}.
   *
   * @param multivariantPlaylist The {@link HlsMultivariantPlaylist} to which the parser's playlists belong.
   * @param previousMediaPlaylist The previous {@link HlsMediaPlaylist}, or null.
   * @return A new parser.
   */
  ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(
      HlsMultivariantPlaylist multivariantPlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist);

  /**
   * Creates a default {@link ParsingLoadable.Parser parser} for {@link HlsPlaylist playlists}.
   *
   * @return A new parser.
   */
  ParsingLoadable.Parser<HlsPlaylist> createDefaultPlaylistParser();
}
