package com.sohu.app.dataloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/**
 * Turns a response body into the param's data type: a Drawable (or Bitmap) decoded no larger than
 * needed for the requested bitmap size, or an object parsed by Gson from the JSON text.
 */
public class DataParser {

	/** The parsed object, or null when the body is empty or cannot be parsed. */
	@SuppressWarnings("deprecation")
	public static Object parseData(AsyncDataLoaderParam param, byte[] data) {
		if (data == null || data.length == 0 || param.getDataType() == null) {
			return null;
		}
		Class<?> type = param.getDataType();
		if (Drawable.class.isAssignableFrom(type) || Bitmap.class.equals(type)) {
			Bitmap bitmap = decodeBitmap(data, param.getBitmapRequestWidth(),
					param.getBitmapRequestHeight());
			if (bitmap == null) {
				return null;
			}
			return Bitmap.class.equals(type) ? bitmap : new BitmapDrawable(bitmap);
		}
		try {
			return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	private static Bitmap decodeBitmap(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width
					&& options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
