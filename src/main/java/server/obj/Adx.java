package server.obj;

/**
 * One ad placement of the placements list: which app (pk) and screen it belongs to, its format and
 * network, its order (index) and whether it is enabled.
 */
public class Adx {
	private String id;

	private String pk;

	private String screen;

	private String format;

	private String network;

	private Integer index;

	private Boolean enable;

	public String getId() {
		return id;
	}

	public String getPk() {
		return pk;
	}

	public String getScreen() {
		return screen;
	}

	public String getFormat() {
		return format;
	}

	public String getNetwork() {
		return network;
	}

	public Integer getIndex() {
		return index;
	}

	public Boolean getEnable() {
		return enable;
	}
}
