// Stand-in for the Didomi consent SDK's ConsentChangedEvent.
package io.didomi.sdk.events;

public class ConsentChangedEvent {
}
