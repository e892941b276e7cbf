package com.sohu.app.widgetHelper.localVideoThumb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the device's media store, as the upload screens and the auto-upload service
 * pass it around (also in intents, hence Parcelable).
 */
public class LocalVideoInfo implements Parcelable {

	/** Media store id, also the key of its thumbnail. */
	public int id;
	public String title;
	public String filePath;
	/** Length in ms, as the media store gives it; may be null. */
	public String duration;
	/** When it was shot (ms). */
	public long shootDate;
	/** Whether it is checked in a selection list. */
	private boolean bind;

	public LocalVideoInfo() {
	}

	private LocalVideoInfo(Parcel in) {
		id = in.readInt();
		title = in.readString();
		filePath = in.readString();
		duration = in.readString();
		shootDate = in.readLong();
		bind = in.readInt() != 0;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getShootDate() {
		return shootDate;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(filePath);
		dest.writeString(duration);
		dest.writeLong(shootDate);
		dest.writeInt(bind ? 1 : 0);
	}

	public static final Parcelable.Creator<LocalVideoInfo> CREATOR = new Parcelable.Creator<LocalVideoInfo>() {
		@Override
		public LocalVideoInfo createFromParcel(Parcel in) {
			return new LocalVideoInfo(in);
		}

		@Override
		public LocalVideoInfo[] newArray(int size) {
			return new LocalVideoInfo[size];
		}
	};
}
