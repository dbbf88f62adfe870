/*
 * Stores the given ads view as a delegate and adds no behaviour of its own.
 */
package ui;

import app.contract.AdsPresenter;
import app.contract.AdsView;

public class PresenterHolder implements AdsPresenter {

    private final AdsView delegate;

    public PresenterHolder(AdsView view) {
        this.delegate = view;
    }

}
