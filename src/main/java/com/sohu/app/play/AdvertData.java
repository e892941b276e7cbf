/*
 * Tracks a list of adverts played one after another. setAdverts stores the list and sums their
 * lengths. getFirstCanPlayAdvert and getNextCanPlayAdvert move playIndex to entries that have a
 * resource url, and getRemianTime turns playIndex plus the current position into milliseconds
 * left. Entries without a resource url are skipped, and when such an entry carries a pingback url
 * an empty-advert report is sent through AdvertSendReportHelper. setAdverts clears the finished
 * flag, and a scan sets it again when it finds nothing to play.
 */
package com.sohu.app.play;

import android.content.Context;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有Advert 相关的信息，并提供相关操作；
 */
public class AdvertData
{
    /**
     * Sum of every advert's getTimeLength() times 1000, rebuilt by setAdverts; getRemianTime
     * subtracts elapsed time from it.
     */
    private int toatlDuration;// 所有广告总共的播放时间 , 单位毫秒
    /**
     * Held weakly so this object does not keep the context alive; get() is read again for each
     * report.
     */
    private final WeakReference<Context> contextRf;
    boolean bFristPlay = true; // 是否是刚开始播放广告
    private int playIndex = -1; // 正在播放的广告索引。开始播放视频前为-1，播放第一个广告为0，以此类推。
    private int playVideoPosition = 0; // 广告正在被播放的时间
    private boolean bPlayFinisehd = true; // 广告播放完毕
    private List<Advert> listAdverts; // 所有广告
    /**
     * Created once and returned as is by getPingbackList, so every caller works on the same list.
     */
    private final List<Advert.AdvertPingback> pingbackList = new ArrayList<Advert.AdvertPingback>();
    private boolean bNeedRequestAdvert = true;

    public AdvertData(Context ctx)
    {
        contextRf = new WeakReference<Context>(ctx);
    }

    /**
     * Reports an advert that has no resource url by passing its pingback url to
     * AdvertSendReportHelper together with URLFactory.ADVERT_OAD.
     */
    private void sendEmptyAdvertPingback(String url)
    {
        (new AdvertSendReportHelper(contextRf.get())).sendPingbackToSohu(URLFactory.ADVERT_OAD, url);
    }

    public void clearAllData()
    {
        if (listAdverts != null)
        {
            // Empties in place the list object given to setAdverts, which is the caller's own
            // list; playIndex, the total and the flags keep their values.
            listAdverts.clear();
        }
    }

    public Advert getAdvertByPos(int nIndex)
    {
        Advert adv = null;
        if (listAdverts != null)
        {
            // Only the upper bound is checked: an index at or past the end gives null, while a
            // negative one goes straight to List.get.
            if (nIndex < listAdverts.size())
            {
                adv = listAdverts.get(nIndex);
            }
        }
        return adv;
    }

    public Advert getCurrentPlayAdvert()
    {
        Advert adv = null;
        if (listAdverts != null)
        {
            // Before the first advert is chosen playIndex is -1, so this returns null.
            if (playIndex >= 0 && playIndex < listAdverts.size())
            {
                adv = listAdverts.get(playIndex);
            }
        }
        return adv;
    }

    public int getCurrentPlayPostion()
    {

        return playVideoPosition;
    }

    public Advert getFirstCanPlayAdvert()
    {
        Advert adv = null;
        if (listAdverts == null)
        {
            setIsPlayFinished(true);
            return adv;
        }
        bFristPlay = true;
        for (int i = 0; i < listAdverts.size(); i++)
        {
            Advert advObj = listAdverts.get(i);
            if (advObj != null)
            {
                String strUrl = advObj.getResUrl();
                // A blank url with a pingback url is reported and skipped; a blank url without one
                // fails the next check and is skipped without a report. Example: for [no url but
                // pingback, valid url], one report is sent and playIndex becomes 1 with position
                // 0.
                if (strUrl == null || "".equals(strUrl.trim()))
                {
                    String pinbackUrl = advObj.getPinbackUrl();
                    if (pinbackUrl != null && !"".equals(pinbackUrl.trim()))
                    {
                        sendEmptyAdvertPingback(advObj.getPinbackUrl());
                        continue;
                    }
                }
                if (strUrl != null && !"".equals(strUrl.trim()))
                {
                    adv = advObj;
                    playIndex = i;
                    playVideoPosition = 0;
                    break;
                }
            }
        }
        if (adv == null)
        {
            setIsPlayFinished(true);
        }
        return adv;
    }

