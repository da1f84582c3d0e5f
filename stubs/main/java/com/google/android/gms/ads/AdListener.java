// Stand-in for Google's ad SDK, an ad service that can't be had here: no ad ever loads, so no
// callback is made.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
