/*
 * Callback contract for a playback controller. It extends MediaController with lifecycle hooks
 * (pause, start, release) and with notices about decode type, definition list, album, player type,
 * new PlayData, maximum play position, advert playback and popups.
 */
package com.sohu.app.play;

import com.sohu.app.openapi.entity.Album;
import com.sohu.common.play.MediaController;
import com.sohu.common.play.PlayerType;

import java.util.List;

public interface IPlayController extends MediaController {

    /**
     * Status codes 0 to 3 for a decode change; as interface fields they are implicitly static and
     * final.
     */
    public static int DECODE_IS_CURRENT = 0; // 已是当前解码方式
    public static int DECODE_SWITCHING = 1; // 码率切换中
    public static int DECODE_NEED_INIT = 2; // 码率需要初始化
    public static int DECODE_BLACKLIST = 3; // 黑名单机型

    void onPause();

    void onStart();

    void onRelease();

    void onDecodeTypeChange(boolean isSupportHardware, int currentDecodeType,
            int decodeType);

    void onChangedDefinition(DefinitionType type,
            List<DefinitionType> definitionList);

    void onUpdateAlbum(Album album);

    void onGetPlayerType(PlayerType type);

    @Override
    void updateProgress(int duration, int videoLen);

    void onUpdateNewPlayData(PlayData playData);

    void onReachMaxPlayPosition(boolean reach);

    void onUpdatePlayedAd(boolean isPlayed);

    void onUpdatePopup();
}
