package com.facebook.ads;

/**
 * Stand-in for the ad SDK's error: here always "no ad to show".
 */
public class AdError {
}
