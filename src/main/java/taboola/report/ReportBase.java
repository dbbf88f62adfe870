/*
 * Holds the SDK version and timestamp strings shared by every report subclass.
 */
package taboola.report;

public abstract class ReportBase {
    protected String sdkVersion;
    protected String timestamp;

    protected ReportBase(String sdkVersion, String timestamp) {
        this.sdkVersion = sdkVersion;
        this.timestamp = timestamp;
    }
}
