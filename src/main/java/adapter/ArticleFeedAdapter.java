/*
 * Feeds a RecyclerView with a mixed list of Article, Emission, Survey and AutoPromoResponse
 * entries. getItemViewType turns each entry into a type number, onCreateViewHolder inflates the
 * layout for that number, and onBindViewHolder picks a bind method by holder class. Each bind
 * method fills its row and sends taps to the shared ArticleContentListener. setArticles and
 * setItems replace or extend the list, while addSurvey and addPromo insert one entry at its own
 * 1-based position and then move entries of the other kind back toward theirs.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contract.SurveyView;
import listener.ArticleContentListener;

import cnews.com.cnews.adapter.holder.ArticleHolder;
import cnews.com.cnews.adapter.holder.AutoPromosHolder;
import cnews.com.cnews.adapter.holder.HeadArticleHolder;
import cnews.com.cnews.adapter.holder.SurveyViewHolder;
import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.AutoPromoResponse;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.activity.ArticleDetailsActivity;
import cnews.com.cnews.ui.activity.YoutubeArticleDetailsActivity;

import fr.canalplus.itele.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds entries of the four kinds handled by the bind methods; any other kind fails a cast
     * when bound. Depending on the constructor, this is either the caller's own list or a copy
     * owned by the adapter.
     */
    private List<Object> items;
    /**
     * Only while this is true does an Article flagged as big photo get the head layout; otherwise
     * it is shown as a plain article row.
     */
    private boolean showBigPhotos = true;
    private boolean showLabel;
    private boolean loading = false;
    private ArticleContentListener listener;
    private SurveyView surveyView;

    /**
     * Delegates to the four-argument constructor, then sets the big-photo flag, which that
     * constructor leaves at its default of true.
     */
    public ArticleFeedAdapter(List<Object> items, boolean showBigPhotos, ArticleContentListener listener, Boolean showLabel, SurveyView surveyView) {
        this(items, listener, showLabel, surveyView);
        this.showBigPhotos = showBigPhotos;
        this.showLabel = showLabel;
        if (surveyView != null) {
            this.surveyView = surveyView;
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so setArticles, addSurvey and addPromo
     * change that list too. showLabel must not be null, since it is unboxed into a boolean field.
     */
    public ArticleFeedAdapter(List<Object> items, ArticleContentListener listener, Boolean showLabel, SurveyView surveyView) {
        this.listener = listener;
        this.items = items;
        this.showLabel = showLabel;
        if (surveyView != null) {
            this.surveyView = surveyView;
        }
    }

    /**
     * Copies the articles into a new ArrayList, so the adapter owns its list and can insert
     * surveys and promos without touching the caller's list.
     */
    public ArticleFeedAdapter(List<Article> items, boolean mShowBigPhoto, ArticleDetailsActivity listener, Boolean showLabel) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.listener = listener;
        this.showBigPhotos = mShowBigPhoto;
        this.showLabel = showLabel;
    }

    /**
     * Same as the constructor above, taking the video details activity as the content listener.
     */
    public ArticleFeedAdapter(List<Article> items, boolean mShowBigPhoto, YoutubeArticleDetailsActivity listener, Boolean showLabel) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.listener = listener;
        this.showBigPhotos = mShowBigPhoto;
        this.showLabel = showLabel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isPromo(int position) {
        return items.get(position) instanceof AutoPromoResponse;
    }


    private boolean isBigPhoto2(int position) {
        // The instanceof test runs first, so entries that are not Articles give false instead of
        // failing the cast.
        return items.get(position) instanceof Article && ((Article) items.get(position)).isBigPhoto();
    }

    private boolean isSurvey(int position) {
        return items.get(position) instanceof Survey;
    }

    private boolean isEmission(int position) {
        return items.get(position) instanceof Emission;
    }

    /**
     * The order matters: with showBigPhotos on, a big-photo Article takes type 0 before any other
     * check. Type 1 covers plain articles and emissions alike. These numbers must match the
     * branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (showBigPhotos && isBigPhoto2(position)) return 0;
        else if (isSurvey(position)) return 2;
        else if (isPromo(position)) return 3;
        else return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type. Type 1 holders are all
        // ArticleHolder, so the entry itself then decides between the emission and article binds.
        // For example, a big-photo Article with showBigPhotos off reaches the last branch.
        if (holder instanceof HeadArticleHolder)
            bindHeadArticle((HeadArticleHolder) holder, position);
        else if (holder instanceof SurveyViewHolder)
            bindSurvey((SurveyViewHolder) holder, position, surveyView);
        else if (holder instanceof AutoPromosHolder)
            bindAutoPromo((AutoPromosHolder) holder, position);
        else if (isEmission(position))
            bindEmission((ArticleHolder) holder, (Emission) items.get(position));
        else
            bindArticle((ArticleHolder) holder, (Article) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Each type number from getItemViewType gets its own layout and holder, and any number
        // other than 0, 2 or 3 gets the article row. The survey holder receives surveyView here
        // and again in bindSurvey.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_article, parent, false);
            holder = new HeadArticleHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey, parent, false);
            holder = new SurveyViewHolder(view, surveyView);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_promos, parent, false);
            holder = new AutoPromosHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
            holder = new ArticleHolder(view, showLabel);
        }
        return holder;
    }

    private void bindHeadArticle(HeadArticleHolder holder, int position) {
        Article headArticle = (Article) items.get(position);
        holder.setTitle(headArticle.getTitle());
        holder.loadImage(headArticle.getMainImage());
        holder.setHasVideoVisible(headArticle.hasEmbedVideo());
        // The lambda captures the entry itself, so a tap reports the article bound here, not
        // whatever is at that index later.
        holder.itemView.setOnClickListener(v -> onHeadArticleClicked(headArticle, v));
    }

    private void bindEmission(ArticleHolder holder, Emission emission) {
        holder.setTitle(emission.getTitle());
        holder.loadImage(emission.getMainImage());
        // Emission rows always show the video marker, while article rows take it from
        // hasEmbedVideo.
        holder.setHasVideoVisible(true);
        holder.itemView.setOnClickListener(v -> onEmissionClicked(emission, v));
    }

    private void bindArticle(ArticleHolder holder, Article article) {
        holder.setTitle(article.getTitle());
        holder.loadImage(article.getMainImage());
        holder.setHasVideoVisible(article.hasEmbedVideo());
        holder.itemView.setOnClickListener(v -> onArticleClicked(article, v));
    }

    private void bindSurvey(SurveyViewHolder holder, int position, SurveyView callback) {
        Survey survey = (Survey) items.get(position);
        holder.bind(survey, callback);
        holder.itemView.setOnClickListener(v -> onSurveyClicked(survey, v));
    }

    private void bindAutoPromo(AutoPromosHolder holder, int position) {
        AutoPromoResponse promo = (AutoPromoResponse) items.get(position);
        // No row click listener is set here; the content listener is handed to the carousel holder
        // instead.
        holder.bindCarousel(promo, listener);
    }

    public void setArticles(List<Article> result, boolean mainFeed) {
        loading = false;
        // With mainFeed true, the list is emptied first and the results replace it. Otherwise they
        // are appended: for example, 10 entries plus a page of 10 gives 20.
        if (mainFeed) {
            items.clear();
        }
        items.addAll(result);
        notifyDataSetChanged();
    }

    public void addSurvey(Survey survey, boolean isMainFeed) {
        // Survey positions are 1-based, so position 3 gives index 2.
        int indexInsertionSurvey = survey.getSurveyPosition() - 1;
        // While the list is too short, the survey is skipped and nothing is refreshed: with 1
        // entry, index 2 fails because 1 >= 2 is false. A position of 0 or less passes here but
        // fails the inner check, so old surveys may still be removed.
        if (items.size() >= (indexInsertionSurvey)) {
            if (isMainFeed)
                removeSurveys();
            // Removing old surveys can shorten the list, so the index is checked against it again.
            if (indexInsertionSurvey >= 0 && indexInsertionSurvey <= items.size()) {
                items.add(indexInsertionSurvey, survey);
                // Walks the entries after the survey and swaps each promo that is not at its own
                // index (carousel position minus 1) one slot back. Example: [A, P, B] with the
                // promo at position 2 and a survey inserted at index 1 gives [A, S, P, B]. At i =
                // 2 the promo's target is 1, so it swaps to [A, P, S, B]. A promo moves at most
                // one slot per call, and a non-numeric carousel position throws
                // NumberFormatException.
                for (int i = indexInsertionSurvey + 1; i < items.size(); i++) {
                    if (isPromo(i) && Integer.parseInt(((AutoPromoResponse) items.get(i)).getCarousel().getPosition()) - 1 != i) {
                        Object objectToSwap = items.get(i - 1);
                        items.set(i - 1, items.get(i));
                        items.set(i, objectToSwap);
                    }
                }
            }
            // Runs whenever the outer check passed, even when the inner check rejected the index.
            notifyDataSetChanged();
        }
    }

    public void addPromo(AutoPromoResponse promo, boolean isMainFeed) {
        // A carousel with null or no items is dropped before anything else, so existing promos
        // stay in place.
        if (promo.getCarousel().getItems() == null || promo.getCarousel().getItems().isEmpty()) {
            return;
        }
        // The carousel position is a string parsed as a 1-based number, so position 4 gives index
        // 3. A non-numeric value throws NumberFormatException before the list changes.
        int indexInsertionAutoPromo = Integer.parseInt(promo.getCarousel().getPosition()) - 1;
        if (items.size() >= (indexInsertionAutoPromo)) {
            if (isMainFeed) removePromos();
            if (indexInsertionAutoPromo >= 0 && indexInsertionAutoPromo <= items.size()) {
                items.add(indexInsertionAutoPromo, promo);
                // Mirrors the survey case: each later survey that is not at its own index (survey
                // position minus 1) is swapped one slot back.
                for (int i = indexInsertionAutoPromo + 1; i < items.size(); i++) {
                    if (isSurvey(i) && ((Survey) items.get(i)).getSurveyPosition() - 1 != i) {
                        Object objectToSwap = items.get(i - 1);
                        items.set(i - 1, items.get(i));
                        items.set(i, objectToSwap);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    private void removePromos() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AutoPromoResponse) {
                items.remove(i);
                // Stepping back after a removal keeps the index on the entry that slid into the
                // freed slot, so adjacent promos are all removed.
                i--;
            }
        }
    }

    private void removeSurveys() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Survey) {
                items.remove(i);
                // Same step-back as in removePromos, so consecutive surveys are all removed.
                i--;
            }
        }
    }

    private void onArticleClicked(Article article, View v) {
        listener.onArticleSelected(article);
    }

    private void onEmissionClicked(Emission article, View v) {
        listener.onEmissionSelected(article);
    }

    private void onSurveyClicked(Survey article, View v) {
        listener.onSurveyClicked(article);
    }

    /**
     * Head articles report through the same callback as plain articles.
     */
    private void onHeadArticleClicked(Article article, View v) {
        listener.onArticleSelected(article);
    }

    /**
     * The adapter switches to the given list object. From here on, later mutations act on the
     * caller's list; the list held before is left as it was.
     */
    public void setItems(List<Object> result, boolean mainFeed) {
        loading = mainFeed;
        items = result;
        notifyDataSetChanged();
    }
}
