// Plain stand-in for Firebase App Indexing's Indexable (firebase-appindexing is not served): the builder collects
// the properties; nothing is sent to an on-device index.
package com.google.firebase.appindexing;

import android.os.Bundle;

public interface Indexable {
    class Builder {
        private final Bundle properties = new Bundle();

        public Builder put(String key, String... values) {
            properties.putStringArray(key, values);
            return this;
        }

        public Builder setUrl(String url) {
            return put("url", url);
        }

        public Indexable build() {
            Bundle copy = new Bundle(properties);
            return new Indexable() {
                @Override
                public String toString() {
                    return copy.toString();
                }
            };
        }
    }
}
