package cn.com.welnetro.driver.business;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON <-> model mapping by Java field name (Gson).
 */
public class JSONUtil {

	/**
	 * Untyped values (e.g. Datas.items) keep the number text as sent, so a later re-mapping to a
	 * String field gives "41" rather than "41.0".
	 */
	private static final Gson GSON = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
			.create();

	/**
	 * Maps json to a clazz instance. json may be JSON text, an org.json JSONObject/JSONArray, a
	 * Gson JsonElement or an already-parsed object (e.g. a map from a list of items). Returns null
	 * for null or unparsable input.
	 */
	public static <T> T parseToJavaBean(Object json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			if (json instanceof String) {
				return GSON.fromJson((String) json, clazz);
			}
			if (json instanceof JSONObject || json instanceof JSONArray) {
				return GSON.fromJson(json.toString(), clazz);
			}
			if (json instanceof JsonElement) {
				return GSON.fromJson((JsonElement) json, clazz);
			}
			return GSON.fromJson(GSON.toJsonTree(json), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Serialises object as JSON text, using clazz as its declared type.
	 */
	public static String parseToJSONString(Object object, Class<?> clazz) {
		return GSON.toJson(object, clazz);
	}

	/**
	 * Re-maps every element of an untyped list (maps from a generic parse) to clazz. Returns null
	 * for a null list.
	 */
	public static <T> List<T> listToList(List<?> list, Class<T> clazz) {
		if (list == null) {
			return null;
		}
		List<T> result = new ArrayList<T>();
		for (Object item : list) {
			result.add(parseToJavaBean(item, clazz));
		}
		return result;
	}

	/**
	 * Parses a JSON array text into a list of clazz. Null or empty text gives an empty list.
	 */
	public static <T> List<T> jsonToList(String json, Class<T> clazz) {
		List<T> list = null;
		if (json != null && json.trim().length() > 0) {
			list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
		}
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * Serialises a list of clazz as a JSON array text.
	 */
	public static <T> String listToJSONString(List<T> list, Class<T> clazz) {
		return GSON.toJson(list, TypeToken.getParameterized(List.class, clazz).getType());
	}
}
