/*
 * Tells whether an id string exactly equals one of three fixed values; null or padded strings give
 * false.
 */
package com.sohu.ltevideo.filter;

import java.util.ArrayList;

/**
 * 白名单的id
 * */
public final class IdWhitelist {

    private static ArrayList<String> validIds = new ArrayList<String>();

    static {
        validIds.add("362");
        validIds.add("342");
        validIds.add("369");
    }

    public static boolean isValidId(final String id) {
        return validIds.contains(id);
    }

}
