/*
 * Wraps one DatabaseHelper and offers typed save, read and clear calls for cached content:
 * articles, home and direct pages, categories, emissions, podcasts, replay and top-news lists, the
 * menu, the live item, auto-promos and the current survey. Each call takes the needed DAO from the
 * helper and runs an ORMLite query or upsert on it. Most calls catch any Exception or
 * OutOfMemoryError and print the stack trace. After an error, reads fall back to an empty list, an
 * empty object or null, and writes simply stop. Paged saves tag rows with a page number. Only
 * ApiConstants.FIRST_PAGE triggers the helper's clear call, so saving the first page is what drops
 * the rows of an earlier load.
 */
package cnews.com.cnews.data.db;

import android.content.Context;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.category.Category;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.emission.Emissions;
import cnews.com.cnews.data.model.home.ArticleHomePage;
import cnews.com.cnews.data.model.home.DirectHomePage;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.menu.ItemMenu;
import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.data.model.podcast.Podcasts;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyAnswers;
import cnews.com.cnews.data.model.survey.SurveyResult;
import cnews.com.cnews.data.model.top.TopArticle;
import cnews.com.cnews.data.model.videos.ReplayVideo;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

import util.ApiConstants;
import util.Logger;

/**
 * This class enables to save and get items from database
 */

public class DatabaseManager {

    private static final String TAG = DatabaseManager.class.getSimpleName();

    /**
     * Built once in the constructor and never replaced; every call in this class goes through this
     * one helper.
     */
    private DatabaseHelper mHelper;

    public DatabaseManager(Context context) {
        this.mHelper = new DatabaseHelper(context);
    }

    private DatabaseHelper getHelper() {
        return mHelper;
    }

    /**
     * Method to check if this answered or not
     */
    public void checkAndUpdateSurvey(Survey survey) {
        // Only the first stored survey row is compared. A different ID replaces the stored survey
        // with the new one. The same ID keeps the row but carries over the answered state, and the
        // answers when answered, from the application's last survey. An empty table saves the new
        // survey through saveLastQuestion.
        try {
            List<Survey> surveyList = getHelper().getSurveyDao().queryForAll();
            if (!surveyList.isEmpty()) {
                // The stored row's getSurveyId() must be non-null here. A null ID throws before
                // anything is written, and the catch below only logs it.
                if (!surveyList.get(0).getSurveyId().equals(survey.getSurveyId())) {
                    //Change the survey
                    getHelper().clearSurvey();
                    getHelper().getSurveyDao().createOrUpdate(survey);
                } else {
                    Logger.log(TAG, "Survey ID matches the current one. update answered status and save.");
                    //updating answered status
                    survey.setAnswered(CNewsApplication.getInstance().getLastSurvey().isSurveyAnswered());
                    if (survey.isSurveyAnswered()) {
                        // Answers are copied only when the survey is answered; otherwise the
                        // incoming survey keeps its own answer list.
                        survey.setSurveyAnswers(CNewsApplication.getInstance().getLastSurvey().getSurveyAnswers());
                    }
                    getHelper().getSurveyDao().update(survey);
                }
            } else {
                saveLastQuestion(survey);
            }
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(TAG, "Error checking and updating survey.");
            e.printStackTrace();
        }
    }

    /**
     * Get the article that match the articleId.
     */
    public Article getArticleById(String articleId) {
        // Scans every stored article in memory. It returns null when no ID matches, and also when
        // the read failed and gave an empty list. articleId must be non-null because equals is
        // called on it.
        for (Article article : getArticles()) {
            if (articleId.equals(article.getId())) {
                return article;
            }
        }
        return null;
    }

