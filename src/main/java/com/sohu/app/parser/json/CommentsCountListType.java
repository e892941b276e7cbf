package com.sohu.app.parser.json;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.CommentsCount;

import java.util.ArrayList;

/**
 * Gson type of a list of comment scores.
 */
final class CommentsCountListType extends TypeToken<ArrayList<CommentsCount>> {
}
