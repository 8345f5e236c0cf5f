/*
 * Immutable holder of one URL, built through Builder. build() accepts an unset URL and yields
 * null, and url is package-private, so the http classes read it directly.
 */
package com.elvitro.adlibrary.http;

/**
 * 一次 GET 请求的地址
 */
public class HttpConfig {

    final String url;

    private HttpConfig(String url) {
        this.url = url;
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(url);
        }
    }
}
