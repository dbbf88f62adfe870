/*
 * Opens the app's local SQLite database through ORMLite and manages fourteen entity tables, one
 * per cached model type. The constructor fixes the file name and schema version. The framework
 * calls onCreate on a fresh database and onUpgrade when the stored version is lower, and onUpgrade
 * discards every table and rebuilds it empty. Callers get lazily created DAOs from the getter
 * methods, which cache them in fields until close resets them. A clear method can empty a single
 * table and reports success as a boolean instead of throwing.
 */
package cnews.com.cnews.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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
import cnews.com.cnews.data.model.top.TopArticle;
import cnews.com.cnews.data.model.videos.ReplayVideo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import util.Logger;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * DAO cache with one field per table; each stays null until its getter succeeds, and close
     * resets all of them to null.
     */
    private Dao<Article, Integer> mArticlesDao = null;
    private Dao<ArticleHomePage, Integer> mHomeDao = null;
    private Dao<DirectHomePage, Integer> mDirectDao = null;
    private Dao<Live, Integer> mLiveDao = null;
    private Dao<TopArticle, Integer> mTopArticlesDao = null;
    private Dao<ReplayVideo, Integer> mReplayArticlesDao = null;
    private Dao<Emission, Integer> mEmissionsDao = null;
    private Dao<Podcast, Integer> mPodcastsDao = null;
    private Dao<Emissions, Integer> mListEmissionsDao = null;
    private Dao<Podcasts, Integer> mListPodcastsDao = null;
    private Dao<ItemMenu, Integer> mMenuDao = null;
    private Dao<Category, Integer> mCategoryDao = null;
    private Dao<Survey, Integer> mSurveyDao = null;
    private Dao<AutoPromoResponse, Integer> mAutoPromosDao = null;
    /**
     * Name of the database file the helper opens in the app's private storage.
     */
    private static final String DATABASE_NAME = "data_base_cnews_app";
    /**
     * Raising this number makes the framework call onUpgrade on devices that hold an older
     * version, which wipes every cached row.
     */
    private static final int DATABASE_VERSION = 5;


    /**
     * A null cursor factory selects the default cursors; the framework opens the file on first
     * access, not in this constructor.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Deletes every row of the Article table but keeps the table itself. If the delete throws, it
     * prints the stack trace and returns false, so callers must check the result rather than catch
     * an exception.
     */
    boolean clearArticles() {
        try {
            TableUtils.clearTable(connectionSource, Article.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same contract as clearArticles, applied to the Live table.
     */
    boolean clearLive() {
        try {
            TableUtils.clearTable(connectionSource, Live.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the AutoPromoResponse table, returning false when the delete throws.
     */
    boolean clearAutoPromos() {
        try {
            TableUtils.clearTable(connectionSource, AutoPromoResponse.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearCategory() {
        try {
            TableUtils.clearTable(connectionSource, Category.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the DirectHomePage table; rows from ArticleHomePage, cleared by clearHomeArticles,
     * are untouched.
     */
    boolean clearDirectArticles() {
        try {
            TableUtils.clearTable(connectionSource, DirectHomePage.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearEmissions() {
        try {
            TableUtils.clearTable(connectionSource, Emission.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearHomeArticles() {
        try {
            TableUtils.clearTable(connectionSource, ArticleHomePage.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the Emissions table, which is separate from the Emission table cleared by
     * clearEmissions.
     */
    boolean clearListEmissions() {
        try {
            TableUtils.clearTable(connectionSource, Emissions.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the Podcasts table, which is separate from the Podcast table cleared by
     * clearPodcasts.
     */
    boolean clearListPodcasts() {
        try {
            TableUtils.clearTable(connectionSource, Podcasts.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearMenu() {
        try {
            TableUtils.clearTable(connectionSource, ItemMenu.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearPodcasts() {
        try {
            TableUtils.clearTable(connectionSource, Podcast.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the ReplayVideo table, the same table clearReplayArticles empties; either call gives
     * the same result.
     */
    boolean clearReplayArticle() {
        try {
            TableUtils.clearTable(connectionSource, ReplayVideo.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean clearReplayArticles() {
        try {
            TableUtils.clearTable(connectionSource, ReplayVideo.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every stored Survey row; a survey stays absent until something saves it again.
     */
    boolean clearSurvey() {
        try {
            TableUtils.clearTable(connectionSource, Survey.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the TopArticle table with the same true or false result as the other clear methods.
     */
    boolean clearTopArticles() {
        try {
            TableUtils.clearTable(connectionSource, TopArticle.class);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the underlying helper first, then drops every cached DAO, so a later getter asks
     * ORMLite for a new one instead of handing back one obtained before close.
     */
    @Override
    public void close() {
        super.close();
        mTopArticlesDao = null;
        mHomeDao = null;
        mDirectDao = null;
        mLiveDao = null;
        mArticlesDao = null;
        mEmissionsDao = null;
        mPodcastsDao = null;
        mReplayArticlesDao = null;
        mCategoryDao = null;
        mListEmissionsDao = null;
        mListPodcastsDao = null;
        mSurveyDao = null;
        mMenuDao = null;
        mAutoPromosDao = null;
    }

    /**
     * Creates the DAO on the first call and caches it. If getDao throws, the error is printed,
     * null is returned, and the next call tries again, so callers must handle a null result. The
     * getters below follow this same pattern, each for its own table.
     */
    Dao<Article, Integer> getArticlesDao() {
        if (null == mArticlesDao) {
            try {
                mArticlesDao = getDao(Article.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mArticlesDao;
    }

    /**
     * The only public getter in this class; otherwise it works like getArticlesDao.
     */
    public Dao<AutoPromoResponse, Integer> getAutoPromosDao() {
        if (null == mAutoPromosDao) {
            try {
                mAutoPromosDao = getDao(AutoPromoResponse.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mAutoPromosDao;
    }

    Dao<Category, Integer> getCategoryDao() {
        if (null == mCategoryDao) {
            try {
                mCategoryDao = getDao(Category.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mCategoryDao;
    }

    Dao<DirectHomePage, Integer> getDirectArticlesDao() {
        if (null == mDirectDao) {
            try {
                mDirectDao = getDao(DirectHomePage.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mDirectDao;
    }

    Dao<Emission, Integer> getEmissionsDao() {
        if (null == mEmissionsDao) {
            try {
                mEmissionsDao = getDao(Emission.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mEmissionsDao;
    }

    Dao<ArticleHomePage, Integer> getHomeArticlesDao() {
        if (null == mHomeDao) {
            try {
                mHomeDao = getDao(ArticleHomePage.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mHomeDao;
    }

    /**
     * Serves the Emissions table, not the Emission table behind getEmissionsDao.
     */
    Dao<Emissions, Integer> getListEmissionsDao() {
        if (null == mListEmissionsDao) {
            try {
                mListEmissionsDao = getDao(Emissions.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mListEmissionsDao;
    }

    Dao<Podcasts, Integer> getListPodcastsDao() {
        if (null == mListPodcastsDao) {
            try {
                mListPodcastsDao = getDao(Podcasts.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mListPodcastsDao;
    }

    Dao<Live, Integer> getLiveDao() {
        if (null == mLiveDao) {
            try {
                mLiveDao = getDao(Live.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mLiveDao;
    }

    Dao<ItemMenu, Integer> getMenuDao() {
        if (null == mMenuDao) {
            try {
                mMenuDao = getDao(ItemMenu.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mMenuDao;
    }

    Dao<Podcast, Integer> getPodcastsDao() {
        if (null == mPodcastsDao) {
            try {
                mPodcastsDao = getDao(Podcast.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mPodcastsDao;
    }

    /**
     * Serves the ReplayVideo table that both replay clear methods empty.
     */
    Dao<ReplayVideo, Integer> getReplayArticleDao() {
        if (null == mReplayArticlesDao) {
            try {
                mReplayArticlesDao = getDao(ReplayVideo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mReplayArticlesDao;
    }

    /**
     * Serves the Survey table emptied by clearSurvey.
     */
    Dao<Survey, Integer> getSurveyDao() {
        if (null == mSurveyDao) {
            try {
                mSurveyDao = getDao(Survey.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mSurveyDao;
    }

    Dao<TopArticle, Integer> getTopArticleDao() {
        if (null == mTopArticlesDao) {
            try {
                mTopArticlesDao = getDao(TopArticle.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mTopArticlesDao;
    }

    /**
     * The framework calls this when the database file has no schema yet. Tables are created in a
     * fixed order inside one try, so if one creation throws, the tables after it are not created
     * and the error is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, ArticleHomePage.class);
            TableUtils.createTable(connectionSource, DirectHomePage.class);
            TableUtils.createTable(connectionSource, Live.class);
            TableUtils.createTable(connectionSource, TopArticle.class);
            TableUtils.createTable(connectionSource, Emission.class);
            TableUtils.createTable(connectionSource, Podcast.class);
            TableUtils.createTable(connectionSource, ItemMenu.class);
            TableUtils.createTable(connectionSource, ReplayVideo.class);
            TableUtils.createTable(connectionSource, Category.class);
            TableUtils.createTable(connectionSource, Emissions.class);
            TableUtils.createTable(connectionSource, Podcasts.class);
            TableUtils.createTable(connectionSource, Survey.class);
            TableUtils.createTable(connectionSource, AutoPromoResponse.class);
            Logger.info(TAG, "Database Created Successfully");
        } catch (SQLException e) {
            Logger.error(TAG, "SQLException: " + e);

        }
    }

    /**
     * Ignores oldVersion and newVersion, so every upgrade drops all fourteen tables and recreates
     * them, losing every cached row. The true flag makes dropTable ignore errors such as a missing
     * table, so the rebuild continues.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Article.class, true);
            TableUtils.dropTable(connectionSource, ArticleHomePage.class, true);
            TableUtils.dropTable(connectionSource, DirectHomePage.class, true);
            TableUtils.dropTable(connectionSource, Live.class, true);
            TableUtils.dropTable(connectionSource, TopArticle.class, true);
            TableUtils.dropTable(connectionSource, Emission.class, true);
            TableUtils.dropTable(connectionSource, Podcast.class, true);
            TableUtils.dropTable(connectionSource, ItemMenu.class, true);
            TableUtils.dropTable(connectionSource, ReplayVideo.class, true);
            TableUtils.dropTable(connectionSource, Category.class, true);
            TableUtils.dropTable(connectionSource, Emissions.class, true);
            TableUtils.dropTable(connectionSource, Podcasts.class, true);
            TableUtils.dropTable(connectionSource, Survey.class, true);
            TableUtils.dropTable(connectionSource, AutoPromoResponse.class, true);
            // Recreation repeats onCreate's list and order; a table added to the schema has to
            // appear in the drop list above, here, and in onCreate.
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, ArticleHomePage.class);
            TableUtils.createTable(connectionSource, DirectHomePage.class);
            TableUtils.createTable(connectionSource, Live.class);
            TableUtils.createTable(connectionSource, TopArticle.class);
            TableUtils.createTable(connectionSource, Emission.class);
            TableUtils.createTable(connectionSource, Podcast.class);
            TableUtils.createTable(connectionSource, ItemMenu.class);
            TableUtils.createTable(connectionSource, ReplayVideo.class);
            TableUtils.createTable(connectionSource, Category.class);
            TableUtils.createTable(connectionSource, Emissions.class);
            TableUtils.createTable(connectionSource, Podcasts.class);
            TableUtils.createTable(connectionSource, Survey.class);
            TableUtils.createTable(connectionSource, AutoPromoResponse.class);
            // This is logged only when every drop and create succeeded; a failure midway leaves
            // the later tables missing and logs the exception instead.
            Logger.info(TAG, "Database Updated Successfully");
        } catch (SQLException e) {
            Logger.error(TAG, "SQLException: " + e);
        }
    }
}
