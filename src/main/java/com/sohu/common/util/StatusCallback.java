/*
 * Callback pair reporting whether an operation succeeded or failed.
 */
package com.sohu.common.util;

public interface StatusCallback {
    public void onSuccess();

    public void onFailure();
}
