/*
 * Gson TypeToken giving DataProvider the full OpenAPIResponse<ListData> type for parsing.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.ListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class ListDataType extends TypeToken<OpenAPIResponse<ListData>> {
  }
