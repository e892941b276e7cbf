package com.sohu.app.openapi.entity;

/**
 * Concrete envelopes for the loaders that take a Class rather than a Type: each one is an
 * OpenAPIResponse whose data is the payload named by the nested class.
 */
public class OpenAPIWrap {

	public static class SearchData extends OpenAPIResponse<com.sohu.app.openapi.entity.SearchData> {
	}

	public static class ListData extends OpenAPIResponse<com.sohu.app.openapi.entity.ListData> {
	}

	public static class ChannelTopicList extends OpenAPIResponse<com.sohu.app.openapi.entity.ChannelTopicList> {
	}

	public static class ServerControlSwitch extends OpenAPIResponse<ServerControlSwitchEntity> {
	}

	public static class Comments extends OpenAPIResponse<CommentsCount> {
	}
}
