/*
 * Describes a failed advert load by a reason type and a message.
 */
package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.model.emu.ErrorType;

public interface IAdsLoadedError {
	public ErrorType getErrorType();
	public String getErrorMessage();
}
