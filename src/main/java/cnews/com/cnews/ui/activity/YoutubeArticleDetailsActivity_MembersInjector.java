package cnews.com.cnews.ui.activity;

import com.squareup.picasso.s_2;

import dagger.Lazy;
import dagger.MembersInjector;

public final class YoutubeArticleDetailsActivity_MembersInjector
    implements MembersInjector<YoutubeArticleDetailsActivity> {

  /**
   * Assigns the lazy provider to the picasso field. Nothing is created until get() is called.
   */
  public static void injectDependency(YoutubeArticleDetailsActivity youtubeArticleDetailsActivity,
      Lazy<s_2> picasso) {
    youtubeArticleDetailsActivity.picasso = picasso;
  }
}
