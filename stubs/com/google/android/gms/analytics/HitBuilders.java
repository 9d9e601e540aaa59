// Stand-in for Google Play services' analytics HitBuilders: builds event hits as plain parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        /**
         * Unlike the library's builder, adds no "&t" hit type; only the fields set.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }
}
