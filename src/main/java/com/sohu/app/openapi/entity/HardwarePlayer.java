/*
 * Decides whether a video definition is played with hardware decoding, using an int bit mask in
 * which each DefinitionType owns the bits from getValueForHardware. HardwarePlayerUtil is a lazily
 * created singleton holding a global switch and the device's user setting. refreshUserSetting
 * first loads the stored setting from the preferences if it has not been read yet. When that
 * setting is missing or older than EXPIRED_TIME, it requests a new one over HTTP and saves the
 * answer. shouldUseHardwarePlayer then turns the user value into a decision, and the negative
 * markers BLACK_LIST and SETTING_NEED_INIT mean no hardware decoding.
 */
package com.sohu.app.openapi.entity;

import android.content.Context;

import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoadListener;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.player.CPUInfo;
import com.sohu.player.SohuMediaPlayer;

import org.apache.http.client.methods.HttpGet;

public class HardwarePlayer {

    private static final String TAG = "HardwarePlayer";

    /**
     * True only when the mask is positive and shares a bit with the type, so negative markers
     * never pass. For example, mask 6 with type value 2 gives true.
     */
    public static boolean isSupportHardware(DefinitionType type, int setting) {
        return setting > 0 && (type.getValueForHardware() & setting) > 0;
    }

    /**
     * Sets or clears the type's bits in the mask. With type value 2 and setting 7, true gives 7
     * and false gives 7 & ~2 = 5.
     */
    static int setHardwareSurrport(DefinitionType type, boolean isSupport,
            int setting) {
        return isSupport ? type.getValueForHardware() | setting : (~type
                .getValueForHardware()) & setting;
    }

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    public static final long EXPIRED_TIME = 1000 * 60 * 60 * 24;

    /**
     * An empty mask, which shouldUseHardwarePlayer treats as hardware allowed for every
     * definition.
     */
    public static final int SETTING_UNKNOWN = 0x00000000;
    /**
     * Marks a device barred from hardware decoding. Being negative, it never passes
     * isSupportHardware.
     */
    public static final int BLACK_LIST = 0xffffffff;// -1;
    /**
     * Returned while no setting object exists; it also means no hardware decoding.
     */
    public static final int SETTING_NEED_INIT = 0xfffffffe;// -2;

    public static class HardwarePlayerUtil {

        private HardwarePlayer.HardwarePlayerSwitch globalSetting;
        private HardwarePlayer.HardwarePlayerUserSetting userSetting;

        private HardwarePlayerUtil() {

        }

        public void setGlobalSetting(HardwarePlayer.HardwarePlayerSwitch setting) {
            this.globalSetting = setting;
        }

        /**
         * Falls back to SETTING_NEED_INIT until setGlobalSetting has been given a switch.
         */
        int getGlobalSettingValue() {
            return globalSetting == null ? HardwarePlayer.SETTING_NEED_INIT : globalSetting
                    .getSetting();
        }

        public int getUserSettingValue() {
            return userSetting == null ? HardwarePlayer.SETTING_NEED_INIT : userSetting
                    .getSetting();
        }

        /**
         * Leaves time untouched, so a newly created object keeps -1 and the next
         * refreshUserSetting reloads value and time from the preferences.
         */
        public void setUserSetting(int value) {
            if (userSetting == null) {
                userSetting = new HardwarePlayer.HardwarePlayerUserSetting();
            }
            userSetting.value = value;
        }

        /**
         * Copies value and time from the shared preferences, creating the setting object if
         * needed. A null context changes nothing.
         */
        void loadUserSetting(Context context) {
            if (context == null) {
                return;
            }

            if (userSetting == null) {
                userSetting = new HardwarePlayer.HardwarePlayerUserSetting();
            }

            userSetting.value = ConfigurationSharedPreferences
                    .getHardwareSetting(context);
            userSetting.time = ConfigurationSharedPreferences
                    .getHardwareSettingTime(context);
        }

        /**
         * Persists only the mask. Nothing happens without a context or an existing setting.
         */
        void saveUserSetting(Context context, boolean async) {
            if (context == null || userSetting == null) {
                return;
            }

            ConfigurationSharedPreferences.setHardwareSettingValue(context,
                    userSetting.getSetting(), async);
        }

