package com.facebook.ads;

/**
 * Stand-in for the ad SDK's native ad look; it holds nothing.
 */
public class NativeAdViewAttributes {
}
