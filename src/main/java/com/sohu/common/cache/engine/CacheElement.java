package com.sohu.common.cache.engine;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存元素：键、值和值的字节大小（内存缓存按字节计算容量）
 */
public class CacheElement implements Serializable {

	private static final long serialVersionUID = -6562512781011305468L;

	private final Serializable key;

	private final Serializable val;

	private int byteSize = -1;

	public CacheElement(Serializable key, Serializable val) {
		this.key = key;
		this.val = val;
	}

	public Serializable getKey() {
		return key;
	}

	public Serializable getVal() {
		return val;
	}

	/**
	 * A byte array counts its length; any other value counts its serialized size, worked out once.
	 * A value that cannot be serialized counts 0.
	 */
	public int getByteSize() {
		if (byteSize < 0) {
			if (val instanceof byte[]) {
				byteSize = ((byte[]) val).length;
			} else {
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bytes);
					out.writeObject(val);
					out.close();
					byteSize = bytes.size();
				} catch (Exception e) {
					byteSize = 0;
				}
			}
		}
		return byteSize;
	}
}
