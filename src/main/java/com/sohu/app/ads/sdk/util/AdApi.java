/*
 * Fetches advert XML through FileDownloader and turns it into model objects with an XmlPullParser.
 * requestAdList and requestAd append a query string to the URL, then loadAds or loadNonLinearAd
 * open a stream and hand it to parseAds or parseNonLinearAd. parseAds builds a list of VastAd
 * entries, one per AD element, holding duration, tracking and click URLs, while parseNonLinearAd
 * builds a single AdCommon. Both parsers close the stream they are given and, on a parse or I/O
 * error, print the trace and return what was built so far.
 */
package com.sohu.app.ads.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.OffsetTracker;
import com.sohu.app.ads.sdk.model.Tracker;
import com.sohu.app.ads.sdk.model.VastAd;

/**
 * 广告数据解析类，xml数据解析成实体数据
 */
public final class AdApi {

	/**
	 * Created by the first getInstance call and reused afterwards; the static loading and parsing
	 * methods never read it.
	 */
	private static AdApi instance;

	public static AdApi getInstance() {
		if (instance == null) {
			instance = new AdApi();
		}
		return instance;
	}

	private AdApi() {

	}

	/**
	 * Requests the pre-roll (VAST) adverts at url with the query string query (none when empty).
	 */
	public static ArrayList requestAdList(String url, String query) {
		return loadAds(withQuery(url, query), null);
	}

	/**
	 * Requests the non-linear advert (pause or start picture) at url with the query string query.
	 */
	public static AdCommon requestAd(String url, String query) {
		return loadNonLinearAd(withQuery(url, query), null);
	}

