/*
 * Mutable bean that pairs an app id with a list of Adx entries.
 */
package server.obj;

import java.util.ArrayList;

public class AppAdx {
	private String appId;
	private ArrayList<Adx> adx;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public ArrayList<Adx> getAdx() {
		return adx;
	}

	public void setAdx(ArrayList<Adx> adx) {
		this.adx = adx;
	}

	@Override
	public String toString() {
		// Labels the output ClassPojo, not AppAdx; the list prints through its own toString.
		return "ClassPojo [appId = " + appId + ", adx = " + adx + "]";
	}
}
