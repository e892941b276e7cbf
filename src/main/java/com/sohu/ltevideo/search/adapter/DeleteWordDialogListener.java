/*
 * Reacts to the confirm dialog for a search word. When button 1 is pressed, it asks the
 * AccurateSearchAdapter to open the browser for that word. The context and adapter are held
 * through soft references, so the dialog does not pin them.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

import java.lang.ref.SoftReference;

/**
 * 删除决定后.
 * 
 */
final class DeleteWordDialogListener implements
        DialogOnClickListener {
    private final SoftReference<Context> contextRef;
    private final SoftReference<AccurateSearchAdapter> adapterRef;
    private final String searchWord;

    /**
     * 构造函数.
     * 
     * @param context  环境.
     * @param adapter  适配器.
     * @param searchWord  搜索字符.
     */
    public DeleteWordDialogListener(Context context, AccurateSearchAdapter adapter,
            String searchWord) {
        this.contextRef = new SoftReference<Context>(context);
        this.adapterRef = new SoftReference<AccurateSearchAdapter>(adapter);
        this.searchWord = searchWord;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int button) {
        // Only button value 1 acts; every other value falls through and does nothing.
        switch (button) {
        case 1:
            // The method returns without acting if the context has been reclaimed or the word is
            // null or blank, such as "   ".
            if (contextRef == null || contextRef.get() == null
                    || !(searchWord != null && !"".equals(searchWord.trim()))) {
                return;
            }
            // A reclaimed adapter skips the browser call without any error.
            if (adapterRef != null && adapterRef.get() != null)
                adapterRef.get().goBrowser(contextRef.get(), searchWord);
            break;
        default:
            break;
        }
    }
}
