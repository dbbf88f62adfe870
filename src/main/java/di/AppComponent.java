/*
 * Declares the Dagger graph: which base classes receive field injection, and which singletons are
 * exposed to code that cannot be injected.
 */
package di;

import app.di.AppModule;
import app.di.PicassoModule;
import app.di.StoreModule;

import cnews.com.cnews.adapter.holder.BaseHolder;
import cnews.com.cnews.data.db.DatabaseManager;
import cnews.com.cnews.data.repository.BaseRepository;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;
import cnews.com.cnews.ui.fragment.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

import util.SettingsStore;

/**
 * The application's object graph; CNewsApplication builds it through DaggerAppComponent.builder().
 */
@Singleton
@Component(modules = {AppModule.class, PicassoModule.class, StoreModule.class})
public interface AppComponent {
    // Dagger fills only the @Inject members of the parameter's declared type, so a subclass passed
    // here gets its inherited fields but not the fields it declares itself.
    void inject(BaseRepository repository);

    void inject(cnews.com.cnews.ui.activity.BaseActivity activity);

    void inject(YoutubeArticleDetailsActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseHolder holder);

    DatabaseManager databaseManager();

    SettingsStore settingsStore();
}