    /**
     * Get the list of articles
     */
    public ArrayList<Article> getArticles() {
        try {
            // The cast expects the DAO to return an ArrayList. A failed cast lands in the catch
            // like a query error and yields an empty list.
            return (ArrayList<Article>) getHelper().getArticlesDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Get the list of articles home page
     */

    public ArrayList<ArticleHomePage> getArticlesHomePage() {
        try {
            return (ArrayList<ArticleHomePage>) getHelper().getHomeArticlesDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * get the list of autopromos
     */
    public AutoPromoResponse getAutoPromos() {
        try {
            // Only the first stored row is used; saveAutoPromos calls the helper's clearAutoPromos
            // before storing one.
            ArrayList<AutoPromoResponse> autoPromosList = (ArrayList<AutoPromoResponse>) getHelper()
                    .getAutoPromosDao()
                    .queryForAll();
            // An empty table, a null list or an error all give a new empty AutoPromoResponse, so
            // callers never get null from this method.
            if (autoPromosList != null && !autoPromosList.isEmpty()) {
                return autoPromosList.get(0);
            } else {
                return new AutoPromoResponse();
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new AutoPromoResponse();
        }
    }

    /**
     * get the article category item
     */

    public ArrayList<Category> getCategoryById(int categoryId) {
        // Returns every stored row for this category ID, one per page saved by saveCategory.
        // Unlike most readers here, it returns null on error, so callers must check for null.
        try {
            return (ArrayList<Category>) getHelper()
                    .getCategoryDao()
                    .queryBuilder()
                    .where()
                    .eq(Category.getCategoryIdColumn(), categoryId)
                    .query();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * get the list of direct articles
     */

    public ArrayList<DirectHomePage> getDirectArticles() {
        try {
            return (ArrayList<DirectHomePage>) getHelper()
                    .getDirectArticlesDao()
                    .queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Get the specified Emission
     */

    public Emission getEmissionById(String emissionId) {
        try {
            // queryForFirst gives the first matching row, or null when none match; null is also
            // returned on error.
            return getHelper().getEmissionsDao().queryBuilder().where().eq(Emission.getIdColumn(), emissionId).queryForFirst();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get the list of emissions
     */
    public ArrayList<Emission> getEmissions(int numPage) {
        try {
            // Rows saved by saveEmissions with the same pageNumber match. Those saved by
            // saveEmission carry -1 and only match if -1 is asked for.
            return (ArrayList<Emission>) getHelper().getEmissionsDao().queryBuilder().where().eq(Article.getPageColumn(), numPage).query();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * get the list il last question
     */
    public ArrayList<Survey> getLastQuestion() {
        try {
            // The log line runs before the query, so it appears even when the query then fails.
            Logger.log(TAG, "last question returned ");
            return (ArrayList<Survey>) getHelper().getSurveyDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(TAG, "last question retur error ");
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * get list of emissions
     */
    public ArrayList<Emission> getListEmissions() {
        // Flattens every stored Emissions container into one list. Each emission is tagged with
        // its container's position in query order. For example, two containers holding three and
        // two emissions give five emissions with pages 0,0,0,1,1. On error, the items gathered so
        // far are still returned.
        ArrayList<Emission> result = new ArrayList();
        try {
            int page = 0;
            for (Emissions emissions : getHelper().getListEmissionsDao().queryForAll()) {
                for (Emission emission : emissions.getEmissions()) {
                    emission.setPagePagination(page);
                    result.add(emission);
                }
                page++; //increment page
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get list of podcasts
     */

    public ArrayList<Podcast> getListPodcasts() {
        // Same flattening and position-based page numbers as getListEmissions, applied to Podcasts
        // containers.
        ArrayList<Podcast> results = new ArrayList<>();
        try {
            int page = 0;
            for (Podcasts podcasts : getHelper().getListPodcastsDao().queryForAll()) {
                for (Podcast podcast : podcasts.getPodcasts()) {
                    podcast.setPagePagination(page);
                    results.add(podcast);
                }
                page++; //increment page
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * get live item
     */
    public Live getLive() {
        try {
            // Returns the first Live row, or null when the table is empty or the read fails.
            List<Live> liveList = getHelper().getLiveDao().queryForAll();
            if (!liveList.isEmpty()) {
                return liveList.get(0);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get the list of menu items
     */
    public ArrayList<ItemMenu> getMenu() {
        try {
            return (ArrayList<ItemMenu>) getHelper().getMenuDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * get the list of podcasts in page numpage
     */
    public ArrayList<Podcast> getPodcasts(int numpage) {
        try {
            // Matches podcasts saved by savePodcasts with the same page. savePodcast stores -1, so
            // single podcasts stay out of real page queries.
            return (ArrayList<Podcast>) getHelper().getPodcastsDao().queryBuilder().where().eq(Article.getPageColumn(), numpage).query();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Get the specified Podcast
     */

    public Podcast getPodcastById(String podcastId) {
        try {
            return getHelper().getPodcastsDao().queryBuilder().where().eq(Podcast.getIdColumn(), podcastId).queryForFirst();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get the list of replay articles
     */
    public ArrayList<Article> getReplayVideoArticles() {
        // Page numbers here come from each ReplayVideo row's position in query order, not from the
        // page stored by saveReplayVideoArticle. For example, two rows holding four and one
        // articles give pages 0,0,0,0,1.
        ArrayList<Article> results = new ArrayList<>();
        try {
            int i = 0;
            for (ReplayVideo replayVideo : getHelper().getReplayArticleDao().queryForAll()) {
                for (Article article : replayVideo.getArticles()) {
                    article.setPagePagination(i);
                    results.add(article);
                }
                i += 1;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Get the liste of Top news article
     */
    public ArrayList<Article> getTopNews() {
        ArrayList<Article> results = new ArrayList<>();
        try {
            // Same row-position numbering as getReplayVideoArticles.
            int i = 0;
            for (TopArticle topArticle : getHelper().getTopArticleDao().queryForAll()) {
                for (Article article : topArticle.getArticles()) {
                    article.setPagePagination(i);
                    results.add(article);
                }
                i += 1;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Marks the current survey as answered in the database.
     */
    public void markSurveyAsAnswered() {
        try {
            // Changes only the answered flag on the first stored survey; answers and vote rates
            // stay as they are. When no survey is stored, nothing is written.
            List<Survey> surveyList = getHelper().getSurveyDao().queryForAll();
            if (!surveyList.isEmpty()) {
                Survey currentSurvey = surveyList.get(0);
                currentSurvey.setAnswered(true);
                getHelper().getSurveyDao().update(currentSurvey);
                Logger.log(TAG, "Survey marked as answered.");
            } else {
                Logger.log(TAG, "No survey found to mark as answered.");
            }
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(TAG, "Error marking survey as answered.");
            e.printStackTrace();
        }
    }

    /**
     * save an article
     */
    public void saveArticle(Article article) {
        try {
            // createOrUpdate inserts a new row or overwrites the one with the same ID, so saving
            // an article twice leaves one row.
            getHelper().getArticlesDao().createOrUpdate(article);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of autopromo
     */
    public void saveAutoPromos(AutoPromoResponse autoPromos) {
        try {
            // The helper's clearAutoPromos runs before the upsert; getAutoPromos then reads back
            // the first stored row.
            getHelper().clearAutoPromos();
            getHelper().getAutoPromosDao().createOrUpdate(autoPromos);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save the article category
     */

    public void saveCategory(Category categoryArticles, int idCategory, int pagination) {
        try {
            // A fresh Category is built instead of saving the argument. Only its article list is
            // kept, and the ID and page come from the parameters.
            Category category = new Category();
            category.setPagePagination(pagination);
            category.setArticles(categoryArticles.getArticles());
            category.setIdCategory(idCategory);
            getHelper().getCategoryDao().createOrUpdate(category);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save a direct article
     */
    public void saveDirectArticles(DirectHomePage directs) {
        try {
            // The helper's clearDirectArticles runs first, and the argument is stored as is,
            // without a page number set here.
            getHelper().clearDirectArticles();
            getHelper().getDirectArticlesDao().createOrUpdate(directs);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save an emission
     */
    public void saveEmission(Emission emission) {
        try {
            // -1 marks a standalone emission, so getEmissions(int) leaves it out for any other
            // page number.
            emission.setPagePagination(-1);
            getHelper().getEmissionsDao().createOrUpdate(emission);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of emissions
     */
    public void saveEmissions(ArrayList<Emission> emissions, int pageNumber) {
        try {
            // Only the first page triggers the helper's clearEmissions; later pages add to the
            // rows already there. With an empty list on the first page, the clear still runs and
            // nothing is added.
            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearEmissions();
            }
            for (Emission emission : emissions) {
                emission.setPagePagination(pageNumber);
                getHelper().getEmissionsDao().createOrUpdate(emission);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of emissions
     */
    public void saveEmissionsList(Emissions emissions) {
        try {
            // clearListEmissions runs first. Each emission is then upserted into the emission
            // table with its page left unchanged. The container row is stored last, and
            // getListEmissions reads it.
            getHelper().clearListEmissions();
            for (Emission emission : emissions.getEmissions()) {
                getHelper().getEmissionsDao().createOrUpdate(emission);
            }
            getHelper().getListEmissionsDao().createOrUpdate(emissions);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * replace the stored first page of a category
     */
    public void saveFirstPageCategory(Category category, String categoryId) {
        try {
            // The delete has its own try, so a failure here is only printed and the new first page
            // is still saved below.
            DeleteBuilder<Category, Integer> deleteBuilder = getHelper()
                    .getCategoryDao()
                    .deleteBuilder();
            // Removes every row whose Category.getCategoryIdColumn() equals categoryId, whatever its
            // page.
            deleteBuilder.where().eq(Category.getCategoryIdColumn(), categoryId);
            deleteBuilder.delete();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        // parseInt runs outside any try, so a non-numeric categoryId throws NumberFormatException
        // to the caller after the delete step. The new row is stored under
        // ApiConstants.FIRST_PAGE.
        saveCategory(category, Integer.parseInt(categoryId), ApiConstants.FIRST_PAGE);
    }

    /**
     * save last minute articles ( pagination )
     */
    public void saveLastMinuteArticles(DirectHomePage directs, int pageNumber) {
        try {
            // The first page clears the helper's direct articles; later pages add a row each. A
            // new DirectHomePage holding only the article list and the page number is stored, not
            // the argument itself.
            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearDirectArticles();
            }
            DirectHomePage direct = new DirectHomePage();
            direct.setArticles(directs.getArticles());
            direct.setPagePagination(pageNumber);
            getHelper().getDirectArticlesDao().createOrUpdate(direct);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save the last quesion
     */

    public void saveLastQuestion(Survey survey) {
        try {
            // The readers in this class use only the first survey row, and this clear-then-upsert
            // pair is how a new survey replaces the current one.
            getHelper().clearSurvey();
            getHelper().getSurveyDao().createOrUpdate(survey);
            Logger.log(TAG, "last question saved " + survey.getSurveyQuestion());
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(TAG, "error saving question");
            e.printStackTrace();
        }
    }

    /**
     * save live item
     */
    public void saveLive(Live live) {
        try {
            getHelper().clearLive();
            // getLive returns the first stored row, which is why the clear comes before the
            // upsert.
            getHelper().getLiveDao().createOrUpdate(live);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save home articles at the end of the list of articles ( pagination )
     */
    public void saveHomeArticles(ArticleHomePage homePage, int pageNumber) {
        try {
            // On the first page, the article and home-page tables are both cleared before any
            // write, so a new first page replaces earlier content; later pages append. Each
            // article is tagged with the page so getArticles(int) can read one page back, and the
            // home-page row gets the same number.
            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearArticles();
                getHelper().clearHomeArticles();
            }

            for (Article article : homePage.getArticles()) {
                article.setPagePagination(pageNumber);
                getHelper().getArticlesDao().createOrUpdate(article);
            }

            homePage.setPagePagination(pageNumber);
            getHelper().getHomeArticlesDao().createOrUpdate(homePage);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save the menu items
     */
    public void saveMenu(ArrayList<ItemMenu> menuList) {
        try {
            // The menu is replaced as a whole. If an upsert fails partway, the catch stops the
            // loop and the items stored so far remain.
            getHelper().clearMenu();
            for (ItemMenu itemMenu : menuList) {
                getHelper().getMenuDao().createOrUpdate(itemMenu);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save a podcast
     */
    public void savePodcast(final Podcast podcast) {
        try {
            // -1 keeps a single podcast out of getPodcasts(int) results for real page numbers.
            podcast.setPagePagination(-1);
            getHelper().getPodcastsDao().createOrUpdate(podcast);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of podcasts
     */
    public void savePodcasts(final ArrayList<Podcast> podcasts, final int pageNumber) {
        try {
            // Same first-page clear and page tagging as saveEmissions, for podcasts.
            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearPodcasts();
            }
            for (Podcast podcast : podcasts) {
                podcast.setPagePagination(pageNumber);
                getHelper().getPodcastsDao().createOrUpdate(podcast);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of podcasts
     */
    public void savePodcastsList(final Podcasts podcasts) {
        try {
            // Same order as saveEmissionsList: clear, store each podcast with its page unchanged,
            // then store the Podcasts container.
            getHelper().clearListPodcasts();
            for (Podcast podcast : podcasts.getPodcasts()) {
                getHelper().getPodcastsDao().createOrUpdate(podcast);
            }
            getHelper().getListPodcastsDao().createOrUpdate(podcasts);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of replay video
     */
    public void saveReplayFirstPage(ReplayVideo replayVideo) {
        // clearReplayArticles is called before the try, so anything it throws reaches the caller.
        // Articles are flagged as replay videos and upserted before the ReplayVideo container.
        // Unlike saveReplayVideoArticle, no page number is set.
        getHelper().clearReplayArticles();
        try {
            for (Article replayArticle : replayVideo.getArticles()) {
                replayArticle.setIsReplayVideo();
                getHelper().getArticlesDao().createOrUpdate(replayArticle);
            }
            getHelper().getReplayArticleDao().createOrUpdate(replayVideo);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of replay art sicles
     */
    public void saveReplayVideoArticle(ReplayVideo replayVideos, int pageNumber) {
        try {
            // Articles are flagged and upserted before the first-page check, so they are written
            // on every page. Only then does clearReplayArticle run, and the container row is
            // stored last with its page number.
            for (Article replayArticle : replayVideos.getArticles()) {
                replayArticle.setIsReplayVideo();
                getHelper().getArticlesDao().createOrUpdate(replayArticle);
            }

            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearReplayArticle();
            }

            replayVideos.setPagePagination(pageNumber);
            getHelper().getReplayArticleDao().createOrUpdate(replayVideos);

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of top Article
     */
    public void saveTopArticle(TopArticle topArticles) {
        // clearTopArticles runs outside the try, so its failures reach the caller. Each article is
        // flagged as top news and upserted before the TopArticle container.
        getHelper().clearTopArticles();
        try {
            for (Article article : topArticles.getArticles()) {
                article.setIsTopNews();
                getHelper().getArticlesDao().createOrUpdate(article);
            }
            getHelper().getTopArticleDao().createOrUpdate(topArticles);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * save list of top article ( pagination )
     */
    public void saveTopNews(TopArticle topArticles, int pageNumber) {
        try {
            // Unlike saveTopArticle, only the TopArticle container is stored here. Its articles
            // are neither flagged nor written to the article table, and no page number is set on
            // it.
            if (pageNumber == ApiConstants.FIRST_PAGE) {
                getHelper().clearTopArticles();
            }
            getHelper().getTopArticleDao().createOrUpdate(topArticles);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Update the specified Article in th database
     */
    public void updateArticle(Article article) {
        try {
            // Unlike createOrUpdate, update writes only when a row with the article's ID exists; a
            // new article is not inserted.
            getHelper().getArticlesDao().update(article);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * update survey answers
     */
    public void updateSurveyVoteRates(List<SurveyResult> surveyResults) {
        try {
            // Each result is matched to the first current answer with the same choice ID, and its
            // percentage is parsed to an int vote rate. For example, a result for choice "b" with
            // "40" sets that answer's rate to 40. Results with no matching answer are skipped, and
            // nothing is saved when no survey is stored.
            List<Survey> surveyList = getHelper().getSurveyDao().queryForAll();
            if (!surveyList.isEmpty()) {
                Survey currentSurvey = surveyList.get(0);
                List<SurveyAnswers> currentAnswers = currentSurvey.getSurveyAnswers();

                for (SurveyResult surveyResult : surveyResults) {
                    for (SurveyAnswers currentAnswer : currentAnswers) {
                        if (surveyResult.getChoiceId().equals(currentAnswer.getChoiceId())) {
                            // A non-numeric percentage throws here. The catch then skips the
                            // createOrUpdate below, so no rate from this call is stored, even ones
                            // already set on the in-memory answers.
                            currentAnswer.setVoteRate(Integer.parseInt(surveyResult.getChoicePercentage()));
                            break;
                        }
                    }
                }
                getHelper().getSurveyDao().createOrUpdate(currentSurvey);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the list of articles
     */
    public ArrayList<Article> getArticles(int numPage) {
        try {
            // Reads back one page of articles as tagged by saveHomeArticles.
            return (ArrayList<Article>) getHelper().getArticlesDao().queryBuilder().where().eq(Article.getPageColumn(), numPage).query();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Get all the emissions
     */

    public ArrayList<Emission> getEmissions() {
        try {
            // Returns paged emissions and standalone ones saved with -1 alike.
            return (ArrayList<Emission>) getHelper().getEmissionsDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Get the list of podcasts
     */
    public ArrayList<Podcast> getPodcasts() {
        try {
            return (ArrayList<Podcast>) getHelper().getPodcastsDao().queryForAll();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Clear data
     */
    public void clearAutoPromos() {
        // These pass straight to the helper without a try, so their errors reach the caller.
        getHelper().clearAutoPromos();
    }

    public void clearCategory() {
        getHelper().clearCategory();
    }

    public void clearSurvey() {
        getHelper().clearSurvey();
    }

}
