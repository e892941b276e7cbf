/*
 * Lets the user choose an avatar image from the gallery or the camera, crops it square and returns
 * a file Uri to the caller. The caller's extras set the crop size, file name and title; without
 * any extras these default to 100×100 and "h_temp.jpg". The camera path captures to the file,
 * launches the crop and then returns. The gallery path asks the picker to crop directly into the
 * same file. Every step shares the Uri cached by getImageUri, and a non-OK result at any step
 * finishes without setting a result.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * 图片裁剪
 */
public class SohuImageCaptureActivity extends SohuActivityRoot {

	/** 调用拍照 */
	private static final int REQUEST_OPEN_CAMERA = 4;
	/** 调用系统图库 */
	private static final int REQUEST_LOAD_IMAGE = 2;
	/** 调用系统裁剪 */
	private static final int REQUEST_RESIZE_IMAGE = 3;
	/** XY */
	public static final String OUTPUTX = "cap_outputx";
	/**
	 * Both sizes are read with getInt, so when extras exist but a key is absent the size is 0; the
	 * 100 defaults apply only when there are no extras at all.
	 */
	public static final String OUTPUTY = "cap_outputy";
	/** 保存图片名称 */
	public static final String CAP_FILE_NAME = "cap_file_name";
	/** 回传图片名称 */
	public static final String CAP_FILE_BITMAP = "cap_bitmap";
	/** 标题字符串 */
	public static final String STRING_TITLE_CONTENT = "title_content";

	/** 裁剪结果Uri文件 */
	private Uri uri;
	/**
	 * The launching intent, reused as the result intent, so the caller's own extras come back
	 * along with the image Uri.
	 */
	private Intent intent;
	private int mOutputX;
	private int mOutputY;
	private TextView titleTxt;
	/**
	 * File name under the external storage root; it must be set before the first getImageUri call,
	 * because the Uri is cached from then on.
	 */
	private String mSavaFileName;

	/**
	 * 处理图库、拍照和裁剪的返回结果
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// A cancel at the gallery, camera or crop step ends the activity, so the caller sees
		// RESULT_CANCELED.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		// The returned data intent is ignored: gallery and crop both write to the shared file Uri,
		// and a camera shot is cropped in place at that Uri. Unknown request codes leave the
		// activity open.
		switch (requestCode) {
		case REQUEST_LOAD_IMAGE://本地选择
			onResult();
			break;
		case REQUEST_OPEN_CAMERA://相机以后
			resizeImage(getImageUri());
			break;
		case REQUEST_RESIZE_IMAGE://回值
			onResult();
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_avatar_select_view);
		View modeALine = findViewById(R.id.personal_avatar_mode_a_line);
		View modeBLine = findViewById(R.id.personal_avatar_mode_b_line);
		findViewById(R.id.personal_avatar_btn_cancel).setOnClickListener(onClickListener);
		titleTxt = (TextView) findViewById(R.id.personal_info_title);
		titleTxt.setText(getResources().getString(R.string.personal_info_avatar_select_title));
		TextView modeAText = (TextView) findViewById(R.id.personal_avatar_mode_a_text);
		modeAText.setText(getResources().getString(R.string.personal_info_avatar_select_photo));
		TextView modeBText = (TextView) findViewById(R.id.personal_avatar_mode_b_text);
		modeBText.setText(getResources().getString(R.string.personal_info_avatar_select_camera));

		modeBLine.setOnClickListener(onClickListener);
		modeALine.setOnClickListener(onClickListener);
		// Must come after titleTxt is looked up, since it sets the title text.
		getIntentData();
	}

	// ======
	//数据获取
	private void getIntentData() {
		intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mOutputX = bundle.getInt(OUTPUTX);
				mOutputY = bundle.getInt(OUTPUTY);
				mSavaFileName = bundle.getString(CAP_FILE_NAME);
				String title = bundle.getString(STRING_TITLE_CONTENT);
				// A null or empty title keeps the default avatar-selection title.
				if (title != null && !"".equals(title)) {
					titleTxt.setText(title);
				} else {
					titleTxt.setText(getResources()
							.getString(R.string.personal_info_avatar_select_title));
				}
				return;
			}
		}
		mOutputX = 100;
		mOutputY = 100;
		mSavaFileName = "h_temp.jpg";
	}

	// =======
	// 裁剪相关
	private void onResult() {
		final Uri file = getImageUri();
		// The Uri is parcelable, so the file location rather than bitmap data is returned under
		// CAP_FILE_BITMAP.
		intent.putExtra(CAP_FILE_BITMAP, file);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 启动resize
	 */
	private void resizeImage(final Uri uri) {
		try {
			final Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			fillIntent(intent, uri);
			this.startActivityForResult(intent, REQUEST_RESIZE_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
			// If no app handles the crop action, the uncropped camera file is returned instead.
			onResult();
		}
	}

	/**
	 * 填充意图
	 */
	private void fillIntent(final Intent intent, final Uri imageFileDir) {
		try {
			// Requests a 1:1 crop scaled to mOutputX×mOutputY, written as JPEG to the given Uri
			// instead of being returned inline (return-data false).
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", mOutputX);
			intent.putExtra("outputY", mOutputY);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileDir);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =======================
	//图片选择并裁剪
	private final View.OnClickListener onClickListener = new AvatarCaptureClickListener(this);

	/**
	 * On failure the error is only logged and the selection screen stays open.
	 */
	final void onClickActionHeaderCamera() {
		/**
		 * 直接调用系统相机
		 */
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			this.startActivityForResult(intent, REQUEST_OPEN_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onClickActionHeaderPhoto() {
		try {
			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			// The crop extras are attached to the picker request, so the chosen image is cropped
			// into the shared file.
			fillIntent(intent, getImageUri());
			this.startActivityForResult(intent, REQUEST_LOAD_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//=========file====
	private boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	private Uri getImageUri() {
		// Built lazily once per activity instance, so camera output, crop input and crop output
		// all name the same file.
		if (this.uri == null) {
			this.uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					mSavaFileName));
		}

		return uri;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uri = null;
	}

}
