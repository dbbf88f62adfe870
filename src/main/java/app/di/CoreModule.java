/*
 * Exposes the Application it is given as the Context that every other provider receives.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class CoreModule {
    private final Application application;

    public CoreModule(Application application) {
        this.application = application;
    }

    @Provides
    public Context provideContext() {
        return application;
    }
}
