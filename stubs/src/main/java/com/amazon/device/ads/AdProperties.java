/*
 * Stand-in for the Amazon Mobile Ads SDK's AdProperties, given with a loaded ad.
 */
package com.amazon.device.ads;

public class AdProperties {
}
