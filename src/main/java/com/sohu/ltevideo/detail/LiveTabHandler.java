/*
 * Runs the live tab's UI steps on the handler's thread: message 0 shows the error view, 1 hides it
 * and scrolls the date strip, 2 reloads the schedule with a null date, 99 shows the loaded detail,
 * and others are ignored.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LiveTabHandler extends Handler {
    private LiveTab panel;
    
    LiveTabHandler(LiveTab panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                panel.errorView.setVisibility(View.VISIBLE);
                break;
            case 1:
                panel.errorView.setVisibility(View.GONE);
                if (panel.loading && panel.todayIndex != 6) {
                    // scroll the date strip so the tab at todayIndex is visible
                    int tabWidth = 0;
                    int index = 0;
                    while (index < panel.todayIndex) {
                        View view = panel.dayViews[index];
                        tabWidth += view.getWidth();
                        index++;
                    }
                    panel.dateScroll.scrollTo(tabWidth, panel.dateScroll.getScrollY());
                }
                break;
            case 2:
                LiveTab.loadLiveDetail(panel, null);
                break;
            case 99:
                LiveTab.showLiveDetail(panel);
                break;
            default:
                break;
        }
    }
}
