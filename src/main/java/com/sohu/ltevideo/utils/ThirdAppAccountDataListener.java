/*
 * Parses a JSON list of third-party accounts from a DataProvider. It filters or marks the list by
 * the provider the user logged in with, then appends it to ShareDialogHelper's shareAdapter and
 * refreshes the adapter. A null holder or null data, blank JSON, a missing adapter or an empty or
 * null converted list end the call with no change, and a JSONException is swallowed the same way.
 * onNoData does nothing.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.ThirdAppAccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ThirdAppAccountDataListener implements DataProvider.DataListener {
    private ShareDialogHelper page;

    ThirdAppAccountDataListener(ShareDialogHelper page) {
        this.page = page;
    }

    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        if (dataHolder == null || dataHolder.mData == null) {
            return;
        }
        String json = (String) dataHolder.mData;
        try {
            boolean hasData;
            // Whitespace-only JSON counts as no data, just like an empty string.
            if (json == null || "".equals(json.trim())) {
                hasData = false;
            } else {
                hasData = true;
            }
            if (hasData && this.page.shareAdapter != null) {
                String loginProvider = this.page.shareAdapter.getLoginProvider();
                // The static isNeedFilterSohu flag is reset to false before each conversion.
                ThirdAppAccountInfo.isNeedFilterSohu = false;
                List accounts = ThirdAppAccountInfo.CONVERTER.convert(new JSONObject(json));
                if (accounts != null && accounts.size() != 0) {
                    List filtered = new ArrayList();
                    Iterator it;
                    ThirdAppAccountInfo thirdAppAccountInfo;
                    // With no login provider, only accounts whose feed flag equals "1" are kept,
                    // and their bind state is not touched.
                    if (loginProvider == null) {
                        it = accounts.iterator();
                        while (it.hasNext()) {
                            thirdAppAccountInfo = (ThirdAppAccountInfo) it.next();
                            if (String.valueOf(1).equals(thirdAppAccountInfo.getFeedFlag())) {
                                filtered.add(thirdAppAccountInfo);
                            }
                        }
                        accounts = filtered;
                    } else if (!"sohu".equals(loginProvider)) {
                        it = accounts.iterator();
                        while (it.hasNext()) {
                            thirdAppAccountInfo = (ThirdAppAccountInfo) it.next();
                            if (loginProvider.equals(thirdAppAccountInfo.getProvider())) {
                                thirdAppAccountInfo.setBind(true);
                                filtered.add(thirdAppAccountInfo);
                            }
                        }
                        accounts = filtered;
                    } else if ("sohu".equals(loginProvider) && this.page.bindProviders != null) {
                        it = accounts.iterator();
                        while (it.hasNext()) {
                            thirdAppAccountInfo = (ThirdAppAccountInfo) it.next();
                            if (this.page.bindProviders.contains(thirdAppAccountInfo.getProvider())) {
                                thirdAppAccountInfo.setBind(true);
                            } else {
                                thirdAppAccountInfo.setBind(false);
                            }
                        }
                    }
                    if (this.page.shareAdapter != null) {
                        this.page.shareAdapter.add2ThirdAppList(accounts);
                        this.page.shareAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    public final void onNoData(int i) {
    }
}
