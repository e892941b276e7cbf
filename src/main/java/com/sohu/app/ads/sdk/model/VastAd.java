/*
 * Holds the parsed fields of one ad. Most text setters trim their input and ignore values that
 * StringUtils.isNotEmpty rejects, so a field keeps its earlier value, starting at "". The duration
 * setter clamps non-positive values to 0. The list getters return the stored lists themselves, so
 * callers fill or change the ad's trackings through them.
 */
package com.sohu.app.ads.sdk.model;

import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;

public final class VastAd
{
    /**
     * Unlike the other text fields, this one starts as null because it has no "" default.
     */
    private String adId;
    private String adSystem = "";
    private String adTitle = "";
    private String description = "";
    /**
     * Raw lists whose element types are not fixed here; toString prints them with ArrayList's own
     * formatting.
     */
    private ArrayList impressions = new ArrayList();
    private int duration = 0;
    private String clickThrough = "";
    private String mediaFile = "";
    private String creativeView = "";
    private String start = "";
    private String midpoint = "";
    private String firstQuartile = "";
    private String thirdQuartile = "";
    private String complete = "";
    private String clickTracking = "";
    /**
     * Starts at -1.
     */
    private int priority = -1;
    private ArrayList sdkTrackings = new ArrayList();
    private ArrayList sdkClickTrackings = new ArrayList();

    public final ArrayList getSdkTrackings()
    {
        // Returns the live list, not a copy, so additions made by the caller stay with this ad.
        return this.sdkTrackings;
    }

	/**
	 * @param duration 视频时长
	 */
	public final void setDuration(int duration) {
		// For example, 30 is stored as 30, while -5 and 0 both become 0, so the value is never
		// negative.
		if (duration > 0) {
			this.duration = duration;
		} else {
			this.duration = 0;
		}
	}
    
    public final void setAdSystem(String adSystem)
    {
        // No emptiness check here, so a null argument throws from trim; a non-null value is always
        // replaced, even with "".
        this.adSystem = adSystem.trim();
    }
    
    public final void setImpressions(ArrayList impressions)
    {
        // Replaces the list reference outright, so later changes to the caller's list show up in
        // this ad.
        this.impressions = impressions;
    }

    public final ArrayList getSdkClickTrackings()
    {
        return this.sdkClickTrackings;
    }
    
    public final void setAdTitle(String adTitle)
    {
    	//非空验证：长度验证
    	if(StringUtils.isNotEmpty(adTitle)){
    		// A rejected title leaves the previous value in place, so calling this again with an
    		// empty value cannot clear it.
    		this.adTitle = adTitle.trim();
    	}
    }
    
    public final ArrayList getImpressions()
    {
        return this.impressions;
    }
    
    public final void setClickThrough(String clickThrough)
    {
    	//非空验证：长度验证
    	if(StringUtils.isNotEmpty(clickThrough)){
    		// The value is trimmed before it is stored, so surrounding spaces never reach
    		// getClickThrough.
    		this.clickThrough = clickThrough.trim();
    	}
        
    }
    
    public final int getDuration()
    {
        return this.duration;
    }
    
    public final void setMediaFile(String mediaFile)
    {
    	if(StringUtils.isNotEmpty(mediaFile)){
    		// Setting "  a.mp4 " stores "a.mp4"; setting "" afterwards keeps "a.mp4".
    		this.mediaFile = mediaFile.trim();
    	}
    }
    
    public final String getClickThrough()
    {
        return this.clickThrough;
    }
    
    public final void setCreativeView(String creativeView)
    {
    	if(StringUtils.isNotEmpty(creativeView)){
    		// Like the other quartile-style setters below, an empty input is ignored rather than
    		// overwriting.
    		this.creativeView = creativeView.trim();
    	}
    }
    
    public final String getMediaFile()
    {
        return this.mediaFile;
    }
    
    public final void setStart(String start)
    {
    	if(StringUtils.isNotEmpty(start)){
    		this.start = start.trim();
    	}
    }
    
    public final String getCreativeView()
    {
        return this.creativeView;
    }

    public final void setAdId(String adId)
    {
        // Stored as given, with no trim or emptiness check.
        this.adId = adId;
    }
    
    public final String getStart()
    {
        return this.start;
    }
    
    public final void setMidpoint(String midpoint)
    {
    	if(StringUtils.isNotEmpty(midpoint)){
    		this.midpoint = midpoint.trim();
    	}
    }
    
    public final String getMidpoint()
    {
        return this.midpoint;
    }
    
    public final void setFirstQuartile(String firstQuartile)
    {
    	if(StringUtils.isNotEmpty(firstQuartile)){
    		this.firstQuartile = firstQuartile.trim();
    	}
    }
    
    public final String getFirstQuartile()
    {
        return this.firstQuartile;
    }
    
    public final void setThirdQuartile(String thirdQuartile)
    {
    	if(StringUtils.isNotEmpty(thirdQuartile)){
    		this.thirdQuartile = thirdQuartile.trim();
    	}
    }
    
    public final String getThirdQuartile()
    {
        return this.thirdQuartile;
    }
    
    public final void setComplete(String complete)
    {
    	if(StringUtils.isNotEmpty(complete)){
    		this.complete = complete.trim();
    	}
    }
    
    public final String getComplete()
    {
        return this.complete;
    }
    
    public final void setClickTracking(String clickTracking)
    {
        // Stored as given without trimming, and it can overwrite a value with empty or null,
        // unlike the checked setters.
        this.clickTracking = clickTracking;
    }
    
    public final String getClickTracking()
    {
        return this.clickTracking;
    }
    
    @Override
    public final String toString()
    {
        // Builds JSON-like text by plain concatenation; field values are inserted without
        // escaping, and lists are embedded via their toString inside quotes.
        return "{\"AdSystem\":\"" + this.adSystem + "\", \"AdTitle\":\"" + this.adTitle + "\", \"Description\":\"" + this.description + "\", \"Impression\":\"" + this.impressions + "\", \"Duration\":\"" + this.duration + "\", \"ClickThrough\":\"" + this.clickThrough + "\", \"MediaFile\":\"" + this.mediaFile + "\", \"creativeView\":\"" + this.creativeView + "\", \"start\":\"" + this.start + "\", \"midpoint\":\"" + this.midpoint + "\", \"firstQuartile\":\"" + this.firstQuartile + "\", \"thirdQuartile\":\"" + this.thirdQuartile + "\", \"complete\":\"" + this.complete + "\", \"ClickTracking\":\"" + this.clickTracking + "\", \"sdkTracking\":\"" + this.sdkTrackings +"\", \"sdkClickTracking\":\"" +this.sdkClickTrackings+ "\"}";
    }
}
