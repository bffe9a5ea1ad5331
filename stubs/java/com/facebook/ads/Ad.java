package com.facebook.ads;

/**
 * Stand-in for the ad SDK's Ad type, which the registries here do not serve.
 */
public interface Ad {
}
