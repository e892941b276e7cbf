package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.CategoryData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/**
 * 
 * 标签，排序规则 数据解析泛型token
 * 
 */
final class CategoryDataTypeToken extends TypeToken< OpenAPIResponse< CategoryData > >
{

}
