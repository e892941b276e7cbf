package com.sohu.app.ads.sdk.model;

import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;

/**
 * Holds one VAST ad. Text fields start as "" and not null, except adId. Most setters ignore empty
 * input and keep the current value.
 */
public final class VastAd
{
    private String adId;
    private String adSystem = "";
    private String adTitle = "";
    private String description = "";
    /**
     * Raw ArrayList. The element type is set by whoever fills the list.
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
    private int priority = -1;
    private ArrayList sdkTrackings = new ArrayList();
    private ArrayList sdkClickTrackings = new ArrayList();

    /**
     * Returns the live list, so callers add trackers to it directly.
     */
    public final ArrayList getSdkTrackings()
    {
        return this.sdkTrackings;
    }

	/**
	 * @param duration 视频时长
	 */
	public final void setDuration(int duration) {
		// Zero and negative values are stored as 0. For example, -5 and 0 both give 0, and 30
		// stays 30.
		if (duration > 0) {
			this.duration = duration;
		} else {
			this.duration = 0;
		}
	}
    
    public final void setAdSystem(String paramString)
    {
        // Unlike the other setters, this one trims with no empty check, so null throws
        // NullPointerException.
        this.adSystem = paramString.trim();
    }
    
    public final void setImpressions(ArrayList paramLinkedList)
    {
        // Keeps the caller's list reference instead of a copy.
        this.impressions = paramLinkedList;
    }

    public final ArrayList getSdkClickTrackings()
    {
        return this.sdkClickTrackings;
    }
    
    public final void setAdTitle(String paramString)
    {
    	//非空验证：长度验证
    	if(StringUtils.isNotEmpty(paramString)){
    		this.adTitle = paramString.trim();
    	}
    }
    
    public final ArrayList getImpressions()
    {
        return this.impressions;
    }
    
    public final void setClickThrough(String paramString)
    {
    	//非空验证：长度验证
    	if(StringUtils.isNotEmpty(paramString)){
    		this.clickThrough = paramString.trim();
    	}
        
    }
    
    public final int getDuration()
    {
        return this.duration;
    }
    
    public final void setMediaFile(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.mediaFile = paramString.trim();
    	}
    }
    
    public final String getClickThrough()
    {
        return this.clickThrough;
    }
    
    public final void setCreativeView(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.creativeView = paramString.trim();
    	}
    }
    
    public final String getMediaFile()
    {
        return this.mediaFile;
    }
    
    public final void setStart(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.start = paramString.trim();
    	}
    }
    
    public final String getCreativeView()
    {
        return this.creativeView;
    }

    public final void setAdId(String paramString)
    {
        // Stored as given: no trim, and null is accepted.
        this.adId = paramString;
    }
    
    public final String getStart()
    {
        return this.start;
    }
    
    public final void setMidpoint(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.midpoint = paramString.trim();
    	}
    }
    
    public final String getMidpoint()
    {
        return this.midpoint;
    }
    
    public final void setFirstQuartile(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.firstQuartile = paramString.trim();
    	}
    }
    
    public final String getFirstQuartile()
    {
        return this.firstQuartile;
    }
    
    public final void setThirdQuartile(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.thirdQuartile = paramString.trim();
    	}
    }
    
    public final String getThirdQuartile()
    {
        return this.thirdQuartile;
    }
    
    public final void setComplete(String paramString)
    {
    	if(StringUtils.isNotEmpty(paramString)){
    		this.complete = paramString.trim();
    	}
    }
    
    public final String getComplete()
    {
        return this.complete;
    }
    
    public final void setClickTracking(String paramString)
    {
        // Stored as given with no trim or empty check, unlike the other tracking URLs.
        this.clickTracking = paramString;
    }
    
    public final String getClickTracking()
    {
        return this.clickTracking;
    }
    
    @Override
    public final String toString()
    {
        // Builds JSON-like text by plain concatenation. Values are not escaped, and lists print
        // through ArrayList.toString().
        return "{\"AdSystem\":\"" + this.adSystem + "\", \"AdTitle\":\"" + this.adTitle + "\", \"Description\":\"" + this.description + "\", \"Impression\":\"" + this.impressions + "\", \"Duration\":\"" + this.duration + "\", \"ClickThrough\":\"" + this.clickThrough + "\", \"MediaFile\":\"" + this.mediaFile + "\", \"creativeView\":\"" + this.creativeView + "\", \"start\":\"" + this.start + "\", \"midpoint\":\"" + this.midpoint + "\", \"firstQuartile\":\"" + this.firstQuartile + "\", \"thirdQuartile\":\"" + this.thirdQuartile + "\", \"complete\":\"" + this.complete + "\", \"ClickTracking\":\"" + this.clickTracking + "\", \"sdkTracking\":\"" + this.sdkTrackings +"\", \"sdkClickTracking\":\"" +this.sdkClickTrackings+ "\"}";
    }
}
