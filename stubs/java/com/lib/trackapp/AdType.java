package com.lib.trackapp;

/**
 * Stand-in for the tracking library's ad switch.
 */
public enum AdType {
    ON
}