    public boolean getIsFirsPlay()
    {
        return bFristPlay;
    }

    /**
     * Moves playIndex forward before the bounds check, and on to the first advert from there that
     * has a resource url. Past the end it keeps growing and playback is marked finished.
     * playVideoPosition resets only while the new index is in range.
     */
    public Advert getNextCanPlayAdvert()
    {
        playIndex += 1;
        Advert adv = null;
        if (listAdverts != null && playIndex < listAdverts.size())
        {
            playVideoPosition = 0;
            for (int i = playIndex; i < listAdverts.size(); ++i)
            {
                // Unlike the scans in getFirstCanPlayAdvert and haveNextCanPlayAdvert, entries
                // without a url are passed over here with no pingback.
                adv = listAdverts.get(i);
                if (adv == null)
                {
                    continue;
                }
                String strUrl = adv.getResUrl();
                if (strUrl != null && !"".equals(strUrl.trim()))
                {
                    playIndex = i;
                    break;
                }
            }
        }
        else
        {
            setIsPlayFinished(true);
        }
        return adv;
    }

    public List<Advert.AdvertPingback> getPingbackList()
    {
        return pingbackList;
    }

    public int getRemianTime(int furrentPosition)
    {
        int remainTime = 0;
        // A position of 0 gives 0 unless the first advert is playing. Adverts before playIndex
        // count in full: with lengths 15 and 10 seconds the total is 25000; at playIndex 1 and
        // position 4000, elapsed is 19000, so 6000 is returned, and anything below 0 is clamped to
        // 0.
        if (furrentPosition != 0 || playIndex == 0)
        {
            int timePosition = 0;
            if (listAdverts != null)
            {
                for (int i = 0; i < playIndex && i < listAdverts.size(); ++i)
                {
                    timePosition += listAdverts.get(i).getTimeLength() * 1000;
                }
            }
            timePosition += furrentPosition;
            remainTime = toatlDuration - timePosition;
            if (remainTime <= 0)
            {
                remainTime = 0;
            }
        }
        return remainTime;
    }

    public boolean haveNextCanPlayAdvert()
    {
        boolean result = false;
        // Looks only after playIndex and never moves it; with playIndex -1 the scan starts at 0.
        if (listAdverts != null && playIndex + 1 < listAdverts.size())
        {
            for (int i = playIndex + 1; i < listAdverts.size(); ++i)
            {
                Advert advObj = listAdverts.get(i);
                if (advObj == null)
                {
                    continue;
                }
                String strUrl = advObj.getResUrl();
                if (strUrl == null || "".equals(strUrl.trim()))
                {
                    String pinbackUrl = advObj.getPinbackUrl();
                    if (pinbackUrl != null && !"".equals(pinbackUrl.trim()))
                    {
                        // The report goes out on every call, so asking twice about the same
                        // url-less entry sends it twice.
                        sendEmptyAdvertPingback(advObj.getPinbackUrl());
                        continue;
                    }
                }
                strUrl = advObj.getResUrl();
                if (strUrl != null && !"".equals(strUrl.trim()))
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isNeedRequestAdvert()
    {
        return bNeedRequestAdvert;
    }

    public boolean isPlayFinished()
    {
        return bPlayFinisehd;
    }

    public void setAdverts(List<Advert> listAdverts)
    {
        // The list is kept by reference, not copied, and playIndex keeps its value;
        // getFirstCanPlayAdvert is what sets it.
        this.listAdverts = listAdverts;
        playVideoPosition = 0;
        bPlayFinisehd = false;
        toatlDuration = 0;
        if (this.listAdverts != null)
        {
            for (Advert adv : this.listAdverts)
            {
                // Lengths are multiplied by 1000 to match the millisecond positions used by
                // getRemianTime.
                toatlDuration += adv.getTimeLength() * 1000;
            }
        }
    }

    public void setCurrentPlayPosition(int nPos)
    {
        playVideoPosition = nPos;
    }

    public void setFirstPlay(boolean isFirstPlay)
    {

        this.bFristPlay = isFirstPlay;
    }

    public void setIsPlayFinished(boolean isPlayFinished)
    {

        bPlayFinisehd = isPlayFinished;
    }

    public void setNeedRequesetAdvert(boolean isNeedRequesetAdvert)
    {
        this.bNeedRequestAdvert = isNeedRequesetAdvert;
    }
}
