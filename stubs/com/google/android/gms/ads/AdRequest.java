// Stand-in for the ad service's request (not to be had here): it carries nothing, as the stand-in
// ad views never fetch an ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
