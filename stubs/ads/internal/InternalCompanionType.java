// Stands in for the ad SDK's internal companion type (not served): the constants FriendlyObstructionPurpose maps to by name.
package ads.internal;

public enum InternalCompanionType {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
