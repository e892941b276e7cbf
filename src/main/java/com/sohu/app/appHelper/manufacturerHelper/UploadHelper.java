package com.sohu.app.appHelper.manufacturerHelper;

/**
 * Partners whose builds leave out video upload.
 */
public class UploadHelper {

	/** Partner 314 ships the app in the phone's system image with optional features cut. */
	private static final String[] NO_UPLOAD_PARTNERS = { "314" };

	public static boolean isContainsNoUploadPartnerNo(String partnerNo) {
		if (partnerNo == null) {
			return false;
		}
		for (String partner : NO_UPLOAD_PARTNERS) {
			if (partner.equals(partnerNo)) {
				return true;
			}
		}
		return false;
	}
}