	/**
	 * Joins with & when the URL already has a query part, else with ?; for example url a?b=1 with
	 * query c=2 gives a?b=1&c=2, and url a gives a?c=2.
	 */
	private static String withQuery(String url, String query) {
		if (StringUtils.isEmpty(query)) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/**
	 * Returns null when no stream is obtained or when any exception escapes the download or the
	 * parsing; fileStorePath goes straight to FileDownloader, and requestAdList passes null.
	 */
	public static ArrayList loadAds(String urlPath, String fileStorePath) {
		ArrayList ads = null;
		try {
			InputStream in = FileDownloader.getInstance().getInputStream(urlPath, fileStorePath);
			if (in != null) {
				ads = parseAds(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ads;
	}

	/**
	 * Walks parser events: the list is created at START_DOCUMENT, each AD start tag opens a fresh
	 * VastAd that later child tags fill in, and only the matching AD end tag appends it. Tag names
	 * match case-insensitively, so Ad and AD both count.
	 */
	private static ArrayList parseAds(InputStream inputStream) {
		ArrayList ads = null;
		VastAd ad = null;
		try {
			XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
			pullParser.setInput(inputStream, "UTF-8");
			int eventType = pullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				String nodeName = pullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						ads = new ArrayList();
						break;
					case XmlPullParser.START_TAG:
						if ("AD".equalsIgnoreCase(nodeName)) {
							ad = new VastAd();
						} else if ("AdSystem".equalsIgnoreCase(nodeName)) {
							ad.setAdSystem(pullParser.nextText()); // AdSystem
						} else if ("AdTitle".equalsIgnoreCase(nodeName)) {
							ad.setAdTitle(pullParser.nextText()); // AdName
						} else if ("Impression".equalsIgnoreCase(nodeName)) {
							ad.getImpressions().add(pullParser.nextText().trim());
						} else if ("Duration".equalsIgnoreCase(nodeName)) {
							String duration = pullParser.nextText();
							try {
								// Converts HH:mm:ss to seconds, for example 00:01:30 gives 0*3600
								// + 1*60 + 30 = 90; text that fails to parse sets the duration to
								// 0 instead.
								Date datetime = new SimpleDateFormat("HH:mm:ss").parse(duration);
								ad.setDuration(datetime.getHours() * 3600 + datetime.getMinutes() * 60 + datetime.getSeconds());
							} catch (ParseException e1) {
								ad.setDuration(0);
								e1.printStackTrace();
							}
						} else if ("Tracking".equalsIgnoreCase(nodeName)) {
							String event = null;
							try {
								event = pullParser.getAttributeValue(null, "event");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Tracking elements with no event attribute, or with an event not
							// listed below, are skipped without reading their text.
							if (event != null && !"".equalsIgnoreCase(event)) {
								if ("creativeView".equalsIgnoreCase(event)) {
									ad.setCreativeView(pullParser.nextText());
								} else if ("start".equalsIgnoreCase(event)) {
									ad.setStart(pullParser.nextText());
								} else if ("midpoint".equalsIgnoreCase(event)) {
									ad.setMidpoint(pullParser.nextText());
								} else if ("firstQuartile".equalsIgnoreCase(event)) {
									ad.setFirstQuartile(pullParser.nextText());
								} else if ("thirdQuartile".equalsIgnoreCase(event)) {
									ad.setThirdQuartile(pullParser.nextText());
								} else if ("complete".equalsIgnoreCase(event)) {
									ad.setComplete(pullParser.nextText());
								} else if ("progress".equalsIgnoreCase(event)) {
									OffsetTracker tracker = new OffsetTracker();
									// Attributes are read before nextText because the parser
									// exposes them only while positioned on the start tag. If the
									// offset fails to parse, the whole tracker is dropped; with no
									// offset it is still added, just without setOffset being
									// called.
									String offset = pullParser.getAttributeValue(null, "offset");
									String idString = pullParser.getAttributeValue(null, "id");
									String urlString = pullParser.nextText();

									try {
										if (StringUtils.isNotEmpty(offset)) {
											Date date = new SimpleDateFormat("HH:mm:ss").parse(offset);
											tracker.setOffset(date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds());
										}
										if (StringUtils.isNotEmpty(idString)) {
											tracker.trackingId = idString;
										}
										tracker.trackingUrl = urlString;
										ad.getSdkTrackings().add(tracker);
									} catch (ParseException e1) {
										e1.printStackTrace();
									}

								}
							}
						} else if ("ClickThrough".equalsIgnoreCase(nodeName)) {
							ad.setClickThrough(pullParser.nextText());
						} else if ("ClickTracking".equalsIgnoreCase(nodeName)) {
							// A ClickTracking with an id goes into the list of SDK click trackers;
							// one without an id replaces the single click-tracking URL, so only
							// the last such element is kept.
							String idString = pullParser.getAttributeValue(null, "id");
							if (StringUtils.isNotEmpty(idString)) {
								Tracker tracker = new Tracker();
								tracker.trackingId = idString;
								tracker.trackingUrl = pullParser.nextText();
								ad.getSdkClickTrackings().add(tracker);
							} else {
								ad.setClickTracking(pullParser.nextText());
							}
						} else if ("MediaFile".equalsIgnoreCase(nodeName)) {
							ad.setMediaFile(pullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						// Appending here, and not at the start tag, means an AD element is
						// returned only once its children have been read and it has been closed.
						if ("AD".equalsIgnoreCase(nodeName)) {
							ads.add(ad);
							ad = null;
						}
						break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on caught errors, so callers never close the stream themselves.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ads;
	}

	/**
	 * Unlike loadAds, nothing here catches exceptions thrown while opening the stream, so they
	 * reach the caller; a null stream gives a null result.
	 */
	public static AdCommon loadNonLinearAd(String urlPath, String fileStorePath) {
		AdCommon nonLinearAd = null;
		InputStream in = FileDownloader.getInstance().getInputStream(urlPath, fileStorePath);
		if (in != null) {
			nonLinearAd = parseNonLinearAd(in);
		}
		return nonLinearAd;
	}

	/**
	 * Each AD start tag replaces the current AdCommon, so only the last AD in the document is
	 * returned with the children that follow it, and null when there is none. End tags need no
	 * handling because nothing is collected into a list.
	 */
	private static AdCommon parseNonLinearAd(InputStream inputStream) {
		AdCommon nonLinearAd = null;
		try {
			XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
			pullParser.setInput(inputStream, "UTF-8");
			int eventType = pullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				String nodeName = pullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("AD".equalsIgnoreCase(nodeName)) {
							nonLinearAd = new AdCommon();
							nonLinearAd.setAdId(pullParser.getAttributeValue(null, "id"));
						} else if ("Impression".equalsIgnoreCase(nodeName)) {
							nonLinearAd.getImpressions().add(pullParser.nextText().trim());
						} else if ("NonLinearClickThrough".equalsIgnoreCase(nodeName)) {
							nonLinearAd.setNonLinearClickThrough(pullParser.nextText());
						} else if ("NonLinearClickTracking".equalsIgnoreCase(nodeName)) {
							String idString = pullParser.getAttributeValue(null, "id");
							// Stored as an OffsetTracker, though only its id and URL are set.
							Tracker tracker = new OffsetTracker();
							tracker.trackingId = idString;
							tracker.trackingUrl = pullParser.nextText();	
							nonLinearAd.getNonLinearClickTrackings().add(tracker);
						} else if ("StaticResource".equalsIgnoreCase(nodeName)) {
							nonLinearAd.setStaticResource(pullParser.nextText());
						} else if ("Tracking".equalsIgnoreCase(nodeName)) {
							// Here the event attribute is ignored and every Tracking element is
							// added; an exception on one element skips only that element.
							try{
								OffsetTracker tracker = new OffsetTracker();
								tracker.trackingId = pullParser.getAttributeValue(null, "id");
								tracker.trackingUrl = pullParser.nextText();
								nonLinearAd.getTrackings().add(tracker);
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nonLinearAd;
	}

}
