package com.sohu.app.parser.json;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.LiveDetail;

import java.util.ArrayList;

/**
 * Gson type of a live programme list.
 */
final class LiveDetailListType extends TypeToken<ArrayList<LiveDetail>> {
}
