/*
 * Remote control screen that plays a video on a DLNA renderer through the shared DlnaPlayer
 * instance. onCreate takes the PlayData from the "playData" extra, or finishes if the intent has
 * no extras. It hands mHandler to the player, wires the buttons and both seek bars to listener
 * objects built with this activity, and fills in the labels and the enabled state of the
 * navigation buttons. The first onResume builds a PlayParam and starts playback. The player then
 * reports back by handler codes: 13 for position, 11 for status, 5 for volume, MSG_MUTE, 10 for
 * errors, and 0, which refreshes the controls and looks up the next episode. getNextPlayData
 * copies the album keys into mNextPlayData with a shifted order, and loadNextPlayData fetches that
 * one entry from the album list.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;
import com.sohu.screenshare.ScreenShare;
import com.sohu.screenshare.ScreenShareException;
import com.sohu.screenshare.mediarender.MediaRender;

import java.util.HashMap;
import java.util.Map;

/**
 * DLNA控制器，用于将视频投到电视端使用。
 * 
 */
public class DLNAControlActivity extends SohuActivityRoot {

    public static final String LOG_FILE = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/dlnadetail.log";

    MediaRender dlna;

    /**
     * Total duration in ms, static and so shared across instances. It is reset by resetUI and
     * taken from mPlayer.duration on code 13.
     */
    static int movieDur = 0;

    private static final String ACTION_PAUSE = "Pause";
    boolean mute;
    boolean isPause;
    /**
     * initVolume uses this on unmute when currentVolume is 0.
     */
    static int oldVolume;

    private static final int DEFAUT_PROGRESS = 0;

    /**
     * Both seek bars run from 0 to 100, so progress is a percentage.
     */
    private static final int MAX = 100;
    private static final String STOP = "STOPPED";
    /**
     * Last status code passed to handleStatus.
     */
    private int mCurStat;
    private static final String DLNA_STATUS_PLAYING = "PLAYING";
    private static final String DLNA_STATUS_PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    View mPlayerBackView;
    View mPlayerForwardView;
    View mPlayerNextView;
    View mPlayerPreviousView;

    private SeekBar volumeSb = null;

    /**
     * 
     * 功能描述：控制按钮 
     * 上一个，后退，停止/播放，前进，下一个。 
     * 
     */
    Button button_play_previous/* 上一个 */= null,
            button_play_back/* 后退 */= null,
            button_playorpause/* 播放/暂停 */= null,
            button_play_forward/* 前进 */= null, button_play_next/* 下一个视频 */= null;
    Button button_mute/* 静音 */= null;
    /**
     * 
     * 功能描述：进度条提示文本 
     * 当前播放时间，总时长 
     * 
    */
    TextView textview_currenttime/* 当前播放时间 */= null;
    private TextView textview_duration/* 当前视频总时长 */= null;

    /**
     * 
     * 功能描述：进度条 
     * 当前进度条按钮 
     * 
     */
    private SeekBar seekbar_progress/* 当前播放时间 */= null;

    /**
     * 
     * 功能描述：当前播放影片名称 
     *
     */
    private TextView movie_title/* 影片标题 */= null;

    /**
     * Renderer position in ms, frozen while isSeek is true.
     */
    int currentPlayTime = 0;
    int currentVolume = 0;
    private String currentPlayStatus = "";
    private TextView dlna_status = null;
    /**
     * Set in onResume and cleared in onStop and onDestroy.
     */
    private boolean isRunning = false;
    /**
     * Makes playback start only once, even though onResume runs many times.
     */
    private boolean mPlaybackStarted = false;

    String movieTitle = "";
    /**
     * Episode now playing; mNextPlayData holds the candidate built by getNextPlayData.
     */
    PlayData mPlayData = null;
    PlayData mNextPlayData = null;
    DlnaPlayer mPlayer = null;

    /**
     * 
     * 功能描述：电视端播放状态与显示文本的对应关系
     */
    private Map<Integer, String> mStatusMaps = new HashMap<Integer, String>();

	
	/**
	 * Codes missing from mStatusMaps give null, which the labels then show as the text "null".
	 */
	private String getCurrentStatus(int status) {
		return mStatusMaps.get(status);

	}

    /**
     * Handler code that makes initVolume apply the mute flag.
     */
    private static final int MSG_MUTE = 8;
    
