package com.sohu.app.parser.xml;

import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sohu.app.entity.SuggestWd;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Parses the XML answers: the search suggestions
 * {@code <suggest><item>word</item>...</suggest>}, one SuggestWd per item.
 */
public class XmlDataFactory {

	/** The suggested words in the text data; an empty list when there are none. */
	public static ArrayList<SuggestWd> getSuggestlist(Object data)
			throws XmlPullParserException, IOException {
		ArrayList<SuggestWd> list = new ArrayList<SuggestWd>();
		if (data == null) {
			return list;
		}
		Gson gson = new Gson();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(data.toString()));
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				String word = parser.nextText();
				if (word != null && word.trim().length() > 0) {
					JsonObject item = new JsonObject();
					item.addProperty("tvName", word.trim());
					list.add(gson.fromJson(item, SuggestWd.class));
				}
			}
			event = parser.next();
		}
		return list;
	}
}
