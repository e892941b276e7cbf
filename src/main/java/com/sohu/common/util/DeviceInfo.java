/*
 * Reads the device model, telephony device id and OS release on demand and caches each in a static
 * field, so later calls return the stored value. Every failure, including Errors, is swallowed,
 * and whatever is currently cached is returned.
 */
package com.sohu.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
  private static String model ;

  private static String deviceId = "";

  private static String osVersion;

  public static String getModel() {
    try {
      if (model == null || model.trim().length() <= 0) {
        model = android.os.Build.MODEL;
      }
    } catch (Exception e) {
    } catch(Error err)
    {
    }
    // Runs on every call, but repeating it changes nothing: "Nexus 5" becomes "Nexus,5" and stays
    // that way.
    if (model != null) {
      // 设备型号中的空格替换为逗号
      model = model.replace(" ", ",");
    }
    return model;
  }

  public static String getDeviceId(Context context) {
    try {
      if (deviceId != null && deviceId.trim().length() > 0) {
        return deviceId;
      }
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      // If this throws, for example a SecurityException without phone-state permission, the cached
      // value (initially empty) is returned. A null result leaves the cache blank, so the next
      // call queries again.
      deviceId = tm.getDeviceId();
    } catch (Exception e) {
    } catch(Error error)
    {
    }
    return deviceId;
  }

  public static String getOsVersion() {
    try {
      if (osVersion != null && osVersion.trim().length() > 0) {
        return osVersion;
      }

      osVersion = android.os.Build.VERSION.RELEASE;

    } catch (Exception e) {
    } catch(Error error)
    {
    }
    return osVersion;
  }

}