    /**
     * 
     * 功能描述：获取下一个/上一个播放视频信息
     * @param bNext 当前为下一个信息
     * @param playNextCallback 回调函数，用于处理数据，播放视频
     */
    final void getNextPlayData(final boolean bNext, final NextPlayCallback playNextCallback) {

        // Does nothing without current data or a callback.
        if (mPlayData != null && playNextCallback != null) {

            // A new object with the album's keys, so mPlayData stays the video that plays until
            // the next one is played.
            mNextPlayData = new PlayData();
            mNextPlayData.setSid(mPlayData.getSid());
            mNextPlayData.setCid(mPlayData.getCid());
            mNextPlayData.setOrderType(mPlayData.getOrderType());
            mNextPlayData.setVcount(mPlayData.getVcount());

            if (!bNext) {// 上一个
                // Previous needs an order of at least 2. At order 1, mNextPlayData is built but
                // nothing is loaded.
                if (mPlayData.getPlayOrder() - 1 > 0) {
                    mNextPlayData.setPlayOrder(mPlayData.getPlayOrder() - 1);
                    loadNextPlayData(playNextCallback);

                }

            } else {// 下一个
                // Next needs an order below vcount. At order 5 of 5, no request is made.
                if (mPlayData.getPlayOrder() < mPlayData.getVcount()) {
                    mNextPlayData.setPlayOrder(mPlayData.getPlayOrder() + 1);
                    loadNextPlayData(playNextCallback);

                }

            }
        }

    }

    private void finishActivity() {
        finish();

    }

