/*
 * Accepts any ResultCallback result, success or failure, and does nothing with it.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.search.callback.ResultCallback;

/** 无任何操作的callback */
final class NoOpResultCallback implements ResultCallback
{
    @Override public final void onResult(boolean isSuccess)
    {
    }
}
