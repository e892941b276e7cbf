package com.sohu.app.mobile.behavior;

import android.os.Message;

import java.io.Serializable;

/**
 * Channel from a hosted activity back to its host; passed to the child in the launch intent.
 */
public interface MessageInterface extends Serializable {
	void sendMessage(Message msg);
}
