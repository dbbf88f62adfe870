// Stand-in for the AT Internet tracker SDK's ATInternet entry point.
package com.atinternet.tracker;

import java.util.HashMap;

public class ATInternet {

    private static final ATInternet instance = new ATInternet();

    public static ATInternet getInstance() {
        return instance;
    }

    public Tracker getTracker(String name, HashMap<String, Object> configuration) {
        return new Tracker();
    }
}
