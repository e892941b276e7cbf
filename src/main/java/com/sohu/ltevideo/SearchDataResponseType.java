package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;

/** 用于解析搜索结果 */
final class SearchDataResponseType extends TypeToken<OpenAPIResponse<SearchData>> {
}
