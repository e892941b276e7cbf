package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UserCenterAvatarResponse;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.utils.BitmapUtil;
import com.sohu.ltevideo.widget.OnSexChangedListener;

import java.io.File;

/**
 * 修改个人资料: avatar, nickname, sex and birthday of the logged-in user. A new avatar is
 * uploaded as soon as it is chosen; the other fields are saved with the user when the user
 * taps save, and the screen returns RESULT_OK.
 */
public class PersonalInfoModifyActivity extends SohuActivityRoot {

	/** Request code of the avatar picker. */
	private static final int REQUEST_AVATAR = 1;
	/** What of UploadResultListener's message: the end of the avatar upload. */
	static final int MSG_AVATAR_UPLOADED = 2;
	/** The avatar picker crops a square of this many pixels. */
	private static final int AVATAR_SIZE = 200;
	private static final String AVATAR_FILE_NAME = "avatar_temp.jpg";

	SohuUser mUser;
	/** The picture being uploaded as the avatar. */
	File mAvatarFile;
	/** Birthday; the month counts from 0, as DatePicker does. */
	int mYear;
	int mMonth;
	int mDay;
	EditText mETNickName;
	TextView mTVSex;

	private TextView mTVBirthday;
	private ImageView mAvatarImage;
	/** "1" male, "2" female, as SohuUser keeps it. */
	private String mSex;
	private boolean mBirthdaySet;
	private boolean mUploading;

	private final View.OnClickListener mClickListener = new PersonalInfoClickListener(this);
	private final OnSexChangedListener mSexListener = new PersonalInfoSexListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needFilterTouch = false;
		mUser = UserConstants.getInstance().getUser();
		if (mUser == null) {
			finish();
			return;
		}
		setContentView(R.layout.personal_info_modify_activity);

		mETNickName = (EditText) findViewById(R.id.personal_info_modify_nickname);
		mTVSex = (TextView) findViewById(R.id.personal_info_modify_sex);
		mTVBirthday = (TextView) findViewById(R.id.personal_info_modify_birthday);
		mAvatarImage = (ImageView) findViewById(R.id.personal_info_modify_avatar);
		findViewById(R.id.personal_info_modify_activity_image_layout).setOnClickListener(mClickListener);
		mETNickName.setOnClickListener(mClickListener);
		findViewById(R.id.personal_info_modify_sex_layout).setOnClickListener(mClickListener);
		findViewById(R.id.personal_info_modify_birthday_layout).setOnClickListener(mClickListener);
		findViewById(R.id.personal_info_modify_cancel).setOnClickListener(mClickListener);
		findViewById(R.id.personal_info_modify_save).setOnClickListener(mClickListener);

		showUser();
	}

	private void showUser() {
		String nickName = mUser.getNickName();
		mETNickName.setText(nickName == null ? "" : nickName);

		mSex = "2".equals(mUser.getSex()) ? "2" : "1";
		mSexListener.onSexChanged("2".equals(mSex) ? 2 : 1);

		// A birthday is kept as "yyyy-MM-dd"; without one the picker starts at 1 January 1990.
		mYear = 1990;
		mMonth = 0;
		mDay = 1;
		String birthday = mUser.getBirthday();
		if (birthday != null) {
			String[] parts = birthday.trim().split("-");
			if (parts.length == 3) {
				try {
					mYear = Integer.parseInt(parts[0]);
					mMonth = Integer.parseInt(parts[1]) - 1;
					mDay = Integer.parseInt(parts[2]);
					updateDisplay();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		String photo = mUser.getSmallPhoto();
		if (photo != null && !"".equals(photo.trim())) {
			mAvatarImage.setTag(photo);
			DataProvider.getInstance().getImageWithContext(this, photo, mAvatarImage, 2);
		}
	}

	/** Opens the picker of a new avatar (gallery or camera, cropped square). */
	final void showAvatarSelectDialog() {
		Intent intent = new Intent(this, SohuImageCaptureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(SohuImageCaptureActivity.OUTPUTX, AVATAR_SIZE);
		bundle.putInt(SohuImageCaptureActivity.OUTPUTY, AVATAR_SIZE);
		bundle.putString(SohuImageCaptureActivity.CAP_FILE_NAME, AVATAR_FILE_NAME);
		bundle.putString(SohuImageCaptureActivity.STRING_TITLE_CONTENT,
				getString(R.string.personal_info_avatar_select_title));
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_AVATAR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getParcelableExtra(SohuImageCaptureActivity.CAP_FILE_BITMAP);
			Bitmap avatar = BitmapUtil.decodeUri(this, uri);
			if (avatar != null && uri.getPath() != null) {
				mAvatarImage.setImageBitmap(avatar);
				mAvatarFile = new File(uri.getPath());
				mUploading = true;
				new Thread(new AvatarUploadTask(this)).start();
			}
		}
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		if (msg.what == MSG_AVATAR_UPLOADED) {
			mUploading = false;
			if (msg.arg1 == 0) {
				UserCenterAvatarResponse response = (UserCenterAvatarResponse) msg.obj;
				if (response != null && response.getSmallPhoto() != null
						&& !"".equals(response.getSmallPhoto().trim())) {
					mUser.setSmallPhoto(response.getSmallPhoto());
				}
			} else if (!isFinishing()) {
				// Any button chooses the avatar again; the dialog can also be closed.
				new AlertDialog.Builder(this)
						.setMessage(R.string.personal_info_avatar_upload_failed)
						.setPositiveButton(R.string.ok, new AvatarDialogClickListener(this))
						.setNegativeButton(R.string.cancel, null).show();
			}
		}
	}

	/** Alternates the sex between male and female. */
	final void onClickActionSex() {
		mSex = "1".equals(mSex) ? "2" : "1";
		mSexListener.onSexChanged("2".equals(mSex) ? 2 : 1);
	}

	final void onClickActionBirtyday() {
		new BirthdayPickerDialog(this, this, new BirthdayDateSetListener(this), mYear, mMonth, mDay)
				.show();
	}

	/** Shows the birthday mYear-mMonth-mDay. */
	final void updateDisplay() {
		mBirthdaySet = true;
		mTVBirthday.setText(String.format("%04d-%02d-%02d", mYear, mMonth + 1, mDay));
	}

	final void onClickActionCancel() {
		finish();
	}

	/**
	 * Saves nickname, sex and birthday with the user; PersonalInfoSaveListener finishes the
	 * screen.
	 */
	final void onClickActionSave() {
		if (mUploading) {
			ToastTools.getToast(this, R.string.personal_info_avatar_uploading).show();
			return;
		}
		String nickName = mETNickName.getText().toString().trim();
		if ("".equals(nickName)) {
			ToastTools.getToast(this, R.string.personal_info_nickname_empty).show();
			setViewChangedBackground(mETNickName, true, true);
			return;
		}
		mUser.setNickName(nickName);
		mUser.setSex(mSex);
		if (mBirthdaySet) {
			mUser.setBirthday(mTVBirthday.getText().toString());
		}
		SohuUserAccess.addOrUpdate(mUser, new PersonalInfoSaveListener(this));
	}

	/** The user is saved: the caller reloads it. */
	final void savaFinishAction() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Marks view as wrong (or as normal again) and, with requestFocus, gives it the focus.
	 */
	final void setViewChangedBackground(View view, boolean wrong, boolean requestFocus) {
		view.setBackgroundResource(wrong ? R.drawable.input_wrong : R.drawable.input_normal);
		if (requestFocus) {
			view.requestFocus();
		}
	}
}
