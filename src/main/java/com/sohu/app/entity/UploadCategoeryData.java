/*
 * Carries the upload category list; getList returns the stored reference itself.
 */
package com.sohu.app.entity;

import java.util.List;

/**
 * The upload categories.
 */
public class UploadCategoeryData {
	private List<UploadCategoery> list;

	public List<UploadCategoery> getList() {
		return list;
	}
}
