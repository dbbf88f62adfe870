/*
 * Didomi event listener that, on every consent change, makes the application read Crashlytics
 * consent again and switch collection accordingly.
 */
package cnews.com.cnews;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;

class ConsentChangedListener extends EventListener {

    final CNewsApplication application;

    ConsentChangedListener(CNewsApplication application) {
        this.application = application;
    }

    @Override
    public void consentChanged(ConsentChangedEvent event) {
        CNewsApplication.initCrashlyticsFromConsent(application);
    }
}
