/*
 * Decides whether any pushed task entry may run on this client by checking platform, channel and
 * version in turn. isPlatformAllowed walks the PlatFormInfo list and returns true when at least
 * one entry passes all three checks. isVersionMatch tests one version rule, using compareSegment
 * to order one dot-separated segment of two version strings.
 */
package com.sohu.ltevideo.service.platform;

import com.sohu.app.push.entity.PlatFormInfo;

import java.util.List;

public final class PlatformFilter {

    /**
     * Two all-digit segments compare as numbers without parsing: leading zeros are dropped (the
     * lookahead keeps a lone 0), a longer digit string is larger, and equal lengths compare
     * lexically. Example: "010" against "9" becomes "10" against "9", so length 2 against 1 gives
     * 1. Other pairs use String.compareTo, so "10a" sorts below "9". Equal-length results can be
     * any sign-bearing int, not just -1 or 1.
     */
    private static int compareSegment(String left, String right) {
        if (left.matches("\\d+") && right.matches("\\d+")) {
            String l = left.replaceFirst("^0+(?=.)", "");
            String r = right.replaceFirst("^0+(?=.)", "");
            if (l.length() != r.length()) {
                return l.length() > r.length() ? 1 : -1;
            }
            return l.compareTo(r);
        }
        return left.compareTo(right);
    }

    /**
     * 根据版本号规则，匹配用户的版本号
     *
     * @param curVersion 用户当前的版本号
     * @param sver       版本号规则
     * @return true: 用户当前的版本号 可以 启动 该任务;false: 用户当前的版本号 不可以 启动 该任务
     */
    private static boolean isVersionMatch(String curVersion, String sver) {
        // A null, blank or "-1" rule, or a null or blank current version, always matches. A rule
        // containing '<' has every '<' removed and passes when the current version is at most the
        // rule's version, because the rule is the left operand. Example: rule "<5.0" passes 4.9
        // and 5.0 but not 5.1 or 5.0.1. Any exception during the check leaves the preset true.
        boolean isPassVersion = false;

        if (sver == null || "".equals(sver.trim()) || sver.equals("-1")// 版本号不需要判断
                || curVersion == null || "".equals(curVersion.trim())) {
            isPassVersion = true;
        } else {
            // 比对出错时视为匹配
            isPassVersion = true;
            try {
                if (sver != null && sver.contains("<")) {
                    int newSverPosition = sver.indexOf("<");
                    if (newSverPosition >= 0) {
                        // 去掉'<', 比对version
                        sver = sver.replace("<", "");
                    }
                    int versionCompare = 0;

                    // split drops trailing empty strings, so "5.0." splits the same way as "5.0".
                    String[] leftItems = sver == null ? null : sver.split("\\.");
                    String[] rightItems = curVersion == null ? null : curVersion.split("\\.");

                    if (leftItems != null && rightItems != null) {
                        int itemLength = leftItems.length > rightItems.length ? rightItems.length : leftItems.length;
                        boolean isDifferent = false;
                        // Segments split on '.' are compared numerically when both are digits,
                        // otherwise as strings, left to right, and the first difference decides.
                        for (int i = 0; i < itemLength; i++) {
                            versionCompare = compareSegment(leftItems[i], rightItems[i]);
                            if (versionCompare == 0) {
                                continue;
                            }
                            isDifferent = true;
                            break;
                        }
                        // 公共部分相同时，按段数比较
                        if (!isDifferent) {
                            if (leftItems.length > rightItems.length) {
                                versionCompare = 1;
                            } else if (leftItems.length != rightItems.length) {
                                versionCompare = -1;
                            }
                        }
                    }
                    isPassVersion = versionCompare >= 0;
                } else {
                    // A rule without '<' needs an exact, case-sensitive, untrimmed match, so "5.0"
                    // does not match "5.0.0".
                    isPassVersion = (curVersion.equals(sver));
                }
            } catch (Exception e) {
            }
        }
        return isPassVersion;
    }

    /**
     * 根据当前的平台，频道和版本，判断是否有任务可以在当前平台下执行
     *
     * @param platFormInfos         任务的平台信息
     * @param curPlatfrom           当前平台
     * @param not_hidden_channel_id 当前频道
     * @param curVersion            当前版本号
     * @return true: 表示有某个任务 在 当前平台可以执行; 否则返回 false
     */
    public static boolean isPlatformAllowed(List<PlatFormInfo> platFormInfos, int curPlatfrom, String not_hidden_channel_id, String curVersion) {
        // Platform -1 matches any platform. The channel check fails when the current channel or
        // the channel array is null. Otherwise a null, blank or "-1" entry, an entry equal to the
        // current channel, or a blank current channel passes. A null or empty sver array fails the
        // entry. The loop goes through every entry, but the result can only change from false to
        // true.
        boolean isAllowed = false;

        if (platFormInfos != null) {
            int platSize = platFormInfos.size();
            for (int i = 0; i < platSize; i++) {
                PlatFormInfo platFormInfo = platFormInfos.get(i);
                int intplat = platFormInfo.getPlat();
                boolean isPassPlat = false;
                if (intplat == -1 || curPlatfrom == intplat) {
                    isPassPlat = true;
                }
                if (isPassPlat) {
                    boolean isPassChannel = false;
                    String channels[] = platFormInfo.getChannel();
                    if (not_hidden_channel_id != null && channels != null) {
                        for (String channel : channels) {
                            if ((channel == null || "".equals(channel.trim()))
                                    || (not_hidden_channel_id == null || "".equals(not_hidden_channel_id.trim()) || channel
                                    .equals("-1")) || channel.equals(not_hidden_channel_id)) {// 频道不限制或频道匹配
                                isPassChannel = true;
                                break;
                            }
                        }
                    }
                    if (isPassChannel) {
                        boolean isPassVersion = false;
                        String[] versions = platFormInfo.getSver();
                        if (versions != null) {
                            for (int j = 0; j < versions.length; j++) {
                                String version = versions[j];
                                isPassVersion = isVersionMatch(curVersion, version);
                                if (isPassVersion) {
                                    isAllowed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isAllowed;
    }
}
