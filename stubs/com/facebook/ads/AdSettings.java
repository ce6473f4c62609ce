// Plain stand-in for the Facebook Audience Network's AdSettings (audience-network-sdk is not served): test
// devices are accepted and nothing else happens.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
