// Stand-in for the AT Internet tracker SDK's Privacy: holds the visitor mode for the process.
package com.atinternet.tracker;

public class Privacy {

    public enum VisitorMode {OptIn, OptOut, Exempt, None}

    private static VisitorMode visitorMode = VisitorMode.None;

    public static String getVisitorModeString() {
        return visitorMode.name();
    }

    public static void setVisitorMode(VisitorMode mode) {
        visitorMode = mode;
    }

    public static void setVisitorOptIn() {
        visitorMode = VisitorMode.OptIn;
    }

    public static void setVisitorOptOut() {
        visitorMode = VisitorMode.OptOut;
    }

    public static void extendIncludeBufferForVisitorMode(String visitorMode, String... keys) {
    }
}
