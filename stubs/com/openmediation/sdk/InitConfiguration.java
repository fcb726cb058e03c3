// Stand-in for the OpenMediation SDK's InitConfiguration: the app key.
package com.openmediation.sdk;

public class InitConfiguration {
    private final String appKey;

    private InitConfiguration(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private String appKey;

        public Builder appKey(String key) {
            appKey = key;
            return this;
        }

        /**
         * Ignores its flag in this stub; the SDK's builder switches logging.
         */
        public Builder logEnable(boolean enable) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(appKey);
        }
    }
}
