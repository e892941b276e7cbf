/*
 * Stores and reads the preferred video definition in shared preferences. One path keeps a single
 * type under "definitiontype", guarded by the boolean "definition" flag. The int overload of
 * SavePlayDefinition sets the flag, the DefinitionType overload writes only once the flag is set,
 * and loadPlayDefinition reads only when the flag is set. A second path keeps one int per network
 * key (the DEFINITION_* constants) through setPlayDefinition and getPlayDefinition.
 */
package com.sohu.app.mobile.utils;

import android.content.Context;

import com.sohu.app.play.DefinitionType;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

public class PlayDefinitionUtil {
	
	public static final String DEFINITION_3G = "definition_3g";
	public static final String DEFINITION_2G = "definition_2g";
	public static final String DEFINITION_WIFI = "definition_wifi";
	
	private static final String DEFINITIONTYPE = "definitiontype";
	public static final DefinitionType DEFAULT_DEFINITION_TYPE = DefinitionType.SUPER;
	
	/**
	 * Returns the result of the type write, not the result of the flag write.
	 */
	public static boolean SavePlayDefinition(Context context, int type) {
		boolean setlocal = SettingsSharedpreferenceTools.setSharedData(context, "definition", true);
		boolean defintion = SettingsSharedpreferenceTools.setSharedData(context, DEFINITIONTYPE, type);
		return defintion;
	}
	
	/**
	 * Writes nothing and returns false until the int overload has set the "definition" flag.
	 */
	public static boolean SavePlayDefinition(Context context, DefinitionType type) {
		boolean setlocal = SettingsSharedpreferenceTools.getSharedBooleanData(context, "definition");
		boolean defintion = false;
		if (setlocal) {
			defintion = SettingsSharedpreferenceTools
			        .setSharedData(context, DEFINITIONTYPE, type.getValue());
		}
		return defintion;
	}
	
    public static DefinitionType getPlayDefinition(Context context, String key) {
        int type = SettingsSharedpreferenceTools.getSharedIntData(context, key);
        // A stored 0 counts as unset and maps to a per-network default: FLUENCY for 2G and 3G,
        // SUPER for Wi-Fi. Any other key with 0 falls through to valueToType(0).
        if(type == 0) {
            if(key.equals(DEFINITION_2G)) {
                return DefinitionType.FLUENCY;
            } else if (key.equals(DEFINITION_3G)) {
                return DefinitionType.FLUENCY;
            } else if (key.equals(DEFINITION_WIFI)) {
                return DefinitionType.SUPER;
            }
        }
        return DefinitionType.valueToType(type);
    }
	
	public static DefinitionType loadPlayDefinition(Context context) {
		boolean set = SettingsSharedpreferenceTools.getSharedBooleanData(context, "definition");
		DefinitionType defintion = null;
		if (set) {
			int storedType = SettingsSharedpreferenceTools
			        .getSharedIntData(context, DEFINITIONTYPE);
			// Returns null both when the flag is unset and when the stored value is 0, so callers
			// must handle null.
			if (storedType != 0)
				defintion = DefinitionType.valueToType(storedType);
		}
		return defintion;
	}
	
	public static boolean setPlayDefinition(Context context, String key, int defType) {
	      return SettingsSharedpreferenceTools.setSharedData(context, key, defType);
	}
}
