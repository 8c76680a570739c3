package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: no ad server exists here, so a request only
 * keeps the test device ids it was built with.
 */
public final class AdRequest {
    private final List<String> testDeviceIds;

    private AdRequest(Builder builder) {
        this.testDeviceIds = builder.testDeviceIds;
    }

    public List<String> getTestDevices() {
        return testDeviceIds;
    }

    public static final class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDeviceIds.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
