/*
 * Formats durations given in whole seconds as zero-padded clock text, either as minutes and
 * seconds or as hours, minutes and seconds.
 */
package com.sohu.common.util;

public final class TimeFormatter {
    public static String formatMinutesSeconds(long duration) {
        if (duration < 10) {
            // Below 10 the single digit gets a zero: 7 becomes "00:07".
            return "00:0" + duration;
        } else if (duration < 60) {
            return "00:" + duration;
        } else {
            // 75 gives 1 minute and 15 seconds, so "01:15"; minutes are not wrapped into hours, so
            // 3700 gives "61:40".
            long minutes = duration / 60;
            long seconds = duration % 60;
            return (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                    + (seconds < 10 ? "0" + seconds : seconds + "");
        }
    }

    public static String formatHoursMinutesSeconds(Long duration) {

        String timeStr = null;
        try {
            // A null duration throws here; the exception is caught and null is returned.
            int time = duration.intValue();
            int hour = time / 3600;
            // For 3725: hour 1, minute (3725 - 3600) / 60 = 2, second 5, so "01:02:05".
            int minute = (time - hour * 3600) / 60;
            int second = time % 60;
            StringBuilder builder = new StringBuilder();
            if (hour < 10) {
                builder.append("0").append(hour);
            } else {
                builder.append(hour);
            }
            builder.append(":");
            if (minute < 10) {
                builder.append("0").append(minute);
            } else {
                builder.append(minute);
            }
            builder.append(":");
            if (second < 10) {
                builder.append("0").append(second);
            } else {
                builder.append(second);
            }
            timeStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return timeStr;
    }

}
