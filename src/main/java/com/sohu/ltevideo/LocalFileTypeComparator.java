/*
 * Sorts LocalFile objects by ascending getType(), and equal types compare as 0.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.LocalFile;

import java.util.Comparator;

/**
 * @Description 本地文件按照类型排序
 * 
 */
final class LocalFileTypeComparator implements Comparator {
    public LocalFileTypeComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The casts are unchecked, so any element that is not a LocalFile throws
        // ClassCastException.
        LocalFile first = (LocalFile) o1;
        LocalFile second = (LocalFile) o2;

        int result = 0;
        int firstType = first.getType();
        int secondType = second.getType();
        // Example: types 1 and 3 give -1, so type 1 sorts first. Explicit comparison avoids
        // overflow from subtracting the types.
        if (firstType < secondType) {
            result = -1;
        } else if (firstType == secondType) {
            result = 0;
        } else if (firstType > secondType) {
            result = 1;
        }
        return result;
    }
}
