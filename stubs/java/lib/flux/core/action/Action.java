// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.action;

import androidx.collection.ArrayMap;

/**
 * An action: its type (the key "TYPE" or "TYPE###SPLIT###id") and a mutable data map.
 */
public class Action {

    private final String type;
    private final ArrayMap<String, Object> data;

    protected Action(String type, ArrayMap<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public static Builder create(String type) {
        return new Builder(type);
    }

    public String getType() {
        return type;
    }

    public ArrayMap<String, Object> getData() {
        return data;
    }

    public static class Builder {

        private final String type;
        private final ArrayMap<String, Object> data = new ArrayMap<>();

        Builder(String type) {
            this.type = type;
        }

        public Builder put(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public Action build() {
            return new Action(type, data);
        }
    }
}
