/*
 * Gson TypeToken that keeps OpenAPIResponse<ChannelTopicList>, type argument included, for parsing
 * replies.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.ChannelTopicList;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class ChannelTopicListType extends TypeToken<OpenAPIResponse<ChannelTopicList>>{
}
