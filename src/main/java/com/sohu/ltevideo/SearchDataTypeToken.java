package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;

/**
 * Type definition of Gson
 */
final class SearchDataTypeToken extends TypeToken<OpenAPIResponse<SearchData>>
{
}
