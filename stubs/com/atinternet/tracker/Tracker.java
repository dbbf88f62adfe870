// Stand-in for the AT Internet tracker SDK's Tracker: screens are built and sent nowhere.
package com.atinternet.tracker;

public class Tracker {

    public Screens Screens() {
        return new Screens();
    }

    public static class Screens {
        public AbstractScreen add(String name) {
            return new AbstractScreen();
        }
    }
}
