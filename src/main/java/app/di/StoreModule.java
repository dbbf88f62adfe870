package app.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import util.SettingsStore;

@Module(includes = CoreModule.class)
public class StoreModule {
    /**
     * Each call constructs a fresh SettingsStore around the given Context.
     */
    @Provides
    public SettingsStore provideStore(Context context){
        return new SettingsStore(context);
    }
}
