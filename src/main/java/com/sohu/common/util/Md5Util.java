/*
 * Computes the MD5 digest of a string as 32-character hexadecimal text. It works either from the
 * platform default encoding through a nibble lookup table, or from a named charset through
 * Integer.toHexString with zero padding.
 */
package com.sohu.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	/** 小写的十六进制字符表 */
	private static final char lowerHexChars[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/** 大写的十六进制字符表 */
	private static final char upperHexChars[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 获得指定字符串的MD5值（小写十六进制形式）。
	 * 
	 * @param value
	 *            需要计算MD5的字符串
	 * @return MD5值的十六进制字符串，出错时返回空串
	 */
	public static String md5Hex(String value) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null value throws NullPointerException here, which is caught and gives an empty
			// result; the bytes come from the default charset.
			md.update(value.getBytes());
			byte[] digestTmp = md.digest();

			int l = digestTmp.length;
			/** 将MD5字节转换成十六进制字符 */
			for (int i = 0; i < l; i++) {
				result += new String(hexToStringBytes(digestTmp[i], "lower"));
			}
		} catch (NoSuchAlgorithmException ex) {
			result = "";
		} catch (NullPointerException nex) {
			result = "";
		}
		return result;
	}

	/**
	 * 将指定的字节转换成相应的十六进制形式的字符
	 * 
	 * @param source
	 *            字节
	 * @param status
	 *            是大写变换还是小写变换
	 * @return 与source对应的十六进制形式的字符数组
	 */
	private static char[] hexToStringBytes(byte source, String status) {
		char rtn[] = new char[2];

		char hex[] = null;
		if ("lower".equalsIgnoreCase(status)) {
			hex = lowerHexChars;
		} else if ("upper".equalsIgnoreCase(status)) {
			hex = upperHexChars;
		} else {
			// Any status other than lower or upper, in any letter case, is rejected.
			throw new RuntimeException("");
		}
		// The byte is widened to int first, so -1 becomes 0xFFFFFFFF; >>> 4 and then & 0x0F pick
		// 15, giving 'f'. The low nibble also gives 'f', so -1 maps to "ff".
		rtn[0] = hex[(source >>> 4) & 0x0F];
		rtn[1] = hex[source & 0x0F];
		return rtn;
	}

	public static String md5WithCharset(String value, String charset) {
		if (value == null || value.length() == 0) {
			// Null or empty input is returned unchanged, so null yields null.
			return value;
		} else {
			StringBuffer buf = new StringBuffer();
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(value.getBytes(charset));
				byte th_md[] = md.digest();
				for (int i = 0; i < th_md.length; i++) {
					// Values under 16 need a leading zero: 0x0A becomes "0a", which keeps two
					// characters per byte.
					if ((th_md[i] & 0xFF) < 16) {
						buf.append ("0" + Integer.toHexString(th_md[i] & 0xFF));
					} else {
						buf.append (Integer.toHexString(th_md[i] & 0xFF));
					}
				}
			} catch (Exception e) {
				// An unknown charset name or an unavailable algorithm gives an empty string.
				return "";
			}
			return buf.toString();
		}
	}
	
	public static String md5Gbk (String value)
	{
		return md5WithCharset(value, "GBK");
	}
}
