// Stand-in for Google Mobile Ads (the old API the project calls): the reward a video gives.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here.
 */
public interface RewardItem {
}
