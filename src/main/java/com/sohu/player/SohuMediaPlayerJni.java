/*
 * Holds a fixed four-entry name array, the last entry null; get_class returns the array and
 * get_class_num returns 4, counting the null.
 */
package com.sohu.player;

class SohuMediaPlayerJni
{
    private static String[] stringNames = { "com.sohu.ltevideo", "com/sohu/player/SohuMediaPlayer", "com/sohu/player/SplendidPlayer", null };

    public SohuMediaPlayerJni()
    {
    }

    public static String[] get_class()
    {
        return stringNames;
    }

    public static int get_class_num()
    {
        return stringNames.length;
    }
}
