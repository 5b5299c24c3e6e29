// Stand-in for the mobile ads SDK's ad request: it carries nothing, since no ad server exists here.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
