// Stand-in for the Taboola SDK's PublisherInfo.
package com.taboola.android;

public class PublisherInfo {

    public PublisherInfo(String publisherId) {
    }
}
