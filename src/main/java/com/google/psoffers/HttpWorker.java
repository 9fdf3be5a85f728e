package com.google.psoffers;

import unnamed.RequestSender;

public class HttpWorker {
    /** The page at url, "" on any failure. */
    public static String getStringFromSiteURL(String url) {
        return RequestSender.get(url);
    }
}
