// Stand-in for the ad SDK's (anythink) error: only its type is used.
package com.anythink.core.api;

public class AdError {
}
