package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served: an ad request carries nothing here. */
public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
