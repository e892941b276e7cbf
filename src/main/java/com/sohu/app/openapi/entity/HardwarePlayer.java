package com.sohu.app.openapi.entity;

import com.sohu.app.play.DefinitionType;

public class HardwarePlayer {

    private static final String TAG = "HardwarePlayer";

    public static boolean isSupportHardware(DefinitionType type, int setting) {
        // Negative markers such as BLACK_LIST (-1) fail setting > 0, so they never report support.
        return setting > 0 && (type.getValueForHardware() & setting) > 0;
    }

    static int setHardwareSurrport(DefinitionType type, boolean isSupport,
            int setting) {
        // Sets or clears this definition's bit and keeps all the others.
        return isSupport ? type.getValueForHardware() | setting : (~type
                .getValueForHardware()) & setting;
    }

    public static final long EXPIRED_TIME = 1000 * 60 * 60 * 24;

    public static final int SETTING_UNKNOWN = 0x00000000;
    public static final int BLACK_LIST = 0xffffffff;// -1;
    public static final int SETTING_NEED_INIT = 0xfffffffe;// -2;

}
