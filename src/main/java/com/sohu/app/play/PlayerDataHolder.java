package com.sohu.app.play;

/**
 * Answer of the fee permission check: state 1 grants the video, fkey is the key added to its url.
 */
public class PlayerDataHolder {

	private int state;
	private String fkey;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFkey() {
		return fkey;
	}

	public void setFkey(String fkey) {
		this.fkey = fkey;
	}
}
