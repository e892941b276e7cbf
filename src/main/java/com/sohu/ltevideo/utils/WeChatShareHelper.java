/*
 * Wraps an IWXAPI created for a single app id to share web pages to WeChat. register registers
 * that id with the SDK. shareWebpage loads a thumbnail by URL through the DataProvider, falls back
 * to the bundled logo, scales the image to 100 by 75, encodes it as PNG and sends a webpage
 * request for the given scene. handleIntent passes incoming intents to the SDK, and the two
 * isWXApp methods report on the installed app.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.sohu.app.DataProvider;
import com.sohu.ltevideo.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class WeChatShareHelper {
    private static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private Context context;

    public WeChatShareHelper(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(this.context, WXAPP_ID, false);
    }

    /**
     * Encodes as PNG, which is lossless, so the quality of 100 has no effect. The bitmap is
     * recycled here, so callers must not use it afterwards. A failure while closing the stream is
     * printed and the bytes are still returned.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        bitmap.recycle();
        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
    }

    public final void register() {
        this.api.registerApp(WXAPP_ID);
    }

    public final void shareWebpage(int scene, String webpageUrl, String description, String thumbUrl, String title) {
        Bitmap bitmap = null;
        if (thumbUrl != null) {
            // Any null along the way, whether the URL, the loaded bytes or an undecodable image,
            // leaves bitmap null, and the bundled logo is used instead.
            byte[] data = DataProvider.getInstance().selectDataLoader(1, true).getData(thumbUrl);
            if (data != null) {
                bitmap = new BitmapDrawable(new ByteArrayInputStream(data)).getBitmap();
            }
        }
        // Scales to exactly 100x75 with filtering, whatever the source's aspect ratio.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap == null ? BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo_icon) : bitmap, 100, 75, true);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.thumbData = bitmapToBytes(thumbBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds, so two requests sent
        // in the same millisecond share an id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = scene;
        this.context.getResources().getString(R.string.share_success);
        this.api.sendReq(req);
    }

    public final void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The null check keeps intents from being forwarded when no API object exists.
        if (this.api != null) {
            this.api.handleIntent(intent, handler);
        }
    }

    public final boolean isWXAppInstalled() {
        return this.api.isWXAppInstalled();
    }

    public final boolean isWXAppSupportAPI() {
        return this.api.isWXAppSupportAPI();
    }
}
