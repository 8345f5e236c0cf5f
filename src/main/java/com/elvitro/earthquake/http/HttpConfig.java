/*
 * Holder for one request, built only through Builder; HttpAsyncTaskRequest reads its
 * package-private fields directly.
 */
package com.elvitro.earthquake.http;

import java.util.Map;

/**
 * 一次 GET 请求的地址、参数和 AppCode
 */
public class HttpConfig {

    final String url;
    final Map<String, ?> mapParameter;
    final String appCode;

    private HttpConfig(Builder builder) {
        url = builder.url;
        // The map is stored by reference, not copied; a caller that needs a variant copies it
        // first, as the real-time weather request does.
        mapParameter = builder.mapParameter;
        appCode = builder.appCode;
    }

    public static class Builder {
        private String url;
        private Map<String, ?> mapParameter;
        private String appCode;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMapParameter(Map<String, ?> mapParameter) {
            this.mapParameter = mapParameter;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        /**
         * Unset fields stay null; onWeatherGet treats a null URL as an error and null parameters
         * or app code as absent.
         */
        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
