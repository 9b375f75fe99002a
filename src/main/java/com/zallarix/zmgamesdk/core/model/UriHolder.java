/*
 * Holds a URL set after construction and parses it on demand; getUri returns null while the URL is
 * null or empty.
 */
package com.zallarix.zmgamesdk.core.model;

import android.net.Uri;
import android.text.TextUtils;

public class UriHolder {
	
	private String url;
	private String fallback;
	
	public UriHolder(String fallback) {
		this.fallback = fallback;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public Uri getUri() {
		return (TextUtils.isEmpty(url)) ? null : Uri.parse(url);
	}
	
}
