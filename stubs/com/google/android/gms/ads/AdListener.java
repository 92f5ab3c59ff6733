// Stand-in for the ad service's listener (the real service is not served here).
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the real listener has more callbacks.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
