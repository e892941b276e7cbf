package com.sohu.app.parser.json;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.Comments;

import java.util.ArrayList;

/**
 * Gson type of a comment list.
 */
final class CommentsListType extends TypeToken<ArrayList<Comments>> {
}