        public void refreshUserSetting(final Context context) {
            if (context == null) {
                return;
            }

            // Without the native player there is no hardware setting to refresh.
            if (!SohuMediaPlayer.isSupportSohuPlayer()) {
                return;
            }

            // A time below zero means the stored values have not been loaded into this object yet,
            // so the preferences are read at most once.
            if (userSetting == null || userSetting.time < 0L) {
                loadUserSetting(context);
            }

            // Fetches from the server only when the time is still unset or more than EXPIRED_TIME
            // old.
            if (userSetting == null || userSetting.isExpired()) {
                String version = SohuMediaPlayer.getInstance().getSohuPlayerVersionCode();
                String info = DeviceConstants.getInstance()
                        .getDeviceInfomation();
                String cpu = CPUInfo.getInstance().getInfomation();
                // The URL is built from the native player version, the device information and the
                // CPU information.
                String url = URLFactory.getHardwareSetting(version, info, cpu);
                AsyncDataLoaderParam param = new AsyncDataLoaderParam();
                param.setRequest(new HttpGet(url));
                param.setLoadMode(2);
                // The response is parsed into a HardwarePlayerUserSetting, whose value becomes the
                // new mask.
                param.setDataType(HardwarePlayer.HardwarePlayerUserSetting.class);
                AsyncDataProvider.getData(param, new AsyncDataLoadListener() {

                    @Override
                    public void onLoaded(boolean isCache, Object result) {
                        // A null result or one of another type is ignored and the old setting
                        // stays. Cached and fresh results are handled alike, and the save is
                        // asynchronous.
                        if (result != null
                                && result instanceof HardwarePlayer.HardwarePlayerUserSetting) {
                            setAndSaveUserSetting(context,
                                    HardwarePlayer.HardwarePlayerUserSetting.class.cast(
                                            result).getSetting(), true);
                        }
                    }
                });
            }
        }

        /**
         * Updates memory first and then persists, so the saved value is the one just set.
         */
        void setAndSaveUserSetting(Context context, int setting, boolean async) {
            setUserSetting(setting);
            saveUserSetting(context, async);
        }

        /**
         * Turns hardware support for the given definition on or off in the
         * user setting and saves it.
         */
        public void changeUserSetting(Context context, DefinitionType type,
                boolean isHardware) {
            // Negative markers are clamped to 0, so changing a definition on a blacklisted or
            // uninitialised device starts from an empty mask. For example, -1 with type value 2
            // and true becomes 2.
            int oldSetting = Math.max(HardwarePlayer.SETTING_UNKNOWN,
                    getUserSettingValue());
            int newSetting = HardwarePlayer.setHardwareSurrport(type, isHardware, oldSetting);
            setAndSaveUserSetting(context, newSetting, false);
        }

        public boolean shouldUseHardwarePlayer(DefinitionType type) {
            boolean isHardware = false;
            if (SohuMediaPlayer.isSupportSohuPlayer()) {
                int userSetting = getUserSettingValue();
                // 0 allows every definition and both markers refuse. Any other value is tested bit
                // by bit, so other negative values also refuse. Without the native player the
                // result is false.
                switch (userSetting) {
                case HardwarePlayer.SETTING_UNKNOWN:
                    isHardware = true;
                    break;
                case HardwarePlayer.BLACK_LIST:
                case HardwarePlayer.SETTING_NEED_INIT:
                    break;
                default:
                    isHardware = HardwarePlayer.isSupportHardware(type, userSetting);
                    break;
                }
            }

            return isHardware;
        }

        private static HardwarePlayerUtil mInstance;

        /**
         * Lazily creates the single shared instance. It is synchronized so that concurrent first
         * calls cannot create two.
         */
        public static synchronized HardwarePlayerUtil getInstance() {
            if (mInstance == null) {
                mInstance = new HardwarePlayerUtil();
            }
            return mInstance;
        }

    }

    /**
     * Global hardware decoding setting sent with the server switches: a mask of the definitions
     * that may use hardware decoding, or one of the negative markers.
     */
    public static class HardwarePlayerSwitch {
        private int value;

        public int getSetting() {
            return value;
        }
    }

    /**
     * Hardware decoding setting of this device: the mask (value) and when it was stored (time, ms;
     * -1 while it has not been read from the preferences). It is fetched again once older than
     * EXPIRED_TIME.
     */
    public static class HardwarePlayerUserSetting {
        int value;
        long time = -1L;

        public int getSetting() {
            return value;
        }

        boolean isExpired() {
            return time < 0L || System.currentTimeMillis() - time > EXPIRED_TIME;
        }
    }

}
