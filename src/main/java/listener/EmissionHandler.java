/*
 * Static navigation helpers shared by the feed screens; each fragment overload forwards to its
 * activity overload through requireActivity.
 */
package listener;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cnews.com.cnews.data.model.autopromo.Promo;
import cnews.com.cnews.data.model.emission.Emission;
import cnews.com.cnews.data.model.survey.Survey;
import cnews.com.cnews.ui.activity.EmissionCardActivity;
import cnews.com.cnews.ui.activity.NavigatorActivity;

/**
 * Opens what a feed item leads to, from an activity or a fragment.
 */
public final class EmissionHandler {

    private EmissionHandler() {
    }

    public static void openEmission(Activity host, Emission emission) {
        // The emission travels as an intent extra under ARTICLE_KEY, and the receiving screen must
        // read it back with the same key.
        host.startActivity(new Intent(host, EmissionCardActivity.class).putExtra("ARTICLE_KEY", emission));
    }

    public static void openEmission(Fragment host, Emission emission) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so call
        // this only while it is attached.
        openEmission(host.requireActivity(), emission);
    }

    public static void openPromo(Activity host, Promo promo) {
        host.startActivity(new Intent(host, NavigatorActivity.class).putExtra(NavigatorActivity.URL_KEY, promo.getUrl()));
    }

    public static void openPromo(Fragment host, Promo promo) {
        openPromo(host.requireActivity(), promo);
    }

    /**
     * A survey is answered in its own card, so a tap on the card opens nothing.
     */
    public static void openSurvey(Object host, Survey survey) {
    }
}
