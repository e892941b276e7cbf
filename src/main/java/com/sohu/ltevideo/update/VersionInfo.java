/*
 * Holds an update's push origin, push id, version name and Version entity in public mutable
 * fields, with no validation.
 */
package com.sohu.ltevideo.update;

import com.sohu.app.entity.Version;

public final class VersionInfo {
	public boolean fromPush;

	public int pushId;
	
	public String versionName;
	
	public Version version;
	
	public VersionInfo(boolean fromPush, int pushId, String versionName, Version version){
		this.fromPush = fromPush;
		this.pushId = pushId;
		this.versionName = versionName;
		this.version = version;
	}
}
