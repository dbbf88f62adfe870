/*
 * Runs the home, article and survey repositories against the stub server. It checks what each
 * stores in the database, reached through the app component, and which error type each callback
 * gets. An Answer is handed in as the callback, and await blocks until it is called, exposing
 * result and error. Failures come from stopping the server, asking for an unknown id, or routing
 * through a proxy that fails one path.
 */
package cnews.com.cnews.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.db.DatabaseManager;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.data.model.survey.SurveyResponse;

import java.io.IOException;

import listener.RepositoryCallback.ErrorType;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServerRule;
import testsupport.StubServerRule.Answer;

/** The repositories, as the component joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private DatabaseManager database() {
        return CNewsApplication.getInstance().getAppComponent().databaseManager();
    }

    @Test
    public void splashRefreshStoresAllEightFeeds() {
        Answer answer = new Answer();
        // One refresh must fill all eight stores checked below; a null error means every request
        // succeeded.
        new HomeRepository().refresh(answer, true);

        assertNull(answer.await().error);
        DatabaseManager db = database();
        assertFalse(db.getArticlesHomePage().isEmpty());
        assertNotNull(db.getLive());
        assertFalse(db.getListPodcasts().isEmpty());
        assertFalse(db.getListEmissions().isEmpty());
        assertFalse(db.getMenu().isEmpty());
        assertFalse(db.getDirectArticles().isEmpty());
        assertFalse(db.getLastQuestion().isEmpty());
        assertFalse(db.getAutoPromos().getCarousel().getItems().isEmpty());
    }

    @Test
    public void splashRefreshFailsWhenOneFeedFails() throws IOException {
        OkHttpClient client = new OkHttpClient();
        MockWebServer proxy = new MockWebServer();
        // Answers every /live request with 500 and forwards the rest to the stub server;
        // substring(1) drops the leading slash because baseUrl ends with one.
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/live")) {
                    return new MockResponse().setResponseCode(500);
                }
                Request forward = new Request.Builder().url(stub.server().baseUrl() + request.getPath().substring(1)).build();
                try (Response response = client.newCall(forward).execute()) {
                    // Copies only the status code and body of the forwarded answer; its headers
                    // are not passed on.
                    return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        proxy.start();
        // Points the repositories at the proxy through this property, so the refresh below goes
        // through it.
        System.setProperty("api.base_url", proxy.url("/").toString());

        Answer answer = new Answer();
        new HomeRepository().refresh(answer, true);

        // One failing feed fails the whole refresh as SERVER, and the live data is not stored.
        assertEquals(ErrorType.SERVER, answer.await().error);
        assertNull(database().getLive());
        proxy.shutdown();
    }

    @Test
    public void cachedArticleIsServedFromTheDatabaseOnceTheServerIsGone() {
        Answer answer = new Answer();
        new ArticleRepository().fetchArticle(answer, "1001");
        assertNull(answer.await().error);
        // Stopping the server leaves only the database copy written by the first fetch to answer
        // from.
        stub.server().stop();

        ArticleRepository repository = new ArticleRepository();
        // A new repository finds the article, so the cached copy lives in the database, not in the
        // first instance.
        assertTrue(repository.hasArticle("1001"));
        assertEquals("1001", repository.getCachedArticle("1001").getId());
    }

    @Test
    public void httpErrorIsServerAndDroppedConnectionIsNetwork() {
        Answer missing = new Answer();
        new ArticleRepository().fetchArticle(missing, "no-such-article");
        // An unknown id gets an HTTP error answer, classed as SERVER; with the server stopped no
        // answer comes at all, classed as NETWORK.
        assertEquals(ErrorType.SERVER, missing.await().error);

        stub.server().stop();
        Answer dropped = new Answer();
        new ArticleRepository().fetchArticle(dropped, "1001");
        assertEquals(ErrorType.NETWORK, dropped.await().error);
    }

    @Test
    public void voteThenResultsStoresThePercentagesOfTheVotes() {
        SurveyRepository repository = new SurveyRepository();
        Answer fetched = new Answer();
        repository.fetchSurvey(fetched);
        Survey survey = ((SurveyResponse) fetched.await().result).getQuestion();
        // Two votes for 41 and one for 42: rates of 2 of 3 and 1 of 3 are stored as 67 and 33, and
        // the third answer, with no votes, as 0.
        for (String choice : new String[] {"41", "41", "42"}) {
            assertNull(vote(repository, survey.getSurveyId(), choice).error);
        }

        Answer results = new Answer();
        repository.loadResults(survey.getSurveyId(), results);
        assertNull(results.await().error);
        Survey stored = database().getLastQuestion().get(0);
        assertEquals(67, stored.getSurveyAnswers().get(0).getVoteRate());
        assertEquals(33, stored.getSurveyAnswers().get(1).getVoteRate());
        assertEquals(0, stored.getSurveyAnswers().get(2).getVoteRate());
    }

    /**
     * Votes and waits, so each vote is done before the next one starts.
     */
    private static Answer vote(SurveyRepository repository, String surveyId, String choiceId) {
        Answer answer = new Answer();
        repository.vote(surveyId, choiceId, answer);
        return answer.await();
    }
}
