package com.sohu.app.openapi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of the home page. The focus (gallery) column is the one of type
 * Column.TYPE_FOCUS; getTopicList gives every column, the focus one included.
 */
public class ChannelTopicList {
	private List<Column> columns;

	public ChannelTopic getFocusTopic() {
		if (columns != null) {
			for (Column column : columns) {
				if (column != null && column.getColumnType() == Column.TYPE_FOCUS) {
					return new ChannelTopic(column);
				}
			}
		}
		return null;
	}

	public List<ChannelTopic> getTopicList() {
		List<ChannelTopic> topics = new ArrayList<ChannelTopic>();
		if (columns != null) {
			for (Column column : columns) {
				if (column != null) {
					topics.add(new ChannelTopic(column));
				}
			}
		}
		return topics;
	}
}
