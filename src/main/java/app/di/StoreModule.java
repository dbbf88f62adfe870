package app.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import util.ImageStore;

@Module(includes = CoreModule.class)
public class StoreModule {
    /**
     * Each call constructs a fresh ImageStore around the given Context.
     */
    @Provides
    public ImageStore provideStore(Context context){
        return new ImageStore(context);
    }
}
