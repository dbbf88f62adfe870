/*
 * Fills YoutubeArticleDetailsActivity's picasso field: injectMembers wraps the stored Picasso
 * provider in DoubleCheck.lazy, so no Picasso is obtained until the first get, and later gets
 * return that same instance; injectPicasso sets any given Lazy directly.
 */
package cnews.com.cnews.ui.activity;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class YoutubeArticleDetailsActivity_MembersInjector
    implements MembersInjector<YoutubeArticleDetailsActivity> {
  private final Provider<Picasso> picassoProvider;

  public YoutubeArticleDetailsActivity_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(YoutubeArticleDetailsActivity instance) {
    injectPicasso(instance, DoubleCheck.lazy(picassoProvider));
  }

  public static void injectPicasso(YoutubeArticleDetailsActivity youtubeArticleDetailsActivity,
      Lazy<Picasso> picasso) {
    youtubeArticleDetailsActivity.picasso = picasso;
  }
}
