package com.sohu.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sohu.app.dataloader.DaemonThreadFactory;
import com.sohu.app.dataloader.DataCache;
import com.sohu.app.dataloader.DataLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's access to its HTTP services. Every request runs on a background thread and reports
 * to its listener (which may be null) on the main thread: onDataReady with a {@link DataHolder},
 * or onNoData with {@link #ERROR_REQUEST_FAILED} (no answer, or a status other than 2xx) or
 * {@link #ERROR_NO_DATA} (an answer that could not be parsed or carried no data).
 * <p>
 * Parser codes of getDataWithContext / postDataWithContext: the body text is always in mData;
 * 13 also parses it into a LoginHttpResult (in mData instead of the text), 14 into a
 * {@link VipInfo} (mVipInfo), 24 into the ArrayList&lt;Channel&gt; of an OpenAPIResponse (in
 * mParsedObject), 25 reads it as XML, honouring the encoding of its declaration. Any other code
 * (0, 18, 22, ...) leaves the parsing to the listener.
 * <p>
 * With fromCache, a GET answer saved less than five minutes ago (and not before the given
 * timeStamp) is used without a request, and a fresh answer is saved.
 */
public class DataProvider {
	public static final int ERROR_REQUEST_FAILED = -1;
	public static final int ERROR_NO_DATA = 0;

	static final int PARSER_LOGIN_HTTP_RESULT = 13;
	static final int PARSER_VIP_INFO = 14;
	static final int PARSER_CHANNEL_LIST = 24;
	static final int PARSER_XML = 25;

	/** The parsing of getOpenAPIDataWithContext / getUserCenterDataWithContext. */
	static final int PARSER_OPEN_API = -100;
	static final int PARSER_USER_CENTER = -101;

	static final int CACHE_SECONDS = 5 * 60;

	public interface DataListener {
		void onDataReady(DataHolder holder);

		void onNoData(int errorCode);
	}

	/** What a request produced; see the class comment for which field holds what. */
	public static class DataHolder {
		public Object mData;
		public Object mParsedObject;
		public VipInfo mVipInfo;
	}

	/** Answer of the VIP order query (parser 14). */
	public static class VipInfo {
		private String mRetCode;
		private String mMobileType;

		public String getmRetCode() {
			return mRetCode;
		}

		public String getmMobileType() {
			return mMobileType;
		}
	}

	private static DataProvider instance;

	final ExecutorService executor = Executors.newFixedThreadPool(3,
			new DaemonThreadFactory("DataProvider"));
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	final DataCache cache = new DataCache("provider", CACHE_SECONDS, 300);
	private final Map<Integer, DataLoader> loaders = new HashMap<Integer, DataLoader>();

	private DataProvider() {
	}

	public static synchronized DataProvider getInstance() {
		if (instance == null) {
			instance = new DataProvider();
		}
		return instance;
	}

	public void getDataWithContext(Context context, String url, DataListener listener,
			int parser) {
		getDataWithContext(context, url, listener, parser, false);
	}

	public void getDataWithContext(Context context, String url, DataListener listener,
			int parser, boolean fromCache) {
		executor.execute(new DataRequest(this, url, null, listener, parser, null, fromCache, 0));
	}

	public void postDataWithContext(Context context, String url, DataListener listener,
			int parser, Map<String, String> form) {
		executor.execute(new DataRequest(this, url, form, listener, parser, null, false, 0));
	}

	/**
	 * Parses the answer with Gson into type; an OpenAPIResponse is unwrapped, so mParsedObject
	 * holds its data (onNoData when that is null).
	 */
	public void getOpenAPIDataWithContext(Context context, String url, DataListener listener,
			Type type, boolean fromCache) {
		getOpenAPIDataWithContext(context, url, listener, type, fromCache, 0);
	}

	/** As above; a cached answer saved before timeStamp (ms) is not used. */
	public void getOpenAPIDataWithContext(Context context, String url, DataListener listener,
			Type type, boolean fromCache, long timeStamp) {
		executor.execute(new DataRequest(this, url, null, listener, PARSER_OPEN_API, type,
				fromCache, timeStamp));
	}

	/**
	 * Parses the answer with Gson into type; a UserCenterResponse is unwrapped, so mParsedObject
	 * holds its attachment (which may be null when the server refused).
	 */
	public void getUserCenterDataWithContext(Context context, String url, DataListener listener,
			Type type, boolean fromCache) {
		executor.execute(new DataRequest(this, url, null, listener, PARSER_USER_CENTER, type,
				fromCache, 0));
	}

	/**
	 * Loader of raw bytes for a kind of content: 1 pictures, 2 advert and offline material, any
	 * other value general data. With create false, a loader not made yet is not made (null).
	 */
	public synchronized DataLoader selectDataLoader(int type, boolean create) {
		int kind = type == 1 || type == 2 ? type : 0;
		DataLoader loader = loaders.get(kind);
		if (loader == null && create) {
			if (kind == 1) {
				loader = new DataLoader(new DataCache("image", 7 * 24 * 3600, 500));
			} else if (kind == 2) {
				loader = new DataLoader(new DataCache("advert", -1, 200));
			} else {
				loader = new DataLoader(new DataCache("data", 24 * 3600, 200));
			}
			loaders.put(kind, loader);
		}
		return loader;
	}

	/**
	 * Shows the picture at url in imageView, through the loader of type, when the view's tag is
	 * still url (or unset).
	 */
	public void getImageWithContext(Context context, String url, ImageView imageView, int type) {
		selectDataLoader(type, true).getData(url, url,
				new ViewImageBinder(imageView, url, null, false));
	}

	/** As above, and keeps the drawable in the map under url. */
	public void getImageWithContext(Context context, String url,
			WeakReference<HashMap<String, WeakReference<Drawable>>> drawables,
			ImageView imageView, int type) {
		selectDataLoader(type, true).getData(url, url,
				new ViewImageBinder(imageView, url, drawables, false));
	}

	/** Sets the picture at url as the view's background. */
	public void getImageForViewWithContext(Context context, String url, View view, int type) {
		selectDataLoader(type, true).getData(url, url,
				new ViewImageBinder(view, url, null, true));
	}
}
