/*
 * Orders DownloadItem rows for DownloadListUtils.sortItems: nulls first, then by type (1 plain, 2
 * upload album, 3 album, 4 single video), then by earliest create time, then by numeric subject
 * id, then by smallest play id.
 */
package com.sohu.ltevideo.download2;

import com.sohu.ltevideo.download.model.DownloadItem;

import java.util.Comparator;

public final class ItemComparator implements Comparator<Object> {

        @Override
        public final int compare(Object lhs, Object rhs) {
            final DownloadItem cdLhs = (DownloadItem) lhs;
            final DownloadItem cdRhs = (DownloadItem) rhs;
            int coreRet = 0;
            if (cdRhs == null) {
                coreRet = 1;
            } else if (cdLhs == null) {
                coreRet = -1;
            } else if (cdLhs.getType() != cdRhs.getType()) {
                // Types are small constants, so plain subtraction is enough. Example: a plain item
                // (1) against an album (3) gives -2, so the plain item sorts first.
                coreRet = cdLhs.getType() - cdRhs.getType();
            } else if (cdLhs.getEarliestCreateTime() != cdRhs.getEarliestCreateTime()) {
                coreRet = cdLhs.getEarliestCreateTime() < cdRhs.getEarliestCreateTime() ? -1 : 1;
            } else {
                int id1 = 0;
                int id2 = 0;
                // An id that fails to parse stays 0, on either side. If both ids are equal, the
                // order falls to the smallest play id.
                try {
                    id1 = Integer.parseInt(cdLhs.getSubjectId());
                } catch (Exception e) {
                }
                try {
                    id2 = Integer.parseInt(cdRhs.getSubjectId());
                } catch (Exception e) {
                }
                if (id1 != id2) {
                    coreRet = id1 - id2;
                } else {
                    coreRet = (int) (cdLhs.getMinPlayId() - cdRhs.getMinPlayId());
                }
            }
            return coreRet;
        }
    }
