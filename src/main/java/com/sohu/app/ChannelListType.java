package com.sohu.app;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.openapi.entity.OpenAPIResponse;

import java.util.ArrayList;

/**
 * Gson type of the channel list answer (parser 24): an OpenAPIResponse whose data is the list.
 */
final class ChannelListType extends TypeToken<OpenAPIResponse<ArrayList<Channel>>> {
}
