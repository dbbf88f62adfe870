// Stand-in for the Didomi consent SDK's EventListener.
package io.didomi.sdk.events;

public class EventListener {

    public void consentChanged(ConsentChangedEvent event) {
    }
}
