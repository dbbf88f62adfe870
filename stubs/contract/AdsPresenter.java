// Stands in for the ad SDK's AdsPresenter contract (not served).
package contract;

public interface AdsPresenter {
}
