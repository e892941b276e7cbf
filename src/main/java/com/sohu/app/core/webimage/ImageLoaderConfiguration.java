package com.sohu.app.core.webimage;

import android.content.Context;

import java.io.File;

/**
 * Settings of the ImageLoader: how many image files the disk cache keeps, how many bytes of
 * bitmaps the memory cache keeps and how many threads fetch images.
 */
public final class ImageLoaderConfiguration {

	final File discCacheDir;
	final int discCacheFileCount;
	final int memoryCacheSize;
	final int threadPoolSize;

	private ImageLoaderConfiguration(Builder builder) {
		discCacheDir = builder.discCacheDir;
		discCacheFileCount = builder.discCacheFileCount;
		memoryCacheSize = builder.memoryCacheSize;
		threadPoolSize = builder.threadPoolSize;
	}

	public static final class Builder {
		private final File discCacheDir;
		private int discCacheFileCount = 100;
		private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		private int threadPoolSize = 3;

		/**
		 * Images are cached on disk under the context's cache directory, in "webimage".
		 */
		public Builder(Context context) {
			discCacheDir = new File(context.getCacheDir(), "webimage");
		}

		public Builder discCacheFileCount(int count) {
			if (count > 0) {
				discCacheFileCount = count;
			}
			return this;
		}

		/**
		 * @param size
		 *            bytes of decoded bitmaps kept in memory
		 */
		public Builder memoryCacheSize(int size) {
			if (size > 0) {
				memoryCacheSize = size;
			}
			return this;
		}

		public Builder threadPoolSize(int size) {
			if (size > 0) {
				threadPoolSize = size;
			}
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(this);
		}
	}
}
