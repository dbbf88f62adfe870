/*
 * Callback for taps on the four kinds of feed item, each with its model object; TAG is an
 * interface constant, so every implementer sees it as public static final.
 */
package listener;

import cnews.com.cnews.data.model.articles.Article;
import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;

/**
 * Taps on the items of an article feed. EmissionHandler holds the usual bodies.
 */
public interface ArticleContentListener {
    String TAG = "ArticleContentListener";

    void onArticleSelected(Article article);

    void onEmissionSelected(Emission emission);

    void onSurveyClicked(Survey survey);

    void onPromoSelected(Promo promo);
}
