/*
 * Orders local files by ascending sort code, casting both raw arguments to LocalFile.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.entity.LocalFile;

import java.util.Comparator;

final class SortCodeComparator implements Comparator {

	@Override
	public final int compare(Object object1, Object object2) {
		LocalFile file1 = (LocalFile) object1;
		LocalFile file2 = (LocalFile) object2;
		// The difference decides the order, e.g. codes 3 and 7 give -4, so the first file comes
		// earlier.
		return file1.getSortCode() - file2.getSortCode();
	}

}
