/*
 * Lists playback definitions and gives each a display label (toString), a numeric code (getValue,
 * reversed by valueToType) and a single-bit flag (getValueForHardware). The codes run 1, 3, 4, 5,
 * 6, 7 from FLUENCY to _1080P, leaving 2 unused, while the bit flags come from a separate gapless
 * serial of 1 to 6. Unknown codes fall back to FLUENCY.
 */
package com.sohu.app.play;

import java.util.ArrayList;

public enum DefinitionType {
    FLUENCY,    // 流畅
    HIGH,       // 高清
    SUPER,      // 超清
    ORIGINAL,   // 原画
    /**
     * _1080P is declared before _720P, so ordinal() and compareTo rank it lower, while getValue
     * and getValueSerial rank _720P below _1080P.
     */
    _1080P,     // 1080P
    _720P;      // 720P

    /**
     * Builds a new list on each call, highest first: SUPER, HIGH, FLUENCY; ORIGINAL, _720P and
     * _1080P are left out.
     */
    public static ArrayList<DefinitionType> getSettingValues() {
        ArrayList<DefinitionType> types = new ArrayList<DefinitionType>();
        types.add(SUPER);
        types.add(HIGH);
        types.add(FLUENCY);

        return types;
    }

    /**
     * Gapless serial from 1 to 6, used only to pick the bit position in getValueForHardware.
     */
    private int getValueSerial() {
        switch (this) {
            case FLUENCY:
                return 1;
            case HIGH:
                return 2;
            case SUPER:
                return 3;
            case ORIGINAL:
                return 4;
            case _720P:
                return 5;
            case _1080P:
                return 6;
            default:
                return 1;
        }
    }

    /**
     * Reverses getValue: 1 gives FLUENCY, 3 gives HIGH and so on up to 7 for _1080P. Any other
     * input, such as 2, 0 or a negative number, yields FLUENCY and never null.
     */
    public static DefinitionType valueToType(int value) {
        DefinitionType result;
        switch (value) {
            case 1:
                result =  FLUENCY;
                break;
            case 3:
                result =  HIGH;
                break;
            case 4:
                result =  SUPER;
                break;
            case 5:
                result =  ORIGINAL;
                break;
            case 6:
                result =  _720P;
                break;
            case 7:
                result =  _1080P;
                break;
            default:
                result =  FLUENCY;
                break;
        }
        return result;
    }

    public final int getValue() {
        switch (this) {
            case FLUENCY:
                return 1;
            case HIGH:
                return 3;
            case SUPER:
                return 4;
            case ORIGINAL:
                return 5;
            case _720P:
                return 6;
            case _1080P:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Shifts 1 left by serial minus one, so each type gets its own bit: FLUENCY 1, HIGH 2, SUPER
     * 4, ORIGINAL 8, _720P 16, _1080P 32, and several types can be ORed into one mask.
     */
    public final int getValueForHardware() {
        return 1 << (getValueSerial() - 1);
    }

    /**
     * Returns the label shown to users; every constant has a case, so the default branch is never
     * taken.
     */
    @Override
    public final String toString() {
        String result;
        switch (this) {
            case FLUENCY:
                result = "流畅";
                break;
            case HIGH:
                result = "高清";
                break;
            case SUPER:
                result = "超清";
                break;
            case ORIGINAL:
                result = "原画";
                break;
            case _720P:
                result = "720P";
                break;
            case _1080P:
                result = "1080P";
                break;
            default:
                result = "流畅";
        }
        return result;
    }
}
