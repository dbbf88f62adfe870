// Stand-in for the AT Internet tracker SDK's AbstractScreen: sendView sends nothing.
package com.atinternet.tracker;

import java.util.Map;

public class AbstractScreen {

    public CustomObjects CustomObjects() {
        return new CustomObjects();
    }

    public void sendView() {
    }

    public static class CustomObjects {
        public void add(Map<String, Object> customObject) {
        }
    }
}
