/*
 * Reads string settings from a properties resource on the classpath, loaded lazily on first lookup
 * and kept in a single shared instance. getValue delegates to readProperty, which loads the file
 * once, looks up the key and re-decodes the value as UTF-8. If the resource is absent, each lookup
 * tries to load it again and returns null.
 */
package com.sohu.common.storage;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Sdcard properties读取工具类，从sdcard.properties从获取,默认存放在assets/sdcard.properties.
 */
public class SdcardPropertiesReader {
    /**
     * SdcardPropertiesReader实例.
     */
    private static SdcardPropertiesReader instance = null;

    /**
     * 解析后的sdcard properties文件.
     */
    private Properties properties = null;

    /**
     * Properties的文件路径.
     */
    private static final String PROPERTY_FILE_PATH = "/assets/sdcard.properties";

    /**
     * 私有的构造函数.
     */
    private SdcardPropertiesReader() {
    }

    /**
     * 获取SdcardPropertiesReader.
     * 
     * @return SdcardPropertiesReader实例
     */
    public static SdcardPropertiesReader getInstance() {
        // The unsynchronized check skips the lock once the instance exists, and the second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (SdcardPropertiesReader.class) {
                if (instance == null) {
                    instance = new SdcardPropertiesReader();
                }
            }
        }

        return instance;
    }

    /**
     * 获取key对应的属性值value,返回需要UTF-8转码.
     * 
     * @param key
     *            属性值的键
     * @return key对应的属性值value
     */
    private String readProperty(String key) {
        String result = null;

        if (properties == null) {
            properties = loadProperties(PROPERTY_FILE_PATH);
        }

        if (properties != null) {
            // Missing keys give null; values that are empty or only whitespace are returned
            // unchanged without re-decoding.
            result = properties.getProperty(key, null);

            if (result != null && !"".equals(result.trim())) {
                try {
                    // Properties.load on a stream reads bytes as ISO 8859-1, so turning the
                    // characters back into those bytes and decoding them as UTF-8 recovers
                    // non-Latin text stored in UTF-8.
                    result =
                            new String(result.getBytes("ISO8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }

        }

        return result;
    }

    /**
     * 将Properties文件读到内存中.
     * 
     * @param filePath
     *            需要读取的sdcard.properties路径.
     * @return 解析后的Properties对象
     */
    private static Properties loadProperties(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Properties properties = null;
            InputStream is = null;

            try {
                is =
                        SdcardPropertiesReader.class.getResourceAsStream(filePath);
                if (is != null) {
                    properties = new Properties();
                    properties.load(is);
                }
            } catch (IOException e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }

            return properties;
        }

        return null;
    }

    /**
     * get value by key.
     * 
     * @param key
     *            属性值的键
     * @return value
     */
    public final String getValue(String key) {
        return readProperty(key);
    }
}
