/*
 * Interface with no members that exists only to carry the ShowFirstParty annotation.
 */
package ads.api;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface ShowFirstPartyMarker {
}
