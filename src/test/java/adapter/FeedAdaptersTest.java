/*
 * Checks how adapters handle lists built by hand. Inserting a survey or promo at a position past
 * the end removes the old one without an index error, and adapters neither add items twice nor
 * empty the lists they are given.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.menu.ItemMenu;
import cnews.com.cnews.data.model.survey.Survey;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list rules of the feed, menu and tag adapters. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdaptersTest {

    private static final Gson GSON = new Gson();

    /**
     * Copies into an ArrayList because List.of is immutable and the adapters insert and remove in
     * place.
     */
    private static List<Object> feed(Object... items) {
        return new ArrayList<>(List.of(items));
    }

    @Test
    public void surveyOrPromoAtTheOldEndOfTheMainFeedDropsTheOldOneWithoutOverrunningTheList() {
        Article article = new Article();
        // The old survey sits at index 0 of three items. After addSurvey with position 4 the old
        // one is gone, and with only two articles left nothing is inserted.
        List<Object> items = feed(GSON.fromJson("{\"position\":\"1\"}", Survey.class), article, article);
        ArticleFeedAdapter adapter = new ArticleFeedAdapter(items, null, false, null);
        adapter.addSurvey(GSON.fromJson("{\"position\":\"4\"}", Survey.class), true);
        assertEquals(List.of(article, article), items);

        String promo = "{\"carousel\":{\"position\":\"4\",\"items\":[{}]}}";
        // Puts an old promo back at index 0 so addPromo meets the same layout as the survey did.
        items.add(0, GSON.fromJson(promo, AutoPromoResponse.class));
        adapter.addPromo(GSON.fromJson(promo, AutoPromoResponse.class), true);
        assertEquals(List.of(article, article), items);
    }

    @Test
    public void listsHandedToTheAdaptersAreNeitherDoubledNorWiped() {
        List<ItemMenu> menu = new ArrayList<>(List.of(new ItemMenu(), new ItemMenu()));
        assertEquals(2, new MenuAdapter(menu, null).getItemCount());
        assertEquals(2, menu.size());

        List<String> tags = new ArrayList<>(List.of("budget"));
        TagAdapter tagAdapter = new TagAdapter(tags, null);
        tags.add("retraites");
        // Hands back the very list the adapter already holds, now with a second tag; the count
        // must be two, not four, and the caller's list keeps exactly its two tags.
        tagAdapter.setTags(tags);
        assertEquals(2, tagAdapter.getItemCount());
        assertEquals(List.of("budget", "retraites"), tags);

        List<Object> mainFeed = feed(new Article());
        ArticleFeedAdapter feedAdapter = new ArticleFeedAdapter(mainFeed, null, false, null);
        List<Object> category = feed(new Article(), new Article());
        // Setting the same category list twice must leave two items, and the main feed passed to
        // the constructor must not be emptied by the swap.
        feedAdapter.setItems(category, true);
        feedAdapter.setItems(category, true);
        assertEquals(2, feedAdapter.getItemCount());
        assertFalse(mainFeed.isEmpty());
    }
}
