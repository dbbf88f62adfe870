/*
 * Refreshes the whole home screen in one pass. Eight API streams, from articles and live to the
 * survey and carousel, run in parallel on the I/O scheduler and are zipped into handleResponses.
 * That method saves each usable response and records saved flags in settings, then returns whether
 * every required part is stored. The observer turns this into onSuccess(null) or a SERVER error on
 * the main thread. The check reads the stored flags and database rather than this refresh's
 * responses, so data saved by earlier refreshes can satisfy it.
 */
package cnews.com.cnews.data.repository;

import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.emission.Emissions;
import cnews.com.cnews.data.model.home.ArticleHomePage;
import cnews.com.cnews.data.model.home.DirectHomePage;
import cnews.com.cnews.data.model.live.LiveResponse;
import cnews.com.cnews.data.model.menu.Menu;
import cnews.com.cnews.data.model.podcast.Podcasts;
import cnews.com.cnews.data.model.survey.SurveyResponse;

import java.util.ArrayList;

import util.ApiConstants;

import listener.RepositoryCallback;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func8;

import iothread.IoScheduler;
import mainthread.MainThreadScheduler;

public class HomeRepository extends BaseRepository {

  private Subscription subscription;

  public void refresh(RepositoryCallback callback, final boolean isFirst) {
    // Stored categories are cleared before the requests start, whether or not the refresh then
    // succeeds.
    getDatabase().clearCategory();
    this.callback = callback;

    // zip waits for one item from each of the eight streams. If any stream errors, the result goes
    // to onError and the combiner does not run.
    subscription = Observable.zip(
            getApi().observeHomePage(ApiConstants.HOME_PAGE_ID).subscribeOn(IoScheduler.get()),
            getApi().observeLive().subscribeOn(IoScheduler.get()),
            getApi().observePodcasts().subscribeOn(IoScheduler.get()),
            getApi().observeEmissions().subscribeOn(IoScheduler.get()),
            getApi().observeMenu().subscribeOn(IoScheduler.get()),
            getApi().observeLastNews().subscribeOn(IoScheduler.get()),
            getApi().observeLastSurvey().subscribeOn(IoScheduler.get()),
            getApi().observeCarousel().subscribeOn(IoScheduler.get()),
            createHomeCombiner())
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(createHomeObserver());

  }

  public Subscriber<Boolean> createHomeObserver() {
    return new Subscriber<Boolean>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // Even when a request fails outright, the screen counts as loaded if previously saved data
        // passes isHomeLoaded. Only otherwise is the error mapped to NETWORK or SERVER.
        if (isHomeLoaded()) {
          callback.onSuccess(null);
        } else {
          handleError(e);
        }
      }

      @Override
      public void onNext(Boolean homeLoaded) {
        if (homeLoaded) {
          // Success carries no payload; the refreshed data exists only in the database and
          // settings.
          callback.onSuccess(null);
        } else {
          callback.onError(RepositoryCallback.ErrorType.SERVER);
        }
      }
    };
  }

  public Func8<Response<ArticleHomePage>, Response<LiveResponse>, Response<Podcasts>,
          Response<Emissions>, Response<Menu>, Response<DirectHomePage>, Response<SurveyResponse>,
          Response<AutoPromoResponse>, Boolean> createHomeCombiner() {
    return this::handleResponses;
  }

  private Boolean handleResponses(Response<ArticleHomePage> homeResponse,
                                  Response<LiveResponse> liveResponse,
                                  Response<Podcasts> podcastsResponse,
                                  Response<Emissions> emissionsResponse,
                                  Response<Menu> menuResponse,
                                  Response<DirectHomePage> directResponse,
                                  Response<SurveyResponse> surveyResponse,
                                  Response<AutoPromoResponse> autoPromoResponse) {

    // Each response is checked on its own, so a failed part leaves its earlier stored data and
    // flag untouched while the other parts are saved.
    if (homeResponse.isSuccessful() && homeResponse.body() != null) {
      getDatabase().saveHomeArticles(homeResponse.body(), ApiConstants.HOME_PAGE_ID);
      getSettings().setHomeSaved(true);
    }
    if (directResponse.isSuccessful() && directResponse.body() != null
            && directResponse.body().getArticlesAsItis() != null) {
      getDatabase().saveLastMinuteArticles(directResponse.body(), ApiConstants.HOME_PAGE_ID);
      getSettings().setDirectSaved(true);
    }
    if (liveResponse.isSuccessful() && liveResponse.body() != null
            && liveResponse.body().getLive() != null) {
      getDatabase().saveLive(liveResponse.body().getLive());
    }
    if (emissionsResponse.isSuccessful() && emissionsResponse.body() != null) {
      getDatabase().saveEmissionsList(emissionsResponse.body());
      getSettings().setEmissionsSaved(true);
    }
    if (podcastsResponse.isSuccessful() && podcastsResponse.body() != null) {
      getDatabase().savePodcastsList(podcastsResponse.body());
      getSettings().setPodcastsSaved(true);
    }
    if (menuResponse.isSuccessful() && menuResponse.body() != null) {
      getDatabase().saveMenu((ArrayList) menuResponse.body().getMenu());
    }
    // A successful survey response whose question has an id updates the stored survey, and one
    // without an id clears it. An unsuccessful response changes neither.
    if (surveyResponse.isSuccessful() && surveyResponse.body() != null
            && surveyResponse.body().getQuestion().getSurveyId() != null) {
      getDatabase().checkAndUpdateSurvey(surveyResponse.body().getQuestion());
    }
    if (surveyResponse.isSuccessful() && surveyResponse.body() != null
            && surveyResponse.body().getQuestion().getSurveyId() == null) {
      getDatabase().clearSurvey();
    }

    if (autoPromoResponse.isSuccessful() && autoPromoResponse.body() != null) {
      getDatabase().saveAutoPromos(autoPromoResponse.body());
      getSettings().setAutoPromosSaved(true);
    }

    return isHomeLoaded();
  }

  /**
   * All seven conditions must hold: the home, direct, emissions, podcasts and carousel flags are
   * set, a live entry is stored, and the menu is not empty. The survey plays no part.
   */
  public Boolean isHomeLoaded() {
    return getSettings().isHomeSaved()
            && getDatabase().getLive() != null
            && !getDatabase().getMenu().isEmpty()
            && getSettings().isEmissionsSaved()
            && getSettings().isPodcastsSaved()
            && getSettings().isDirectSaved()
            && getSettings().isAutoPromosSaved();
  }

  public void unsubscribe() {
    // Checking isUnsubscribed avoids unsubscribing twice; clearing the field makes later calls do
    // nothing until the next refresh.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
    }
  }
}
