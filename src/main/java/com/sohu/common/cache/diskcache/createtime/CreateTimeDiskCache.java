package com.sohu.common.cache.diskcache.createtime;

import com.sohu.app.AppContext;
import com.sohu.common.cache.engine.AbstractCache;
import com.sohu.common.cache.engine.CacheAttributes;
import com.sohu.common.cache.engine.CacheElement;
import com.sohu.common.cache.engine.ElementAttributes;
import com.sohu.common.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk cache that keeps one file per element in a folder named after the cache, under the app's
 * cache dir (the process temp folder without an app), where the app's DataCache folders and the
 * image cache are: a cache of the same name clears them. An element expires when its file is older
 * than the element attributes' max life; past maxObjects files the oldest one is dropped.
 */
public class CreateTimeDiskCache extends AbstractCache {

	private static final long serialVersionUID = -4165425437618325263L;

	private CacheAttributes cacheAttributes;

	private ElementAttributes elementAttributes = new ElementAttributes();

	public CreateTimeDiskCache(CacheAttributes attr) {
		super(attr);
		cacheAttributes = attr != null ? attr : new CacheAttributes();
	}

	private File getDir() {
		AppContext app = AppContext.getInstance();
		File root = app != null && app.getContext() != null ? app.getContext().getCacheDir()
				: new File(System.getProperty("java.io.tmpdir"));
		return new File(root, cacheAttributes.getCacheName());
	}

	private File getFile(Serializable key) {
		return new File(getDir(), Md5Util.md5Hex(key.toString()));
	}

	private File[] listFiles() {
		File[] files = getDir().listFiles();
		return files != null ? files : new File[0];
	}

	@Override
	public void clearDiskCache() {
		removeAll();
	}

	@Override
	public void clearMemoryCache() {
		// 磁盘缓存没有内存部分
	}

	@Override
	public void dispose() {
		// 没有需要释放的资源
	}

	@Override
	public CacheElement get(Serializable key) {
		File file = getFile(key);
		if (!file.isFile()) {
			return null;
		}
		long maxLife = elementAttributes.getMaxLifeSeconds();
		if (maxLife >= 0 && System.currentTimeMillis() - file.lastModified() > maxLife * 1000) {
			file.delete();
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			return (CacheElement) in.readObject();
		} catch (Exception e) {
			// an unreadable file is dropped
			file.delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				} else if (fileIn != null) {
					fileIn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public CacheAttributes getCacheAttributes() {
		return cacheAttributes;
	}

	@Override
	public List<String> getCacheDirPath() {
		List<String> paths = new ArrayList<String>();
		paths.add(getDir().getAbsolutePath());
		return paths;
	}

	@Override
	public String getCacheName() {
		return cacheAttributes.getCacheName();
	}

	@Override
	public ElementAttributes getElementAttributes() {
		return elementAttributes;
	}

	@Override
	public int getSize() {
		return listFiles().length;
	}

	@Override
	public void init() {
		// the folder is made by the first put
	}

	@Override
	public void put(CacheElement element) {
		File dir = getDir();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		File file = getFile(element.getKey());
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(element);
		} catch (Exception e) {
			file.delete();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
		File[] files = listFiles();
		if (files.length > cacheAttributes.getMaxObjects()) {
			File oldest = null;
			for (File f : files) {
				if (oldest == null || f.lastModified() < oldest.lastModified()) {
					oldest = f;
				}
			}
			oldest.delete();
		}
	}

	@Override
	public boolean remove(Serializable key) {
		return getFile(key).delete();
	}

	@Override
	public void removeAll() {
		for (File f : listFiles()) {
			f.delete();
		}
	}

	@Override
	public void setCacheAttributes(CacheAttributes attr) {
		if (attr != null) {
			cacheAttributes = attr;
		}
	}

	@Override
	public void setElementAttributes(ElementAttributes elementAttributes) {
		this.elementAttributes = elementAttributes;
	}
}
