/*
 * Mutable bean holding an app id, a url and three ad strings (full, banner, native), each with a
 * plain getter and setter and no checks on the values.
 */
package server.obj;

public class Cross {
	private String appId;

	private String fullAd;

	private String bannerAd;

	private String url;

	private String nativeAd;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getFullAd() {
		return fullAd;
	}

	public void setFullAd(String fullAd) {
		this.fullAd = fullAd;
	}

	public String getBannerAd() {
		return bannerAd;
	}

	public void setBannerAd(String bannerAd) {
		this.bannerAd = bannerAd;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNativeAd() {
		return nativeAd;
	}

	public void setNativeAd(String nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public String toString() {
		// Output starts with ClassPojo, the same label AppAdx uses, and unset fields print as
		// null.
		return "ClassPojo [appId = " + appId + ", fullAd = " + fullAd + ", bannerAd = " + bannerAd + ", url = " + url
				+ ", nativeAd = " + nativeAd + "]";
	}
}