    /**
     * Only the "Action Performed Fail" message shows the device-closed toast and finishes; other
     * errors are ignored.
     */
    private void handleError(ScreenShareException e) {
        if (e != null && e.getMessage() != null
                && e.getMessage().equals("Action Performed Fail")) {
            Toast.makeText(this,
                    getResources().getString(R.string.deviceClosed),
                    Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Only codes 0 and 1 change the button; the final setText then replaces the label with the
     * mStatusMaps text for the code.
     */
    private void handleStatus(int status) {
        switch (status) {
        case 0:
            button_playorpause.setBackgroundResource(R.drawable.play_btn_bg);
            dlna_status.setText("DLNA : "
                    + mStatusMaps.get(DLNA_STATUS_PAUSED_PLAYBACK));
            // Code 0 also calls the player's static isPollPaused.
            DlnaPlayer.isPollPaused();

            break;
        case 1:
            button_playorpause.setBackgroundResource(R.drawable.pause_btn_bg);
            dlna_status
                    .setText("DLNA : " + mStatusMaps.get(DLNA_STATUS_PLAYING));
            break;

        default:
            break;
        }

        mCurStat = status;
        dlna_status.setText("DLNA : " + getCurrentStatus(status));

    }

    private void initPlayControlUI() {
        // The button image and isPause come from currentPlayStatus, and then initPlayUI refreshes
        // navigation and the title.
        if (ACTION_PAUSE.equals(currentPlayStatus)) {
            button_playorpause.setBackgroundResource(R.drawable.play_btn_bg);
            isPause = true;
        } else {
            button_playorpause.setBackgroundResource(R.drawable.pause_btn_bg);
            isPause = false;
        }
        initPlayUI();
    }

    /**
     * Maps renderer status codes 0 to 4 to display text. onCreate fills it, and handleStatus,
     * resetUI and getCurrentStatus read it.
     */
    private void initPlayStatusMap() {
        mStatusMaps.put(2, getResources()
                .getString(R.string.dlna_status_NO_MEDIA_PRESENT));
        mStatusMaps.put(4,
                getResources().getString(R.string.dlna_status_STOPPED));
        mStatusMaps.put(3,
                getResources().getString(R.string.dlna_status_TRANSITIONING));
        mStatusMaps.put(0,
                getResources().getString(R.string.dlna_status_PLAYING));
        mStatusMaps.put(1, getResources()
                .getString(R.string.dlna_status_PAUSED_PLAYBACK));
    }

    private void initPlayUI() {

        if (mPlayData != null) {

            // Category 9 or a single episode disables both buttons. The first episode disables
            // previous and enables next, and the last does the reverse.
            if (mPlayData.getCid() == 9 || mPlayData.getVcount() <= 1) {
                button_play_previous.setEnabled(false);
                button_play_next.setEnabled(false);
            } else if (
                
                    mPlayData.getPlayOrder() == 1) {
                button_play_previous.setEnabled(false);
                button_play_next.setEnabled(true);

            } else if (
                    
                    mPlayData.getPlayOrder() == mPlayData.getVcount()) {
                button_play_next.setEnabled(false);
                button_play_previous.setEnabled(true);

            } else {
                button_play_previous.setEnabled(true);
                button_play_next.setEnabled(true);
            }

            // initUI later sends this title to the renderer, so the shortened form is what it
            // receives.
            movieTitle = mPlayData.getVideoTitle();

            // Titles longer than 15 characters keep their first 15 and get "..." added, so a
            // 20-character title shows as 15 plus "...".
            if (movieTitle != null && !"".equals(movieTitle)
                    && movieTitle.length() > 15) {
                movieTitle = movieTitle.substring(0, 15) + "..."; // 截断字符串

            }

            movie_title.setText(movieTitle);

        }

    }

    /**
     * Muting zeroes the slider. Unmuting restores currentVolume, or oldVolume when currentVolume
     * is 0.
     */
    final void initVolume(boolean ismute) {
        if (ismute) {// 静音
            volumeSb.setProgress(0);
            button_mute.setBackgroundResource(R.drawable.mute_btn_bg);

        } else {
            button_mute.setBackgroundResource(R.drawable.player_icon_volume);
            if (currentVolume == 0) {
                currentVolume = oldVolume;
            }

            volumeSb.setProgress(currentVolume);
        }

    }

    /**
     * 
     * 功能描述：加载下一个/上一个播放关数，视频信息。
     * @param playNextCallback
     */
    private void loadNextPlayData(final NextPlayCallback playNextCallback) {
        int tPlayOrder = 0;


        if (mNextPlayData != null) {// 下一个视频信息不为空时，获取视频数据

            // 降序获取视频数据

            if (mNextPlayData
                    .getOrderType() == 1) {

                tPlayOrder = mNextPlayData.getVcount() + 1
                        - mNextPlayData.getPlayOrder();

            } else {

                tPlayOrder = mNextPlayData.getPlayOrder();

            }

            // Asks for one album entry at the computed position; AlbumVideoDataListener gets the
            // parsed reply and the caller's callback.
            String url = URLFactory.getUrlAlbumVideoList(

                    String.valueOf(mNextPlayData.getSid()), tPlayOrder, 1, "1",
                    String.valueOf(mNextPlayData.getCid()),
                    mNextPlayData.getOrderType());

            DataProvider
                    .getInstance()
                    .getOpenAPIDataWithContext(
                            this,
                            url,
                            new AlbumVideoDataListener(this,playNextCallback),
                            new AlbumVideoResponseType().getType(), true);
        }

    }

    /**
     * Zeroes the position, the static duration and the bar, shows "0:00:00", and labels the status
     * with the text for code 2.
     */
    private void resetUI() {

        currentPlayTime = 0;

        movieDur = 0;

        seekbar_progress.setProgress(0);

        textview_currenttime
                .setText(getMovieDuration(0));

        dlna_status.setText("DLNA : " + getCurrentStatus(2));

    }

    /**
     * Tries four stream types from highest quality down and returns the first non-empty one; the
     * result may still be empty or null.
     */
    final String selectUrl(PlayData playData) {

        String url = playData.getUrl(UrlType.URL_SUPER_M3U_NET);

        if (TextUtils.isEmpty(url)) {
            url = playData.getUrl(UrlType.URL_HIGH_M3U_NET);
            if (TextUtils.isEmpty(url)) {
                url = playData.getUrl(UrlType.URL_ORIGINAL_M3U_NET);
                if (TextUtils.isEmpty(url)) {
                    url = playData
                            .getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);

                }

            }
        }

        return url;

    }

    /**
     * The slider shows the given level, but currentVolume is left unchanged.
     */
    private void setVolume(final int progress) {
        if (progress == 0) {
            button_mute.setBackgroundResource(R.drawable.mute_btn_bg);

        } else {
            button_mute.setBackgroundResource(R.drawable.player_icon_volume);

        }
        volumeSb.setProgress(progress);
    }

    /**
     * One listener serves all six buttons.
     */
    View.OnClickListener buttonListener = new DLNAPlaybackClickListener(this);

    /**
     * SeekBar的监听器 音量调节
     */

    SeekBar.OnSeekBarChangeListener volumeChangListener = new VolumeSeekBarListener(this);



    
    /**
     * While true, code 13 neither changes currentPlayTime nor moves the progress bar.
     */
    boolean isSeek = false;

    
    
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new PlaybackSeekBarListener(this);

    private void updatePlayTimeUI() {

        textview_duration.setText(
                getMovieDuration(movieDur));
        textview_currenttime.setText(
                getMovieDuration(currentPlayTime));

        if (currentPlayTime > 0 && !isSeek && movieDur > 0) {
            // Converts the position to a percentage: 150000 ms of 600000 ms gives 150000 / 6000 =
            // 25.
            seekbar_progress.setProgress(currentPlayTime
                    / (movieDur / 100));
        }

    }

    /**
     * 
     * 功能描述：影片时长格式化 H:MM:SS.
     * 
     * @param time
     *            影片时长毫秒
     * @return 返回格式化后的时长
     */
    public String getMovieDuration(/* in milliseconds */int time) {
        // For example, 3725000 ms is 3725 s, which gives hour 1, minute 2 and second 5, shown as
        // "1:02:05".
        int second = time / 1000;

        int hour = second / 3600;

        int minute = second % 3600 / 60;

        int secondOfMinute = second % 3600 % 60;

        return String.format("%d:%02d:%02d", hour, minute, secondOfMinute);
    }

    @Override
    public void handleMessageFromHandler(Message msg) {// handler
        switch (msg.what) {
        // Code 0 refreshes the controls and then fetches the next episode with
        // NextMovieStopPlayAction as the callback.
        case 0:
            initPlayControlUI();
            
            getNextPlayData(true, new NextMovieStopPlayAction(this));
            break;

        case 10:
            handleError((ScreenShareException) msg.getData().getSerializable(
                    "exception"));
            break;
        case 13:
            // arg1 is the renderer position (ms); the duration is the one the poll thread read.
            if (!isSeek) {
                currentPlayTime = msg.arg1;
            }
            // A duration of zero from the player keeps the last known duration.
            if (mPlayer.duration > 0) {
                movieDur = mPlayer.duration;
            }
            updatePlayTimeUI();
            break;

        case MSG_MUTE:
            initVolume(mute);
            break;
        // Code 5 moves only the volume slider and icon.
        case 5:
            setVolume(msg.arg1);
            break;
        case 11:
            handleStatus(msg.arg1);
            break;
            
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, false);

        setContentView(R.layout.dlna_controller);

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // 播放数据
            mPlayData = (PlayData) bundle
                    .get("playData");
            mPlayer = DlnaPlayer.getInstance();
            // The seek and volume threads talk to this renderer directly.
            dlna = mPlayer.render;
            // The player's messages are posted to this activity's handler.
            mPlayer.setHandler(mHandler);
            
            
            volumeSb = (SeekBar) findViewById(R.id.seekbar_volume);

            volumeSb.setVisibility(View.VISIBLE);

            // Volume starts at 0 on a 0 to 100 scale.
            volumeSb.setMax(MAX);

            volumeSb.setProgress(DEFAUT_PROGRESS);

            volumeSb.setOnSeekBarChangeListener(volumeChangListener);

            button_play_previous = (Button) findViewById(R.id.button_play_previous);

            button_play_back = (Button) findViewById(R.id.button_play_back);

            button_playorpause = (Button) findViewById(R.id.button_playorpause);

            button_play_forward = (Button) findViewById(R.id.button_play_forward);

            button_play_next = (Button) findViewById(R.id.button_play_next);

            button_mute = (Button) findViewById(R.id.button_mute);

            mPlayerNextView = findViewById(R.id.relalay_play_next);

            mPlayerForwardView = findViewById(R.id.relalay_step_forward);

            mPlayerBackView = findViewById(R.id.relalay_step_back);

            mPlayerPreviousView = findViewById(R.id.relalay_play_previous);
            
            
            
            button_play_previous.setOnClickListener(buttonListener);

            button_play_back.setOnClickListener(buttonListener);

            button_playorpause.setOnClickListener(buttonListener);

            button_play_forward.setOnClickListener(buttonListener);

            button_play_next.setOnClickListener(buttonListener);

            button_mute.setOnClickListener(buttonListener);

            textview_currenttime = (TextView) findViewById(R.id.textview_currenttime);

            textview_duration = (TextView) findViewById(R.id.textview_duration);

            movie_title = (TextView) findViewById(R.id.movie_title);

            dlna_status = (TextView) findViewById(R.id.dlna_status);

            seekbar_progress = (SeekBar) findViewById(R.id.seekbar_progress);

            seekbar_progress.setMax(MAX);

            seekbar_progress.setProgress(0);

            seekbar_progress.setOnSeekBarChangeListener(onSeekBarChangeListener);

            // Needs mPlayData and the buttons and labels bound above.
            initPlayUI();

            initPlayStatusMap();

        } else {

            // Without extras the screen closes before any playback is sent.
            finish();

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        isRunning = false;
        // The poll ends with the screen; the next playback starts another.
        if (mPlayer != null && mPlayer.poller != null) {
            // Interrupting the poll thread and clearing the field stops polling; a new playback
            // starts another thread.
            mPlayer.poller.interrupt();
            mPlayer.poller = null;
        }

        // Resets the ScreenShare protocol fetched by this id when the screen goes away.
        ScreenShare.getInstance().getProtocol(257).reset();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Playback is sent to the renderer only on the first resume.
        isRunning = true;
        if (!mPlaybackStarted) {
            mPlaybackStarted = true;
            initUI();
        }
    }

    
    private void initUI() {
        MediaRender.PlayParam playParam = new MediaRender.PlayParam();
        
        
        // The album sid becomes the item id, and autoNext lets the renderer go on by itself.
        playParam.itemId = String.valueOf(mPlayData.getSid());
        
        playParam.title = movieTitle;
        
        playParam.duration = mPlayData.getDuration();

        playParam.autoNext = true;
        
        playParam.url = selectUrl(mPlayData);
        
        mPlayer.startPlayback(playParam);
     
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Only onDestroy stops the poll thread, so polling continues while the screen is stopped.
        isRunning = false;

    }

}
