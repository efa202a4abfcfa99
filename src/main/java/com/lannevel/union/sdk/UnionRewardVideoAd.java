/*
 * Names a reward video ad type; it declares no methods.
 */
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {
}
