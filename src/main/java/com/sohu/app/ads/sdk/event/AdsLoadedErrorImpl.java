/*
 * Reports a failed ad load as an ErrorType plus a free-text message, both fixed at construction
 * and returned unchanged by the two getters.
 */
package com.sohu.app.ads.sdk.event;

import com.sohu.app.ads.sdk.iterface.IAdsLoadedError;
import com.sohu.app.ads.sdk.model.emu.ErrorType;

public final class AdsLoadedErrorImpl implements IAdsLoadedError{

	private ErrorType errorType;
	private String errorMessage;
	
	public AdsLoadedErrorImpl(ErrorType errorType, String errorMessage){
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}
	
	public final String getErrorMessage() {
	  return errorMessage;
  }


	public final ErrorType getErrorType() {
	  return errorType;
  }

}
