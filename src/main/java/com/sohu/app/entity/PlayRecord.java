package com.sohu.app.entity;

/**
 * One play record as the cloud keeps it: t is the played time in seconds, channel the episode
 * (play order), viewTime when it was watched, and the pictures from the largest down.
 */
public class PlayRecord {
	private long vid;
	private String nextVid;
	private long sid;
	private int cid;
	private String title;
	private int client;
	private long t;
	private String tvLength;
	private int status;
	private String channel;
	private String tvIsFee;
	private String viewTime;
	private String tvBigPic;
	private String tvHorSmallPic;
	private String tvSmallPic;
	private String pic;

	public long getVid() {
		return vid;
	}

	public String getNextVid() {
		return nextVid;
	}

	public long getSid() {
		return sid;
	}

	public int getCid() {
		return cid;
	}

	public String getTitle() {
		return title;
	}

	public int getClient() {
		return client;
	}

	public long getT() {
		return t;
	}

	public String getTvLength() {
		return tvLength;
	}

	public int getStatus() {
		return status;
	}

	public String getChannel() {
		return channel;
	}

	public String getTvIsFee() {
		return tvIsFee;
	}

	public String getViewTime() {
		return viewTime;
	}

	public String getTvBigPic() {
		return tvBigPic;
	}

	public String getTvHorSmallPic() {
		return tvHorSmallPic;
	}

	public String getTvSmallPic() {
		return tvSmallPic;
	}

	public String getPic() {
		return pic;
	}
}
