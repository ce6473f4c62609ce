// Stand-in for Firebase Remote Config's settings (firebase-config is not served). With no server to fetch from,
// the fetch timeout and interval have no effect.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long seconds) {
            // The value is dropped without any check, while the real builder throws
            // IllegalArgumentException for a negative timeout.
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
