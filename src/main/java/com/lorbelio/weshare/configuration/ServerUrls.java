/*
 * Turns the stored server environment into URLs: getBaseUrl reads AppConfiguration's environment
 * and resolves its string resource, and getGroupChatUrl appends a group path to that base.
 */
package com.lorbelio.weshare.configuration;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.WeShareApplication;

public class ServerUrls {
    public static String getBaseUrl() {
        return WeShareApplication.getInstance().getString(AppConfiguration.getInstance()
                .getServerEnvironment().getUrl());
    }
    public static String getGroupChatUrl(String groupId) {
        // The path is appended directly, so the base URL resource must end with a slash; group
        // "42" then gives the base followed by "groups/42/chat/connect".
        return String.format(getBaseUrl() + "groups/%s/chat/connect", groupId);
    }

    public enum Environment {
        DEV(R.string.server_base_url_dev, "DEV"),
        PROD(R.string.server_base_url, "PROD");

        /**
         * String resource id of the base URL, which getBaseUrl resolves.
         */
        private final int url;
        private final String name;

        Environment(int url, String name) {
            this.url = url;
            this.name = name;
        }

        /**
         * Matches the name ignoring case, so "dev" gives DEV; null or any unmatched name gives
         * PROD, so the result is never null.
         */
        public static Environment fromName(String name) {
            for (Environment environment : Environment.values()) {
                if (environment.getName().equalsIgnoreCase(name)) {
                    return environment;
                }
            }

            return PROD;
        }

        public String getName() {
            return name;
        }

        public int getUrl() {
            return url;
        }
    }
}
