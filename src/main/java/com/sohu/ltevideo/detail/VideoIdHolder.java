/*
 * Keeps one id both as a long and as text, updating the two together so the text always parses to
 * the long; it starts at 0 and "0".
 */
package com.sohu.ltevideo.detail;

public final class VideoIdHolder {
    private long longValue = 0;
    private String textValue = "0";

    public VideoIdHolder() {
        if (this.longValue != 0) {
            this.textValue = String.valueOf(0L);
            this.longValue = 0;
        }
    }

    public final String getText() {
        return this.textValue;
    }

    public final void setLongValue(long longValue) {
        if (this.longValue != longValue) {
            this.textValue = String.valueOf(longValue);
            this.longValue = longValue;
        }
    }

    /**
     * Unchanged text is skipped; text that does not parse, including null, resets both to 0 and
     * "0", so "12a" gives 0.
     */
    public final void setText(String textValue) {
        try {
            if (this.textValue == null || !this.textValue.equals(textValue)) {
                this.longValue = Long.parseLong(textValue);
                this.textValue = textValue;
            }
        } catch (Exception e) {
            this.longValue = 0;
            this.textValue = "0";
        }
    }

    public final long getLongValue() {
        return this.longValue;
    }
}
