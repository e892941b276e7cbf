package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.entity.UploadCategoery;
import com.sohu.app.entity.UploadVideoResponse;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.common.util.UploadHelper2;
import com.sohu.ltevideo.adapter.ThirdAppsShareAdapter;
import com.sohu.ltevideo.network.switcher.NetSwitcher;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 上传信息页<br />
 * Extra "videoinfo" is the video. Without "from" it is a new upload: the text (title and
 * introduction), the category (list from the server), the privacy (public, password, only me)
 * are filled in and release queues the upload in "video_upload" (after the 2G/3G check), result
 * RESULT_OK. "from_modify" sends the same details of an uploaded video to the server. "from_share"
 * shares an uploaded video with the text to the third-party accounts picked in the grid.
 */
public class NewUploadInfoActivity extends UploadCommonAitivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private static final int KIND_BIND_LIST = 1;
	private static final int KIND_MODIFY = 2;
	private static final int KIND_SHARE = 3;

	private static final int PLEVEL_PUBLIC = 1;
	private static final int PLEVEL_PASSWORD = 2;
	private static final int PLEVEL_PRIVATE = 3;

	EditText content_edit;
	/** The text the video came with (its introduction). */
	String oldContent;
	VideoUploadEntity videoUploadEntity;
	String dataFrom;
	/** Provider of the logged-in account (SohuUser.SOHU_PROVIDER or a third-party site). */
	String provider;
	ArrayAdapter<UploadCategoery> spinnerAdapter;
	Spinner categoery_sort_spinner;
	int categoeriesId;
	GridView thirdAppGridView;
	ArrayList<String> mBindResultList;
	Button mBtnRealease;
	int maxTextSize = 140;
	TextView charsLength;

	String newVisitorPassport;
	String oldVisitorPassport;
	EditText oldPwd;
	EditText newPwd;
	EditText ensurePwd;
	boolean pwdHasChanged;
	/** No visitor password was set before, so none has to be confirmed. */
	boolean tag_set_passport;

	private int plevel;
	private RadioGroup mPrivacyGroup;
	private TextView mThirdNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_upload_info_activity);
		videoUploadEntity = (VideoUploadEntity) getIntent().getSerializableExtra("videoinfo");
		if (videoUploadEntity == null) {
			finish();
			return;
		}
		dataFrom = getIntent().getStringExtra("from");
		oldContent = videoUploadEntity.getIntroduction();
		categoeriesId = videoUploadEntity.getCategoriesId();
		plevel = videoUploadEntity.getPlevel();
		oldVisitorPassport = videoUploadEntity.getPasswd();

		content_edit = (EditText) findViewById(R.id.upload_info_content);
		content_edit.setFilters(new InputFilter[] { new TitleLengthInputFilter(this) });
		content_edit.addTextChangedListener(new ContentLengthWatcher(this));
		charsLength = (TextView) findViewById(R.id.upload_info_chars_length);
		mBtnRealease = (Button) findViewById(R.id.upload_info_release);
		mBtnRealease.setOnClickListener(this);
		((CheckBox) findViewById(R.id.upload_info_agree))
				.setOnCheckedChangeListener(new ReleaseCheckedListener(this));
		thirdAppGridView = (GridView) findViewById(R.id.upload_info_third_apps);
		thirdAppGridView.setOnItemClickListener(new ThirdAppItemClickListener(this));
		mThirdNoData = (TextView) findViewById(R.id.upload_info_third_apps_nodata);

		if ("from_share".equals(dataFrom)) {
			findViewById(R.id.upload_info_settings).setVisibility(View.GONE);
			thirdAppGridView.setVisibility(View.VISIBLE);
			mBtnRealease.setText(R.string.share);
		} else {
			spinnerAdapter = new ArrayAdapter<UploadCategoery>(this, android.R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			categoery_sort_spinner = (Spinner) findViewById(R.id.upload_info_category);
			categoery_sort_spinner.setAdapter(spinnerAdapter);
			categoery_sort_spinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
			mPrivacyGroup = (RadioGroup) findViewById(R.id.upload_info_privacy);
			mPrivacyGroup.check(privacyViewId(plevel));
			mPrivacyGroup.setOnCheckedChangeListener(this);
			DataProvider.getInstance().getDataWithContext(this, URLFactory.getUploadCategories(),
					new UploadCategoryDataListener(this, categoeriesId), 0);
		}
		queryCurrentLoginUser(new UploadContentCallback(this));
	}

	private static int privacyViewId(int plevel) {
		if (plevel == PLEVEL_PASSWORD) {
			return R.id.upload_info_privacy_password;
		}
		return plevel == PLEVEL_PRIVATE ? R.id.upload_info_privacy_private : R.id.upload_info_privacy_public;
	}

	/** Default text of a new upload: date, user name and "upload" (or the device for TYPE_DEVICE). */
	final String getHintContent(SohuUser user, int type) {
		return UploadHelper2.buildUploadTitle(type, user, getString(R.string.defaultUserName),
				getString(R.string.comefrom_upload), getString(R.string.upload));
	}

	final void initContentValue(EditText edit, String value, String hint) {
		edit.setHint(hint);
		edit.setText(value == null ? "" : value);
		edit.setSelection(edit.getText().length());
	}

	final void initCharsLength(EditText edit) {
		charsLength.setText(edit.getText().length() + "/" + maxTextSize);
	}

	final boolean isSohuUser() {
		return sohuUser != null && "sohu".equals(sohuUser.getProvider());
	}

	/**
	 * The accounts the video can be shared to: for an own account its bindings are read first,
	 * then the list of sites (ThirdAppsDataListener fills the grid).
	 */
	final void loadThirdAppList() {
		if (isSohuUser()) {
			DataProvider.getInstance().getDataWithContext(this,
					URLFactory.getUserCenterThirdBindListURL(sohuUser.getPassport(),
							DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(this)),
					new UploadInfoDataListener(this, KIND_BIND_LIST), 0);
		} else {
			loadThirdAppProviderList();
		}
	}

	private void loadThirdAppProviderList() {
		DataProvider.getInstance().getDataWithContext(this,
				URLFactory.getUserCenterThirdProviderListURL(DeviceConstants.getInstance().getmGID(),
						TimeStampService.buildTimeStampParams(this)), new ThirdAppsDataListener(this), 0);
	}

	/** A user logged in with a third-party account shares to that account by default. */
	final void changeThirdBtn_state(Map<String, Boolean> sendMap) {
		if (sendMap != null && !isSohuUser() && provider != null && !"".equals(provider.trim())) {
			sendMap.put(provider, true);
		}
	}

	final void showNoDataMessage() {
		mThirdNoData.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.upload_info_privacy_password) {
			showPassportDialog();
		} else {
			plevel = checkedId == R.id.upload_info_privacy_private ? PLEVEL_PRIVATE : PLEVEL_PUBLIC;
		}
	}

	/**
	 * Asks for the visitor password (twice, and the old one when there was one);
	 * PassportDialogClickListener checks the fields.
	 */
	private void showPassportDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.upload_passport_dialog, null);
		oldPwd = (EditText) view.findViewById(R.id.upload_passport_old);
		newPwd = (EditText) view.findViewById(R.id.upload_passport_new);
		ensurePwd = (EditText) view.findViewById(R.id.upload_passport_ensure);
		tag_set_passport = oldVisitorPassport == null || "".equals(oldVisitorPassport.trim());
		oldPwd.setVisibility(tag_set_passport ? View.GONE : View.VISIBLE);
		newPwd.addTextChangedListener(new NewPassportWatcher(this));
		pwdHasChanged = false;
		AlertDialog passportDialog = DialogTools.dialogCustom(this, getString(R.string.input_passwd_info), -1,
				view, getString(R.string.ok), null, getString(R.string.cancel), new PassportDialogClickListener(this));
		passportDialog.setCancelable(false);
		if (!isFinishing()) {
			passportDialog.show();
		}
	}

	/** An empty field is refused with a message naming it. */
	final boolean isNoEmpty(String name, String value) {
		if (value == null || "".equals(value.trim())) {
			ToastTools.getToast(this, getString(R.string.input_passwd_info) + ": " + name).show();
			return false;
		}
		return true;
	}

	/** The new visitor password is confirmed: the video is protected by it. */
	final void submitTypePassport() {
		plevel = PLEVEL_PASSWORD;
	}

	/**
	 * Whether the button just clicked closes the password dialog: a dialog that must stay open
	 * is marked as not showing, so its own dismiss after the click does nothing. A dialog closed
	 * without a new password puts the privacy choice back.
	 */
	final void dismiss(DialogInterface dialog, boolean close) {
		try {
			Field showing = Dialog.class.getDeclaredField("mShowing");
			showing.setAccessible(true);
			showing.set(dialog, close);
		} catch (Exception e) {
		}
		if (close && plevel != PLEVEL_PASSWORD && mPrivacyGroup != null) {
			mPrivacyGroup.check(privacyViewId(plevel));
		}
	}

	@Override
	public void onClick(View v) {
		String content = content_edit.getText().toString().trim();
		if (content.length() == 0 && content_edit.getHint() != null) {
			content = content_edit.getHint().toString();
		}
		if ("from_share".equals(dataFrom)) {
			submitShare(content);
			return;
		}
		VideoUploadEntity entity = videoUploadEntity;
		entity.setTitle(content);
		entity.setIntroduction(content);
		entity.setCategoriesId(categoeriesId);
		Object category = categoery_sort_spinner.getSelectedItem();
		if (category instanceof UploadCategoery) {
			entity.setUploadCategoery(((UploadCategoery) category).getTitle());
		}
		entity.setPlevel(plevel == 0 ? PLEVEL_PUBLIC : plevel);
		entity.setPasswd(plevel == PLEVEL_PASSWORD ? oldVisitorPassport : "");
		if (sohuUser != null) {
			entity.setPassPort(sohuUser.getPassport());
		}
		if ("from_modify".equals(dataFrom)) {
			mBtnRealease.setEnabled(false);
			DataProvider.getInstance().getDataWithContext(this,
					URLFactory.getUploadModifyUrl(entity.getPassPort(), String.valueOf(entity.getVideoId()),
							entity.getTitle(), entity.getIntroduction(), entity.getCategoriesId(),
							entity.getPlevel(), entity.getPasswd(), entity.getSnsIds(),
							TimeStampService.buildTimeStampParams(this)),
					new UploadInfoDataListener(this, KIND_MODIFY), 0);
		} else {
			new NetSwitcher(this, new UploadConfirmCallback(this, entity)).refresh();
		}
	}

	/**
	 * Shares the video with text to the accounts picked in the grid.
	 */
	private void submitShare(String text) {
		ThirdAppsShareAdapter adapter = (ThirdAppsShareAdapter) thirdAppGridView.getAdapter();
		if (sohuUser == null || adapter == null) {
			ToastTools.getToast(this, getString(R.string.share_failure_try_later)).show();
			return;
		}
		StringBuilder providers = new StringBuilder();
		Map<String, Boolean> sendMap = adapter.getSendMap();
		for (ThirdAppAccountInfo info : adapter.getList()) {
			if (sendMap.get(info.getProvider()) != null) {
				providers.append(providers.length() > 0 ? "," : "").append(info.getProvider());
			}
		}
		if (providers.length() == 0) {
			ToastTools.getToast(this, getString(R.string.share_none_alarm)).show();
			return;
		}
		try {
			mBtnRealease.setEnabled(false);
			DataProvider.getInstance().getDataWithContext(this,
					URLFactory.getShareSubmitUrl(sohuUser.getPassport(), URLEncoder.encode(text, "UTF-8"),
							String.valueOf(videoUploadEntity.getVideoId()), providers.toString(),
							TimeStampService.buildTimeStampParams(this)),
					new UploadInfoDataListener(this, KIND_SHARE), 0);
		} catch (UnsupportedEncodingException e) {
			mBtnRealease.setEnabled(true);
		}
	}

	/**
	 * Answers of the requests of this screen; text is null when none came.
	 */
	final void onDataResult(int kind, String text) {
		if (kind == KIND_BIND_LIST) {
			if (text != null) {
				try {
					mBindResultList = ThirdAppAccountInfo.BindResultConvert(new JSONObject(text));
				} catch (JSONException e) {
				}
			}
			loadThirdAppProviderList();
		} else if (kind == KIND_MODIFY) {
			ModifyUploadVideoCallback callback = new ModifyUploadVideoCallback(this, videoUploadEntity);
			if (isSucceed(text)) {
				callback.onModifySuccessful();
			} else {
				callback.onModifyFailed();
			}
		} else if (kind == KIND_SHARE) {
			mBtnRealease.setEnabled(true);
			if (isSucceed(text)) {
				ToastTools.getToast(this, getString(R.string.share_success)).show();
				finish();
			} else {
				ToastTools.getToast(this, getString(R.string.share_failure_try_later)).show();
			}
		}
	}

	/** The service's answer has status 200. */
	private static boolean isSucceed(String text) {
		if (text == null) {
			return false;
		}
		try {
			UploadVideoResponse<?> response = new Gson().fromJson(text, UploadVideoResponse.class);
			return response != null && response.getStatus() == 200;
		} catch (JsonSyntaxException e) {
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_G3G2_ALERT) {
			return Dialog3GAlertUtil.G3G2Dialog.show(this, new G3G2ResultListener(this));
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 绑定第三方帐号后重新加载帐号列表
		if (requestCode == 1000) {
			loadThirdAppList();
		}
	}
}
