package com.sohu.app.core.webimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.sohu.common.cache.engine.control.CompositeCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows web images in ImageViews. An image comes from the memory cache, else from the disk cache,
 * else over HTTP (then it is stored in both); fetching and decoding run on the configured thread
 * pool and the bitmap is set on the main thread. A view that was given another URL meanwhile
 * keeps the newer one.
 */
public final class ImageLoader {

	private static final int TIMEOUT_MS = 15000;

	private static ImageLoader sInstance;

	private ImageLoaderConfiguration mConfig;
	private LruCache<String, Bitmap> mMemoryCache;
	private ExecutorService mExecutor;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> mViewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

	/**
	 * Takes effect once; later calls keep the first configuration.
	 */
	public synchronized void init(ImageLoaderConfiguration config) {
		if (config == null) {
			throw new IllegalArgumentException("ImageLoader configuration can not be null");
		}
		if (mConfig != null) {
			return;
		}
		mConfig = config;
		mMemoryCache = new LruCache<String, Bitmap>(config.memoryCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mExecutor = Executors.newFixedThreadPool(config.threadPoolSize);
		// Settings' Clear cache (CompositeCacheManager.clearAllCache) reaches the image files
		CompositeCacheManager.getInstance().getCache(config.discCacheDir.getName());
	}

	public synchronized boolean isInited() {
		return mConfig != null;
	}

	public void clearMemoryCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
	}

	public void displayImage(String url, ImageView view) {
		if (!isInited()) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		mViewUrls.put(view, url);
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		mExecutor.execute(new LoadTask(url, view));
	}

	private final class LoadTask implements Runnable {
		private final String url;
		private final ImageView view;

		LoadTask(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		@Override
		public void run() {
			final Bitmap bitmap = load(url);
			if (bitmap == null) {
				return;
			}
			mMemoryCache.put(url, bitmap);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (url.equals(mViewUrls.get(view))) {
						view.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	private Bitmap load(String url) {
		File file = new File(mConfig.discCacheDir, String.valueOf(url.hashCode()));
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// not an image: do not keep it
			file.delete();
		}
		return bitmap;
	}

	/**
	 * Writes to a temporary file first, so a failed fetch leaves no partial image in the cache.
	 */
	private boolean download(String url, File file) {
		File dir = file.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		File tmp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!tmp.renameTo(file)) {
				return false;
			}
			trimDiscCache(dir);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Deletes the oldest files past the configured count.
	 */
	private synchronized void trimDiscCache(File dir) {
		File[] files = dir.listFiles();
		if (files == null || files.length <= mConfig.discCacheFileCount) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length - mConfig.discCacheFileCount; i++) {
			files[i].delete();
		}
	}
}
