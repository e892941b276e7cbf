package com.sohu.player;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device CPU as /proc/cpuinfo describes it. SohuMediaPlayer asks it whether the native
 * decoder can run; the hardware feedback report sends getInfomation(). A device whose cpuinfo
 * cannot be read, or that is not ARM, counts as neither ARMv6 nor NEON.
 */
public final class CPUInfo {

	private static final String CPU_INFO_FILE = "/proc/cpuinfo";

	private static CPUInfo sInstance;

	/**
	 * First value of each key, in file order.
	 */
	private final Map<String, String> mValues = new LinkedHashMap<String, String>();

	private CPUInfo() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(CPU_INFO_FILE));
			String line;
			while ((line = reader.readLine()) != null) {
				int index = line.indexOf(':');
				if (index > 0) {
					String key = line.substring(0, index).trim();
					if (!mValues.containsKey(key)) {
						mValues.put(key, line.substring(index + 1).trim());
					}
				}
			}
		} catch (IOException e) {
			// unreadable: no facts
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static synchronized CPUInfo getInstance() {
		if (sInstance == null) {
			sInstance = new CPUInfo();
		}
		return sInstance;
	}

	/**
	 * True for an ARM CPU of architecture 6 or later ("CPU architecture: 7", or a processor name
	 * such as "ARMv7 Processor rev 1").
	 */
	public boolean isARMv6() {
		int arch = leadingNumber(mValues.get("CPU architecture"));
		if (arch < 0) {
			String processor = mValues.get("Processor");
			if (processor != null) {
				int index = processor.indexOf("ARMv");
				if (index >= 0) {
					arch = leadingNumber(processor.substring(index + 4));
				}
			}
		}
		return arch >= 6;
	}

	/**
	 * True when the feature list names NEON.
	 */
	public boolean isSupportNEON() {
		String features = mValues.get("Features");
		return features != null && (" " + features.toLowerCase(Locale.US) + " ").contains(" neon ");
	}

	/**
	 * Processor, architecture, features and hardware, as "key:value" pairs joined with ';'.
	 */
	public String getInfomation() {
		StringBuilder info = new StringBuilder();
		String[] keys = { "Processor", "model name", "CPU architecture", "Features", "Hardware" };
		for (String key : keys) {
			String value = mValues.get(key);
			if (value != null) {
				if (info.length() > 0) {
					info.append(';');
				}
				info.append(key).append(':').append(value);
			}
		}
		return info.toString();
	}

	/**
	 * The number at the start of text ("7", "8 (AArch64)"), or -1 when there is none.
	 */
	private static int leadingNumber(String text) {
		if (text == null) {
			return -1;
		}
		int end = 0;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end == 0 ? -1 : Integer.parseInt(text.substring(0, end));
	}
}
