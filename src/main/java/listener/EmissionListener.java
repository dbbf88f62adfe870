/*
 * Single-method callback, so a lambda can implement it; it receives the tapped emission.
 */
package listener;

import cnews.com.cnews.data.model.emission.Emission;

/**
 * Tap on an emission in a list.
 */
public interface EmissionListener {

    void onEmissionSelected(Emission emission);
}
