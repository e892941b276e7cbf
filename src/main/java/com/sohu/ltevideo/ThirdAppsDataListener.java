/*
 * Builds the upload page's grid of share targets from a JSON string delivered as DataHolder.mData.
 * The string is parsed into ThirdAppAccountInfo items, and each item's bind flag is set from the
 * activity's mBindResultList. When the activity's user-type check fails, the list is cut to
 * accounts matching activity.provider. The result feeds a new ThirdAppsShareAdapter, whose send
 * map sets the third-party button state. No data, blank text, bad JSON, a null parse result or an
 * empty adapter all end in showNoDataMessage.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.ltevideo.adapter.ThirdAppsShareAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 已经绑定账号的 dataListener */
final class ThirdAppsDataListener implements DataListener
{
    /** 上传内容页面 的引用 */
    private NewUploadInfoActivity activity;
    
    ThirdAppsDataListener(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    /** 成功取得可以使用的 站点 信息， 此时要做的工作是显示网格 */
    @Override
    @SuppressWarnings("unchecked")
    public final void onDataReady(DataHolder newData)
    {
        if (newData != null && newData.mData != null)
        {
            String source = (String) newData.mData;
            boolean isNullOrBlank = source == null || "".equals(source.trim());
            if (!isNullOrBlank)
            {
                List<ThirdAppAccountInfo> accountInfos = null;
                try
                {
                    // The shared static filter flag on ThirdAppAccountInfo is set to false before
                    // convert runs, and it stays false for any later conversion too.
                    ThirdAppAccountInfo.isNeedFilterSohu = false;
                    accountInfos = ThirdAppAccountInfo.CONVERTER.convert(new JSONObject(source));
                    if (accountInfos == null)
                    {
                        activity.showNoDataMessage();
                        return;
                    }

                    // 先做一次标志位的变换
                    if (activity.mBindResultList != null)
                    {
                        // Providers listed in mBindResultList become bound and all others unbound.
                        // With a null list, the flags keep whatever the converter set.
                        for (ThirdAppAccountInfo accountInfo : accountInfos)
                            if (activity.mBindResultList.contains(accountInfo.getProvider()))
                                accountInfo.setBind(true);
                            else
                                accountInfo.setBind(false);
                    }

                    // 取得可用站点sohu的ID
                    String sohuSiteId = "";
                    // The last account whose provider equals the fixed literal wins. With no such
                    // account, the empty initial value is kept as the default site id.
                    for (ThirdAppAccountInfo accountInfo : accountInfos)
                    {
                        sohuSiteId = "sohu".equals(accountInfo.getProvider()) ? accountInfo.getSiteId() : sohuSiteId;
                    }

                    // 重新组装第三方分享
                    if (!(activity.isSohuUser()))
                    {
                        List<ThirdAppAccountInfo> list = new ArrayList<ThirdAppAccountInfo>();
                        // A blank provider leaves the list empty, so the adapter is built from no
                        // items. Accounts that do match are forced to bound whatever the earlier
                        // flags said.
                        boolean isProviderEmpty = activity.provider == null || "".equals(activity.provider.trim());
                        if (!isProviderEmpty)
                        {
                            for (ThirdAppAccountInfo accountInfo : accountInfos)
                            {
                                if (activity.provider.equals(accountInfo.getProvider()))
                                {
                                    accountInfo.setBind(true);
                                    list.add(accountInfo);
                                }
                            }
                        }
                        accountInfos = list;
                    }

                    // 组装完毕
                    ThirdAppsShareAdapter adapter = new ThirdAppsShareAdapter(activity, accountInfos, true, "NewUploadInfoActivity");
                    Map<String, Boolean> sendMap = adapter.getSendMap();
                    // The send map is read from the adapter as constructed, before the default
                    // site id is applied.
                    activity.changeThirdBtn_state(sendMap);
                    adapter.setDefaultSiteId(sohuSiteId);
                    activity.thirdAppGridView.setAdapter(adapter);
                    if (adapter.getCount() == 0)
                        activity.showNoDataMessage();
                }
                catch (JSONException e)
                {
                    activity.showNoDataMessage();
                }
            }
            else
            {
                activity.showNoDataMessage();
            }
        }
        else
        {
            activity.showNoDataMessage();
        }
    }

    /** 无法得到可用的站点数据 */
    @Override
    public final void onNoData(int error)
    {
        activity.showNoDataMessage();
    }
}
