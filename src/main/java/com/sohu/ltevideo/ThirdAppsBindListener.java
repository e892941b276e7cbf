/*
 * Fills the share activity's grid of share targets from the bound third-party account list
 * returned by the server. The JSON is converted to ThirdAppAccountInfo items, each marked bound or
 * not against mBindResultList, narrowed to the activity's provider when the activity's user check
 * returns false, and wrapped in an adapter whose send map is passed to markSelected. Every failure
 * path falls back to showSinaShareForNoBindInfo: no data, blank JSON, a parse error, a null list
 * or an empty adapter.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.ltevideo.adapter.ThirdAppsShareAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Biz: Listener of binding third apps on ShareActivity.
 */
final class ThirdAppsBindListener implements DataListener
{
    private ShareActivity activity;

    ThirdAppsBindListener(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataReady(DataHolder data)
    {
        if (data != null && data.mData != null)
        {
            String json = (String) data.mData;
            boolean isValid = json != null && !"".equals(json.trim());

            if (isValid)
            {
                try
                {
                    // This static flag is set to false before conversion and is not restored
                    // afterwards, so it stays false for every later user of ThirdAppAccountInfo.
                    ThirdAppAccountInfo.isNeedFilterSohu = false;
                    List<ThirdAppAccountInfo> lstThirdAppsInfo = ThirdAppAccountInfo.CONVERTER
                            .convert(new JSONObject(json));

                    if (lstThirdAppsInfo == null)
                    {
                        activity.showSinaShareForNoBindInfo();
                    }
                    else
                    {

                        // When mBindResultList is null, the bind state of each item is left
                        // exactly as the converter produced it.
                        if (activity.mBindResultList != null)
                        {
                            for (ThirdAppAccountInfo thirdAppInfo : lstThirdAppsInfo)
                            {
                                if (activity.mBindResultList.contains(thirdAppInfo.getProvider()))
                                {
                                    thirdAppInfo.setBind(true);
                                }
                                else
                                {
                                    thirdAppInfo.setBind(false);
                                }
                            }
                        }

                        // 显示分享
                        activity.findViewById(R.id.textview_alsoshare).setVisibility(View.VISIBLE);

                        // If several entries match, the last one's site id wins; if none match,
                        // siteId keeps its initial value.
                        String siteId = "";
                        for (ThirdAppAccountInfo thirdAppInfo : lstThirdAppsInfo)
                        {
                            if ("sohu".equals(thirdAppInfo.getProvider()))
                            {
                                siteId = thirdAppInfo.getSiteId();
                            }
                        }

                        List<ThirdAppAccountInfo> lstThirdAppsInfoTemp = new ArrayList<ThirdAppAccountInfo>();
                        // When the user check fails, only entries whose provider equals
                        // activity.provider survive and are forced bound; a null or blank provider
                        // leaves the list empty, which triggers the fallback below.
                        if (!activity.isSohuUser())
                        {
                            boolean isParamVaild = activity.provider != null && !"".equals(activity.provider.trim());
                            if (isParamVaild)
                            {
                                for (ThirdAppAccountInfo thirdAppInfo : lstThirdAppsInfo)
                                {
                                    if (activity.provider.equals(thirdAppInfo.getProvider()))
                                    {
                                        thirdAppInfo.setBind(true);
                                        lstThirdAppsInfoTemp.add(thirdAppInfo);
                                    }
                                }
                            }
                            lstThirdAppsInfo = lstThirdAppsInfoTemp;
                        }

                        ThirdAppsShareAdapter adapterTemp = new ThirdAppsShareAdapter(activity, lstThirdAppsInfo, true, "ShareActivity");
                        // The send map is read from the adapter before setDefaultSiteId and
                        // setAdapter run, and the activity marks its selection from it.
                        Map<String, Boolean> mapSelected = adapterTemp.getSendMap();
                        activity.markSelected(mapSelected);
                        adapterTemp.setDefaultSiteId(siteId);
                        activity.gridViewShareTarget.setAdapter(adapterTemp);
                        // The adapter is installed even when it is empty, and the fallback is then
                        // shown in addition to it.
                        if (adapterTemp.getCount() == 0)
                        {
                            activity.showSinaShareForNoBindInfo();
                        }
                    }
                }
                catch (JSONException e)
                {
                    // Malformed JSON ends here, before any adapter is built.
                    activity.showSinaShareForNoBindInfo();
                }
            }
            else
            {
                activity.showSinaShareForNoBindInfo();
            }
        }
        else
        {
            activity.showSinaShareForNoBindInfo();
        }
    }

    @Override
    public void onNoData(int statusCode)
    {
        activity.showSinaShareForNoBindInfo();
    }
}
