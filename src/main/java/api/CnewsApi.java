/*
 * Retrofit declaration of the backend endpoints; AppModule builds the implementation from it. Most
 * resources come in one or both of two forms: a Call for a single execute or enqueue, and an
 * RxJava Observable of the Response wrapper, so subscribers see the HTTP status and headers as
 * well as the body.
 */
package api;

import cnews.com.cnews.data.model.articles.ArticleResponse;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.category.Category;
import cnews.com.cnews.data.model.emission.EmissionResponse;
import cnews.com.cnews.data.model.emission.Emissions;
import cnews.com.cnews.data.model.home.ArticleHomePage;
import cnews.com.cnews.data.model.home.DirectHomePage;
import cnews.com.cnews.data.model.live.LiveResponse;
import cnews.com.cnews.data.model.menu.Menu;
import cnews.com.cnews.data.model.podcast.PodcastResponse;
import cnews.com.cnews.data.model.podcast.Podcasts;
import cnews.com.cnews.data.model.search.Search;
import cnews.com.cnews.data.model.survey.SurveyResponse;
import cnews.com.cnews.data.model.survey.SurveyResultsResponse;
import cnews.com.cnews.data.model.survey.vote.SurveyVoteResponse;
import cnews.com.cnews.data.model.videos.ReplayVideo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The app's REST backend. Paths are relative, so they resolve against the whole base URL.
 */
public interface CnewsApi {

    /**
     * path is an article nid or its canonical URL.
     */
    @GET("article")
    Call<ArticleResponse> getArticle(@Query("path") String path);

    @GET("carousel")
    Call<AutoPromoResponse> getCarousel();

    @GET("carousel")
    Observable<Response<AutoPromoResponse>> observeCarousel();

    /**
     * id fills the {id} segment and is percent-encoded because encoded is not set, while page goes
     * in the query string, e.g. category/42?page=2.
     */
    @GET("category/{id}")
    Call<Category> getCategory(@Path("id") String id, @Query("page") int page);

    /**
     * Retrofit encodes the query value, and a null query omits the q parameter.
     */
    @GET("search")
    Observable<Response<Search>> searchContent(@Query("q") String query);

    @GET("lastnews")
    Call<DirectHomePage> getDirectArticles();

    @GET("lastnews")
    Observable<Response<DirectHomePage>> observeLastNews();

    @GET("emission/{id}")
    Call<EmissionResponse> getEmission(@Path("id") String id);

    @GET("emissions")
    Call<Emissions> getEmissions();

    @GET("emissions")
    Observable<Response<Emissions>> observeEmissions();

    /**
     * page is sent as ?page=N; observeHomePage below takes the same parameter.
     */
    @GET("homepage")
    Call<ArticleHomePage> getHomePage(@Query("page") int page);

    @GET("homepage")
    Observable<Response<ArticleHomePage>> observeHomePage(@Query("page") int page);

    @GET("live")
    Observable<Response<LiveResponse>> observeLive();

    @GET("menu")
    Observable<Response<Menu>> observeMenu();

    @GET("podcast/{id}")
    Call<PodcastResponse> getPodcast(@Path("id") String id);

    @GET("podcasts")
    Call<Podcasts> getPodcasts();

    @GET("podcasts")
    Observable<Response<Podcasts>> observePodcasts();

    @GET("videos")
    Call<ReplayVideo> getVideos(@Query("page") int page);

    @GET("survey")
    Call<SurveyResponse> getLastSurvey();

    @GET("survey")
    Observable<Response<SurveyResponse>> observeLastSurvey();

    /**
     * The body is form-encoded with the choice_id and survey_id fields, and FormUrlEncoded needs
     * at least one Field, which both parameters supply.
     */
    @FormUrlEncoded
    @POST("survey/vote")
    Call<SurveyVoteResponse> voteSurvey(@Field("choice_id") String choiceId, @Field("survey_id") String surveyId);

    /**
     * The survey id goes in the path, e.g. survey/7/results.
     */
    @GET("survey/{id}/results")
    Observable<Response<SurveyResultsResponse>> observeSurveyResults(@Path("id") String surveyId);
}
