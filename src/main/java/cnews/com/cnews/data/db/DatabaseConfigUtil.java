/*
 * Generates, outside the running app, the text file OrmLite reads to set up its tables. main
 * resolves the output path from the working directory, clears or prepares the target, then hands
 * the file and the class list to OrmLiteConfigUtil in a single call.
 */
package cnews.com.cnews.data.db;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.emission.Emissions;
import cnews.com.cnews.data.model.live.Live;
import cnews.com.cnews.data.model.podcast.Podcast;
import cnews.com.cnews.data.model.podcast.Podcasts;
import cnews.com.cnews.data.model.survey.Survey;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;

import util.Logger;

/**
 * Build-time tool that writes the OrmLite table config for the listed model classes.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Only the classes in this array are written to the config file; a model class left out gets
     * no entry there.
     */
    private static final Class<?> [] classes = {Article.class, Live.class, Podcast.class, Podcasts.class, Emission.class,
        Emissions.class, Survey.class};

    // Writes the OrmLite table config file into res/raw
    public static void main(String [] args) throws IOException {
        // The path is built from the working directory, so this must run from the project root.
        String  configDir = System.getProperty("user.dir");
        String pathOut = configDir + "/app/src/main/res/raw/db_cfg.txt";

        File outFile = new File(pathOut);

        // Any old file is deleted. Otherwise its folders and an empty file are created first.
        if (outFile.exists()) {
            outFile.delete();
        } else {
            File parent = outFile.getParentFile();
            parent.mkdirs();
            outFile.createNewFile();
        }

        try {
            // A failure is logged first, then rethrown wrapped in an IOException, so main ends
            // with an exception rather than returning normally.
            OrmLiteConfigUtil.writeConfigFile(outFile, classes);
        } catch (Exception e) {
            Logger.warn("Database", e.getMessage());
            throw new IOException(e);
        }

    }
}
