/*
 * Uploads an avatar file as a multipart POST and reports the outcome through an UploadCallback:
 * code 0 with the parsed attachment on success, or -1 with null otherwise. It opens a
 * MultipartForm, writes the shared client parameters, then the user and timestamp fields, then the
 * file, and only then calls readResponse. The order matters because readResponse closes the
 * request body. The response lines are joined, cut down to the outermost braces and deserialized
 * with Gson into the caller-supplied Type.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UserCenterAvatarResponse;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.common.util.DeviceInfo;
import com.sohu.common.util.TimeStampService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 封装了用户头像上传操作的操作所必要涉及的静态方法
 */
public final class AvatarUploader {
	private static String charset = "UTF-8";
	
	/**
	 * 给对应URL发起头像上传请求
	 * 
	 * @param url 请求附着的URL
	 * @param file 上传文件对应的本地文件
	 * @param user 上传头像目标用户的基本信息
	 * @param callback 请求结束后调用者需要执行的回调
	 * @param type 请求结果的解释型
	 * @param context 该请求的发起者所处的上下文环境
	 */
	public static void uploadAvatar(String url, File file, SohuUser user, UploadCallback callback, Type type, Context context) {
		try {
			// Creating the form already connects and starts the body; parts are streamed in call
			// order, so the file part must follow the text fields and precede readResponse.
			MultipartForm multipart = new MultipartForm( url, charset );
			//每次请求附着的公共信息
			multipart.addTextPart( "poid", AppConstants.getInstance().mPoid );
			multipart.addTextPart( "plat", URLFactory.platform );
			multipart.addTextPart( "partner", AppConstants.getInstance().mPartnerNo );
			multipart.addTextPart( "sver", URLFactory.sver);
			multipart.addTextPart( "sysver", DeviceInfo.getOsVersion() );
			multipart.addTextPart( "api_key",URLFactory.getAPI_KEY());
			
			//根据用户状态定义用户信息
			multipart.addTextPart( "token", user.getToken() );
			multipart.addTextPart( "gid", DeviceConstants.getInstance().getmGID() );
			multipart.addTextPart( "passport", user.getPassport() );
			multipart.addTextPart( "ts", TimeStampService.getTimeStamp( context ) );
			multipart.addTextPart( "verify", TimeStampService.getVerifyCode( context ) );
			multipart.addFilePart( "avatar", file );
			// readResponse throws IOException for any HTTP status other than 200, which ends in
			// the catch below with -1.
			List<String> contents = multipart.readResponse();
			if(null == contents) {
				//解析结果为空则回调失败
				callback.onResult(-1, null);
			} else {
				// readLine drops line terminators, so the lines are rejoined with "\n" into one
				// text for the JSON checks.
				String jsonResult = TextUtils.join("\n", contents);
				//解析结果为正常Json格式
				if (JsonDataFactory.isValidateJsonString(jsonResult)) {
		            int startIndex = jsonResult.indexOf("{");
		            int endIndex = jsonResult.lastIndexOf("}");
		            // Keeps only the text from the first "{" to the last "}", e.g. "cb({...})"
		            // becomes "{...}"; with no braces, or braces in reverse order, parsing is
		            // skipped and -1 is reported.
		            if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
		                jsonResult = jsonResult.substring(startIndex, endIndex + 1);
		                
		                try {
		                	Gson gson = new Gson();
		                	//解析结果为用户结果类型
		                	UserCenterResponse<UserCenterAvatarResponse> userCenterAvatarResponse = gson.fromJson(jsonResult, type);
		                	//返回业务成功
		                	if (userCenterAvatarResponse != null) {
		                		// Only a business status of 200 counts as success, and the return
		                		// stops the trailing failure callback from firing as well.
		                		if (userCenterAvatarResponse.getStatus() == 200) {
		                			callback.onResult(0, userCenterAvatarResponse.getAttachment());
		                			return;
		                		}
		                	}
		                } catch (JsonSyntaxException e) {
		                }
		            }
				}
				// A swallowed JsonSyntaxException, invalid JSON, missing braces, a null result or
				// a non-200 status all reach this single failure callback.
				callback.onResult(-1, null);
			}
		} catch (IOException ex) {
			// Connection, write and read failures, including the non-200 IOException from
			// readResponse, are reported as -1.
			ex.printStackTrace();
			callback.onResult(-1, null);
		}
	}
	
}
