/*
 * Partner-specific backend the handler calls: updateServerIp on obtain, clearResidue on removal,
 * getStatus before exit.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;
import android.os.Message;

public interface QoSStrategy {

    public int getStatus();

    public boolean clearResidue(Context context, Message message);

    public boolean updateServerIp(Context context, String strIp, Message message);
}
