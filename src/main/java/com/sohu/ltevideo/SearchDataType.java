package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;

/**
 * 分类频道获取视频的json转换
  */
final class SearchDataType extends TypeToken<OpenAPIResponse<SearchData>> {
}
