/*
 * Wraps a native playback engine as a process-wide singleton whose progress is tracked by the
 * integer State. State starts at 0 before init(), is 1 after creation, 2 once opened, 3 to 9 for
 * open results, seeking, buffering, paused, ready, playing and ended, and 10 after close(). Public
 * calls check State, call native methods and move State on. RecvMessage queues (what, arg1, obj)
 * messages to the Handler, whose callback, handleMessage, advances State and forwards events to
 * the listener. A SurfaceView callback and two ignore flags decide whether surface events go to
 * the engine or to the display callback. The expected call order is init, setDataSource,
 * setDisplay, prepare, then play, pause or seekTo, then close and release.
 */
package com.sohu.player;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class SohuMediaPlayer implements Handler.Callback{
	
	private static final String TAG = "SohuMediaPlayerSDK";
	
	public static final int FF_UNKOWN_DEF_VIDEO   = 0;
	public static final int FF_SMOOTH_DEF_VIDEO   = 1;
	public static final int FF_HIGH_DEF_VIDEO     = 2;
	public static final int FF_SUPER_DEF_VIDEO    = 3;
	public static final int FF_LIVE_DEF_VIDEO 	  = 4;
	public static final int FF_LOCAL_DEF_VIDEO	  = 5;

	/**
	 * Selects the static-block branch; while false, loading depends on the CPU check and only
	 * tea_codecs is loaded.
	 */
	private static boolean sdkBuildForMips = false;
	private static boolean isSupportSohuPlayer = false;

	/**
	 * Created on the first seekTo() and shared by every later seek; mLastSec holds the latest
	 * requested position and is read when the delayed task fires.
	 */
	static Timer mSeekTimer;
	static int mLastSec;
	
	private int mCurrentPos;
	private int mDuration;
	
	private int mStartPos;
	private int mVideoWidth;
	private int mVideoHeight;

	private int mInitWidth;
	private int mInitHeight;

	/**
	 * Codes passed to SelectPlayerType and expected as arg1 of TEA_MSG_CURRENT_PLAYER_TYPE;
	 * UNKNOWN means no type has been reported since close().
	 */
	static class PlayerType{
		private static final int UNKNOWN_PLAYER = 0;
		private static final int HARDWARE_PLAYER = 1;
		private static final int SYSTEM_PLAYER = 2;
		private static final int SOFTWARE_PLAYER = 4;

		private PlayerType() {}
	}
	
	/**
	 * Set by the player-type message and reset by close(); while UNKNOWN, OnSurfaceViewReady
	 * defers the surface hand-off.
	 */
	private int mCurrentPlayerType = PlayerType.UNKNOWN_PLAYER;
	
	private static SohuMediaPlayer mInstance = null;
	private static Handler myHandler;

	private SurfaceView mPlayView;
	
	boolean mPlayViewHasBeenCreated = false;
	/**
	 * Set when a surface arrived before any player type was known, or when close(true) keeps the
	 * display, so the next player-type message attaches it.
	 */
	boolean mPlayViewHasBeenDefered = false;
	IDisplayCallback mDisplayCallback = null;
	
	private SohuMediaPlayerListener mListener;
	
	String mUrl;
	
	/**
	 * Values of Message.what dispatched in handleMessage.
	 */
	static class TEA_PLAYER_MSG {
		private static final int  TEA_MSG_BUFFRING_START                = 1;
	    private static final int  TEA_MSG_BUF_PERCENT                   = 3;
		private static final int  TEA_MSG_OPEN_SUCCESS                  = 4;
		private static final int  TEA_MSG_OPEN_ERR		                = 5;
		private static final int  TEA_MSG_CURRENT_POS             		= 6;
		private static final int  TEA_MSG_WILL_PLAY		                = 7;
		private static final int  TEA_MSG_PLAY_END		                = 13;
		private static final int  TEA_MSG_SURFACE_CHANGE                = 14;
	    private static final int  TEA_MSG_CURRENT_PLAYER_TYPE           = 15;
		private static final int  TEA_MSG_QOS_ANALYSIS                  = 16;
		private static final int  TEA_PLAYER_LIVE_MEDIA_HW_JUMP         = 17;
	    private static final int  TEA_MSG_OPEN_LOCAL_FAILED  			= 18;
	    private static final int  TEA_MSG_NETWORK_NOTIFICATION          = 9;

		private TEA_PLAYER_MSG() {}
	}
	
	// performs the delayed seek scheduled by seekTo()
	class MyTimerTask extends TimerTask {
		/**
		 * Runs on the Timer thread; posting moves doSeek onto the handler thread, so it reads and
		 * changes State on the same thread as handleMessage.
		 */
		public void run() {
			myHandler.post(new Runnable() {
				public void run() {
					doSeek(mLastSec);
				}
			});
		}
	}
	
	private MyTimerTask mTimerTask;
	
	/**
	 * Reports the outcome of the static initializer; false when the CPU check fails or a library
	 * fails to load.
	 */
	static public boolean isSupportSohuPlayer()
	{
		return isSupportSohuPlayer;
	}
	
	static {
		
		// On the non-MIPS path the codec library loads only when both cpu.isARMv6() and
		// cpu.isSupportNEON() return true; an UnsatisfiedLinkError or other exception leaves
		// support false instead of failing class loading.
		try {
			
			if (!sdkBuildForMips) {
				
				CPUInfo cpu = CPUInfo.getInstance();
				
				if(cpu.isARMv6()){
					if(cpu.isSupportNEON()){
						isSupportSohuPlayer = true;
						System.loadLibrary("tea_codecs");
					}else {
						isSupportSohuPlayer = false;
					}
				}else{
					isSupportSohuPlayer = false;
				}
				Log.d(TAG, "isSupportSohuPlayer:" + isSupportSohuPlayer);
			}
			else {
	
				isSupportSohuPlayer = true;
	
				System.loadLibrary("tea_codecs");
				System.loadLibrary("tea_engine");
	
			}
		}catch (UnsatisfiedLinkError e) {
			
			Log.d(TAG,"UnsatisfiedLinkError e.toString():" + e.toString() );
			Log.d(TAG,"UnsatisfiedLinkError e.getMessage():" + e.getMessage() );
			isSupportSohuPlayer = false;
		}catch ( Exception e) {
			
			Log.d(TAG,"Exception:"+ e.toString());
			isSupportSohuPlayer = false;
		}
	}
	
	/**
	 * Wraps the values in a pooled Message; until the first getInstance() creates the handler,
	 * messages are dropped.
	 */
	public static void RecvMessage( int what, int arg1, Object obj)
    {    	
    	Message m = Message.obtain();
    	m.what = what;
    	m.arg1 = arg1;
    	m.obj = obj;
    	if ( myHandler != null)
    	{
    		myHandler.sendMessage(m);
    	}
    }
	
	private SohuMediaPlayer()
	{		
		// Handler(Callback) binds to the calling thread's Looper, so the first getInstance() must
		// run on a thread with a Looper, and every handleMessage call runs there.
		myHandler = new Handler(this);
	}
	
	private final int mBackListValue = 0;
	private final int UserNotSetDecodeType = -1;
	private int mUserDecodeType = -1;
	
	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static SohuMediaPlayer getInstance() {
		
		if (mInstance == null) 
		{
			synchronized (SohuMediaPlayer.class) 
			{
				if (mInstance == null) 
				{
					mInstance = new SohuMediaPlayer();
				}
			}
		}
		return mInstance;
	}
	
	private void getBackListValueAsync()
	{
	}
	
	private int State;
	
	/**
	 * Runs only from State 0. The dimensions are swapped so width is the smaller side: init(1920,
	 * 1080) passes 1080 x 1920 to the engine, and the swapped pair is kept for the restart in the
	 * live-jump message. State becomes 1 only if native creation succeeds.
	 */
	public boolean init(int maxWidth, int maxHeight) {
		Log.d(TAG,"call init(), State:" + State);
		
		boolean ret = false;
		
		if (State != 0)
			return ret;
		
		int SDKVersion = Build.VERSION.SDK_INT;
		Log.d(TAG,"Set SDK version " + SDKVersion);
		Log.d(TAG,"Set width, height is " + maxWidth +"," + maxHeight );

		if (maxWidth > maxHeight) {

			int tmpInt = maxWidth;
			maxWidth = maxHeight;
			maxHeight = tmpInt;

		}
		mInitWidth = maxWidth;
		mInitHeight = maxHeight;
		
		ret = MoviePlayerCreate(SDKVersion,Build.MODEL,maxWidth,maxHeight);
		
		if (ret)
			State = 1;
		
		getBackListValueAsync();
		
		return ret;
	}

	/**
	 * Neither opens anything nor uses nStartPos; it calls onPrepared on a new thread rather than
	 * the handler thread, so setPlayListener must be called first.
	 */
	public boolean prepareAsync(int nStartPos) 
	{
		Log.d(TAG,"call prepareAsync() fromsec = " + nStartPos);
		
        new Thread(new Runnable() {
            public void run() {
                mListener.onPrepared(); 
            }
        }).start();

	    return true;
	}
	
	/**
	 * Opens the URL stored by setDataSource; nStartPos is only logged, and the start position
	 * comes from setDataSource instead.
	 */
	public boolean prepare(int nStartPos)
	{
		Log.d(TAG,"call prepare() fromsec = " + nStartPos);
		
		return open( mUrl);
	}
	
	public void setPlayListener(SohuMediaPlayerListener listener)
	{
		mListener = listener;
	}
	
	public void setDebugInfo( boolean isDebug)
	{

		
	}
	
	/**
	 * Registers the surface callback and hides the view, which also arms mIgnoreSurfaceDestory so
	 * the resulting surfaceDestroyed is not forwarded to the display callback.
	 */
	public boolean setDisplay(SurfaceView playView)
	{

		mPlayView = playView;
    	mPlayView.getHolder().addCallback(mSurfaceCallback);
    	
    	//hide mPlayView at first
    	setDisplayViewVisible(false);
    	
    	return true;
    	
	}
	
	public SurfaceView getDisplayView()
	{
		return mPlayView;
	}
	
	public void setSupportSohuPlayer(boolean support)
	{
		Log.d(TAG,"call setSupportSohuPlayer() value = " + support);
		
	}
	
	public void setPacketRoot(String url, int duration, int rateType)
	{

		Log.d(TAG,"call setPacketRoot() = " + url);
		
	}
	
	public void setTempPath(String path)
	{

		Log.d(TAG,"call setTempPath() = " + path);
		
	}
	
	public int getDLLVersion()
	{
		 return 1;
	}
	
	public boolean isSupportedByHardware()
	{
		 return true;
	}
	
	public int getVideoWidth()
	{
		Log.d(TAG,"call getVideoWidth() = " + mVideoWidth);		
		
		return mVideoWidth;
	}
	
	public int getVideoHeight()
	{

		Log.d(TAG,"call getVideoHeight() = " + mVideoHeight);		

		return mVideoHeight;
		
	}
	
	public int getDuration()
	{
		Log.d(TAG,"call getDuration() = " + mDuration);		

		return mDuration;
	}
	
	public int getPlayPostion()
	{

		 Log.d(TAG,"call getPlayPostion() = " + mCurrentPos + ", State = " + State);
		 
		 return mCurrentPos;
	}
	
	/**
	 * Each flag tags the surface event this visibility change causes: showing arms
	 * mIgnoreSurfaceCreated so surfaceCreated hands the surface to the engine, and hiding arms
	 * mIgnoreSurfaceDestory so surfaceDestroyed stays internal. setDisplay must have set mPlayView
	 * first.
	 */
	private void setDisplayViewVisible(boolean bVisible)
	{
		if (bVisible)
		{
			mIgnoreSurfaceCreated = true;
			mPlayView.setVisibility(View.VISIBLE);
		}
		else
		{
			mIgnoreSurfaceDestory = true;
			mPlayView.setVisibility(View.INVISIBLE);
		}
	}	
	
	/**
	 * Passes the surface to the engine, then signals readiness only once a player type is known;
	 * otherwise it marks the surface deferred so the player-type message calls this again.
	 */
	final void OnSurfaceViewReady()
	{
		Log.d(TAG,"OnSurfaceViewReady, current player type" + mCurrentPlayerType );
		
		SetSurfaceView( mPlayView.getHolder().getSurface() );
		
		switch( mCurrentPlayerType )
		{
			case PlayerType.HARDWARE_PLAYER:
				SurfaceViewReady();
				mPlayViewHasBeenDefered = false;
				break;
			case PlayerType.SYSTEM_PLAYER:
				SurfaceViewReady();
				mPlayViewHasBeenDefered = false;
				break;
			case PlayerType.SOFTWARE_PLAYER:
				SurfaceViewReady();
				mPlayViewHasBeenDefered = false;
				break;
			default:
				mPlayViewHasBeenDefered = true;
				break;
		}
	}
	
	/**
	 * Hardware and system types use push buffers and software uses a normal surface; an unknown
	 * code leaves the holder unchanged.
	 */
	private void OnSetSurfaceType(int playerType)
	{
		Log.d(TAG,"OnSetSurfaceType is " + playerType );

		switch(playerType)
		{
			case PlayerType.HARDWARE_PLAYER:
				mPlayView.getHolder().setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS  );				
			break;
			case PlayerType.SYSTEM_PLAYER:
				mPlayView.getHolder().setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS  );
			break;
			case PlayerType.SOFTWARE_PLAYER:
				mPlayView.getHolder().setType( SurfaceHolder.SURFACE_TYPE_NORMAL  );
			break;
			
			default:
				break;
		}
	}
	/**
	 * Accepted after init (1) or after close (10). State becomes 2 even if OpenMovie returns
	 * false, so close() is accepted afterwards.
	 */
	public boolean open(String url) 
	{
		Log.d(TAG,"call open(), url = " + url);
		Log.d(TAG,"call open(), State = " + State);
		
		boolean ret = false;
		
		if (  State != 1 && State != 10)
			return ret;
		
		ret = OpenMovie( url, 0);
		
		State = 2;
		
		return ret;
		
	}
	
	/**
	 * Posted by the Timer thread to run on the handler thread. It seeks only while State is 4..9.
	 */
	final boolean doSeek(int nStartPos)
	{
		Log.d(TAG,"doSeek, State:" + State);

		boolean ret = false;
		
		if ( State >= 4 && State < 10)
		{
			// State 5 makes handleMessage drop position messages while the seek runs.
			State = 5;
			SeekMovie( nStartPos );
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Debounced: each call cancels any pending task and schedules a new one 200 ms later, so
	 * seekTo(5000) followed by seekTo(8000) 100 ms later seeks only to 8000. Allowed in States 2
	 * to 9. mCurrentPos is set at once, so getPlayPostion reports the target while State 4 blocks
	 * position updates.
	 */
	public boolean seekTo(int msec) 
	{		
		Log.d(TAG,"call seekTo(), msec = " + msec);	
		
		if ( State <= 1 || State >= 10)
			return false;
		
		SohuMediaPlayer.mLastSec = msec;
		
		State = 4;

		if ( mSeekTimer == null)
			mSeekTimer = new Timer();

		if ( mTimerTask != null)
			mTimerTask.cancel();
		
		mCurrentPos = msec;
		
		mTimerTask = new MyTimerTask();
		
		mSeekTimer.schedule(mTimerTask, 200);
		
		return true;
	}
	
	/**
	 * Runs only from 6 (paused) or 7 (ready after TEA_MSG_WILL_PLAY) and moves to 8.
	 */
	public boolean play() 
	{
		Log.d(TAG,"call play(), State:" + State);		

		boolean ret = false;

	    if (  State == 6 || State == 7)
	    {	    	
	    	PlayMovie();

	    	State = 8;
	    	
	    	ret = true;
	    }
	    
	    return ret;
		
	}
	
	public void setDisplayCallback( IDisplayCallback dispCallback )
	{
		mDisplayCallback = dispCallback;
	}

	/**
	 * Runs only from 8 and returns to 6, the state play() resumes from.
	 */
	public boolean pause() 
	{	
		Log.d(TAG,"call pause(), State:" + State);
		
		boolean ret = false;
		
		if (  State != 8)
			return ret;
		
		PauseMovie();
		
		State = 6;
		
		ret = true;
		
		return ret;
	}
	
	public boolean stop()
	{

		return close(false);
		
	}
	
	/**
	 * Clears both ignore flags before the State check, so they reset even when close is refused.
	 * Accepted in States 2 to 9, and State becomes 10 before the native stop and release.
	 */
	public boolean close(boolean keepDisplay) 
    {
		
		Log.d(TAG,"call close(), State:" + State);
		
		mIgnoreSurfaceDestory = false;
		mIgnoreSurfaceCreated = false;

		boolean ret = false;
		
		if (  State < 2 || State >=10 )
			return ret;
			
		State = 10;
		{
			
			StopMovie();
			ReleaseMovie();
			
			// Keeping the display marks the surface deferred, so the next player-type message
			// reattaches it instead of the view being hidden.
			if (keepDisplay) 
			{
				mPlayViewHasBeenDefered = true;
			}
			else 
			{
				setDisplayViewVisible(keepDisplay);
			}
			
			mCurrentPlayerType = PlayerType.UNKNOWN_PLAYER;
			mCurrentPos = 0;
		}
	        
		ret = true;
		
		return ret;
	    
    }
	
	
	/**
	 * Returns true at once from 0 and refuses States 3 to 9, so a movie past open must be closed
	 * first. From 1, 2 or 10 it frees the native player and returns to 0, after which init() can
	 * run again.
	 */
	public boolean release() {
		Log.d(TAG,"call release(), State:" + State);		

		boolean ret = false;
		
		if (  State == 0)
			return true;
		
		if (  State >= 3 && State < 10)
			return ret;
		else
		{
			MoviePlayerRelease();
			ret = true;
			State = 0;
		}
		return ret;
		
	}

	boolean mIgnoreSurfaceDestory = false;
	boolean mIgnoreSurfaceCreated = false;

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		
		public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {

			// Size changes go only to the display callback; the engine is not told here.
			if ( mDisplayCallback != null)
			{
				mDisplayCallback.surfaceChanged(surfaceholder,format,width,height);
				return;
			}
			
		}

		public void surfaceCreated(SurfaceHolder surfaceholder) {
			
			Log.d(TAG,"surfaceCreated mIgnoreLocalSurfaceCreated:" + mIgnoreSurfaceCreated);
			
			mPlayViewHasBeenCreated = true;
			
			// While mIgnoreSurfaceCreated is set, the surface goes to the engine and the display
			// callback is not told. The flag stays set until close() clears it, so later
			// re-creations also go to the engine.
			if (mIgnoreSurfaceCreated)
				OnSurfaceViewReady();
			else
				mIgnoreSurfaceCreated = false;
			
			if ( mDisplayCallback != null)
			{
    			if (!mIgnoreSurfaceCreated)
    				mDisplayCallback.surfaceCreated(surfaceholder);
				return;
			}
			
		}

		public void surfaceDestroyed(SurfaceHolder surfaceholder) {

			// SurfaceDestoryed runs on every destruction; the deferred flag is cleared because no
			// surface is left to attach.
			SurfaceDestoryed();
						
			mPlayViewHasBeenDefered = false;
			
			// When the destruction was caused by hiding, or no display callback exists,
			// mIgnoreSurfaceDestory is cleared instead of the event being forwarded.
			if ( mDisplayCallback != null && !mIgnoreSurfaceDestory)
			{
				
				mDisplayCallback.surfaceDestoryed(surfaceholder);
				
			}
			else
				mIgnoreSurfaceDestory = false;

		}
	};
	
	private static native boolean MoviePlayerCreate(int nSdkVersion,String modelType,int maxWidth,int maxHeight);
	private static native boolean MoviePlayerRelease();
	
	private static native boolean OpenMovie(String url,int openType);
	private static native boolean StartMovie();
	private static native boolean PlayMovie();
	private static native boolean PauseMovie();
	private static native boolean StopMovie();
	private static native boolean ReleaseMovie();
	private static native int     SeekMovie( int sec);

	private static native int GetMovieWidth();
	private static native int GetMovieHeight();
	private static native int GetMovieDuration();
	
	private static native void SelectPlayerType( int playerType);
	private static native void SetSurfaceView( Object surface);
	private static native void SurfaceViewReady();
	private static native String getSohuPlayerVersionInfo();

	static native void SurfaceDestoryed();
	private static native void SurfaceChangeEnd();

	@Override
	public boolean handleMessage(Message msg) {
		
		Log.d(TAG,"myhandler:" + msg.what);
		
		switch (msg.what) {
		
        	case TEA_PLAYER_MSG.TEA_MSG_BUFFRING_START:
        		State = 5;
        		if (mListener != null)
        		{
        			mListener.onBufferingStart();
        		}
        		break;
        	case TEA_PLAYER_MSG.TEA_MSG_BUF_PERCENT:
        		if (mListener != null)
        			mListener.onBufferingUpdate(msg.arg1);
        		break;
        	case TEA_PLAYER_MSG.TEA_MSG_OPEN_SUCCESS:
        		
        		// Only hardware and software types finish opening here; the system type gets its
        		// size and open-success at TEA_MSG_WILL_PLAY.
        		if ( mCurrentPlayerType == PlayerType.HARDWARE_PLAYER || mCurrentPlayerType == PlayerType.SOFTWARE_PLAYER)
        		{
	        		GetMovieInfo();
	        		
	        		mPlayView.getHolder().setFixedSize(mVideoWidth,mVideoHeight);
	        		
	        		State = 3;
	        		if (mListener != null)
	        		{
	        			mListener.onOpenSucess();
	        			mListener.onUpdateDuration(mDuration);
	        		}
	        		StartMovie();
	        		
					//set the startpos
					if ( mStartPos > 0)
					{
	        			// Seeks only when mStartPos is at least 10000 or mStartPos*1000/mDuration
	        			// exceeds 1 in integer division. With mStartPos 3000 and mDuration 1000000
	        			// the ratio is 3 and it seeks; with mDuration 2000000 the ratio is 1 and
	        			// it does not. The product is only computed below 10000, so it stays
	        			// within int range.
	        			if ( mStartPos >= 10000 || ( mDuration > 0 && ( ( mStartPos * 1000 ) / mDuration ) > 1 ) )
	        				SeekMovie(mStartPos);
	        			else
	        				Log.d(TAG,"open sucess noseek:mStartPos:" + mStartPos);
	        				
					}
	        		
        		}
        		break;
        	case TEA_PLAYER_MSG.TEA_MSG_OPEN_LOCAL_FAILED:
        		// Both open failures move an opened movie from 2 to 3, so release() refuses until
        		// close(); they report different error codes.
        		if ( State == 2 )
        			State = 3;
        		if (mListener != null)
        			mListener.onErrorReport(10087, 0);
        		break;
        		
        	case TEA_PLAYER_MSG.TEA_MSG_OPEN_ERR:
        		if ( State == 2 )
        			State = 3;
        		if (mListener != null)
        			mListener.onErrorReport(10088, 0);
        		break;
        	case TEA_PLAYER_MSG.TEA_MSG_CURRENT_POS:
        		
        		Log.d(TAG,"state = " + State);
        		
        		// Positions arriving while a seek is pending or running (4 or 5) are dropped, so
        		// they cannot overwrite the seek target held in mCurrentPos.
        		if ( State != 5 && State != 4)
        		{
	        		Log.d(TAG,"update pos =" + msg.arg1);
	        		mCurrentPos = msg.arg1;
	        		if (mListener != null)
	        			mListener.onUpdatePlayPosition(msg.arg1);
	        		
	        		// Duration is fetched lazily when the open path left it at 0, and it is
	        		// reported once it becomes non-zero.
	        		if ( mDuration == 0)
	        		{
	        			mDuration = GetMovieDuration();
	        			if ( mDuration != 0 && mListener != null)
	        				mListener.onUpdateDuration(mDuration);
	        		}
        		}
        		break;
        	case TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY:
        		Log.d(TAG,"TEA_PLAYER_MSG.TEA_MSG_WILL_PLAY, mListener: " + mListener);
        		if ( mCurrentPlayerType == PlayerType.SYSTEM_PLAYER)
        		{
        			GetMovieInfo();
        			
        			mPlayView.getHolder().setFixedSize(mVideoWidth,mVideoHeight);
        			
        			if (mListener != null)
        				mListener.onOpenSucess();
        		}
        			
        		// State 7 is what allows play() to start.
        		State = 7;
        		if (mListener != null)
        		{
        			mListener.onWillPlay();
        			mListener.onPrepared();
        		}
        		
        		break;
            case TEA_PLAYER_MSG.TEA_MSG_NETWORK_NOTIFICATION:
            	Log.d(TAG, "TEA_MSG_NETWORK_NOTIFICATION, type is" + msg.arg1);

            	if (mListener != null){
            		// Network notifications reuse the open-error code whatever arg1 holds.
            		mListener.onErrorReport(10088, 0);
            	}
               break;
                
        	case TEA_PLAYER_MSG.TEA_MSG_PLAY_END:
        		// State 9 still allows seekTo and close, but not play().
        		State = 9;
        		
        		if (mListener != null)
        			mListener.onComplete();
        		
        		break;
	        case TEA_PLAYER_MSG.TEA_MSG_SURFACE_CHANGE:
	        	Log.d(TAG,"TEA_MSG_SURFACE_CHANGE, new type is" + msg.arg1);
	        	//hide playerview
	        	setDisplayViewVisible(false);
	        	
	        	//send end signal
	        	SurfaceChangeEnd();
	        	break;
	        	
	        case TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE:
	        	// Ignored unless a movie is open, meaning State 2 to 9.
	        	if ( State >= 10 || State <=1)
	        	{
	        		Log.d(TAG,"TEA_PLAYER_MSG.TEA_MSG_CURRENT_PLAYER_TYPE, State is " + State);	        		
	        		break;
	        	}
	        	
	        	Log.d(TAG,"TEA_MSG_CURRENT_PLAYER_TYPE, new type is" + msg.arg1);
	        	
				OnSetSurfaceType(msg.arg1); //changed type

	        	// A decode change is reported only when switching between two known types:
	        	// software maps to 0 and any other type to 1.
	        	if ( mCurrentPlayerType != PlayerType.UNKNOWN_PLAYER && mCurrentPlayerType != msg.arg1)
	        	{
	        		int decodeType = 1;
	        		if (msg.arg1 == PlayerType.SOFTWARE_PLAYER) {
	        			decodeType = 0;
	        		}
	        		
	        		if (mListener != null)
	        			mListener.onDecodeTypeChange(decodeType);
	        	}
	        	
	        	// Showing the view arms mIgnoreSurfaceCreated, so the resulting surface goes to
	        	// the engine.
	        	setDisplayViewVisible(true);
	        	
				// Assigned before the deferred check, so OnSurfaceViewReady sees a known type and
				// signals readiness.
				mCurrentPlayerType = msg.arg1;
				if (mCurrentPlayerType == PlayerType.SYSTEM_PLAYER)
				{
					SplendidPlayer.Uim_Set_Player_Surface(mPlayView);
				}
				
	        	if ( mPlayViewHasBeenDefered )
	        		OnSurfaceViewReady();

	        	
	        	break;
	        	
	        case TEA_PLAYER_MSG.TEA_MSG_QOS_ANALYSIS:
	        	
		        Log.d(TAG,"TEA_MSG_QOS_ANALYSIS, msg.obj:" + (String) msg.obj);
		        if (mListener != null)
		        	mListener.onCatonAnalysis((String) msg.obj);
		        
		        break;
		        
	        case TEA_PLAYER_MSG.TEA_PLAYER_LIVE_MEDIA_HW_JUMP:
	        	
	        	// A restart whose order the State checks require: close(true) moves to 10 and
	        	// keeps the display, release() moves to 0, init() with the saved dimensions moves
	        	// to 1, and prepare(0) reopens mUrl and moves to 2.
	        	close(true);
				release();
				init(mInitWidth,mInitHeight);
				prepare(0);
	        	
	        	break;
        }
		return false;
    }
	
    /**
     * Refreshes duration and size from the engine; both callers then size the surface from the
     * result.
     */
    private void GetMovieInfo()
    {
    	mDuration = GetMovieDuration();
    	mVideoWidth = GetMovieWidth();
    	mVideoHeight = GetMovieHeight();
    }

    /**
     * Empty when the native library is not loaded.
     */
    public String getSohuPlayerVersionCode(){
    	String versionCode = isSupportSohuPlayer ? getSohuPlayerVersionInfo() : "";
    	Log.d(TAG,"call getSohuPlayerVersionCode():" + versionCode);
    	return  versionCode;
    }

    /**
     * Any value other than 0 or 1 resets the field to -1, meaning not set.
     */
    public void setUserDecodeType(int decodetype) {
    	
    		if (decodetype == 0 || decodetype == 1) {
    			mUserDecodeType = decodetype;
    		}else {
    			mUserDecodeType = -1;//not set
    		}
    }
    
	/**
	 * Stores the URL for prepare() and the start position used at TEA_MSG_OPEN_SUCCESS. videoid 0
	 * selects the software type, 1 selects the unknown type, and any other value selects nothing;
	 * albumid is only logged.
	 */
	public void setDataSource(String path, int startposms, int albumid, int videoid){
		
		Log.d(TAG,"call setDataSource(), path:" + path + ", startPos:" + startposms + ", videoType:" + albumid);
		
		mUrl = path;
		mStartPos = startposms; 
		
		if( videoid == 0 )
		{
			SelectPlayerType( PlayerType.SOFTWARE_PLAYER);
			return;
		}
		
		if ( videoid == 1 )
		{
			SelectPlayerType( PlayerType.UNKNOWN_PLAYER);
				
		}

	}
	
}
