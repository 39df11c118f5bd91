package com.linling.mylibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class JsonUtil {

	/**
	 * Numbers inside untyped trees (Object fields, maps, lists) are read as Long when they have no
	 * fraction, so that re-mapping a tree keeps 12 as "12" rather than "12.0".
	 */
	private static final Gson gson = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.create();

	public static Gson getGson() {
		return gson;
	}

	/**
	 * Parses json as c. Null or empty input gives null; malformed input throws
	 * com.google.gson.JsonSyntaxException.
	 */
	public static <T> T getObject(String json, Class<T> c) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return gson.fromJson(json, c);
	}

	/**
	 * Re-maps an already parsed tree (a map, a list or a plain value) into c.
	 */
	public static <T> T getObjectFromObject(Object tree, Class<T> c) {
		if (tree == null) {
			return null;
		}
		return gson.fromJson(gson.toJsonTree(tree), c);
	}

	/**
	 * Wraps the tree as {key: tree} and parses that as c.
	 */
	public static <T> T getObjectFromObject2(Object tree, Class<T> c, String key) {
		JsonObject wrapper = new JsonObject();
		wrapper.add(key, gson.toJsonTree(tree));
		return gson.fromJson(wrapper, c);
	}

	/**
	 * Parses a JSON array into an ArrayList of c objects.
	 */
	public static <T> List<T> jsonToArrayList(String json, Class<T> c) {
		if (json == null || json.isEmpty()) {
			return new ArrayList<T>();
		}
		List<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, c).getType());
		return list == null ? new ArrayList<T>() : list;
	}

	public static String getJsonString(Object o) {
		return gson.toJson(o);
	}
}
