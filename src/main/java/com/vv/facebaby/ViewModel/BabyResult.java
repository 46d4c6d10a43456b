/*
 * Immutable result carrying a URL or an error message: successUrl leaves the error null, and error
 * leaves the URL null.
 */
package com.vv.facebaby.ViewModel;

public class BabyResult {
    private final String url;
    private final String error;

    private BabyResult(String url, String error) {
        this.url = url;
        this.error = error;
    }

    public static BabyResult successUrl(String url) {
        return new BabyResult(url, null);
    }

    public static BabyResult error(String errorMsg) {
        return new BabyResult(null, errorMsg);
    }

    public String getUrl() { return url; }
    public String getError() { return error; }
}
