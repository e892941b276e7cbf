/*
 * StatFs that remembers its path, letting callers reuse it for that path.
 */
package com.sohu.common.util;

import android.os.StatFs;

public final class PathStatFs extends StatFs {
	private String path;

	public PathStatFs(String filename) {
		super(filename);
		path = filename;
	}

	public final String getPath() {
		return path;
	}

}
