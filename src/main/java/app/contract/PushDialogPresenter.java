/*
 * onConfirm is the only action call; the rest supplies the dialog's text and handles its creation.
 */
package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Exposes a title and a message. onCreate accepts a null bundle.
 */
public interface PushDialogPresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void onConfirm();

    String getTitle();

    String getMessage();
}
