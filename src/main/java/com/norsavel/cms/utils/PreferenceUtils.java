package com.norsavel.cms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method reads and writes the single private preferences file "BESConfig".
 */
public class PreferenceUtils {
	/**
	 * Created once from the first context passed in. Later contexts are not used to obtain it.
	 */
	public static SharedPreferences sp;

	public static void getPreference(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences("BESConfig", Context.MODE_PRIVATE);
		}
	}

	/**
	 * 以boolean类型保存数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param value 保存数据的值
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		getPreference(context);
		// commit() writes synchronously on the calling thread. Its success flag is ignored here
		// and in the other setters.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 以boolen类型取数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param defaultValue 未取到数据时的默认值
	 * @return 保存数据的标识对应的值或默认值
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		getPreference(context);
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * 以boolean类型取数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @return 保存数据的标识对应的值或默认值
	 */
	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as true, not false.
		return getBoolean(context, key, true);
	}

	/**
	 * 以String类型保存数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param value 保存数据的值
	 */
	public static void putString(Context context, String key, String value) {
		getPreference(context);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 以String类型取数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param defaultValue 未取到数据时的默认值
	 * @return 保存数据的标识对应的值或默认值
	 */
	public static String getString(Context context, String key, String defaultValue) {
		getPreference(context);
		return sp.getString(key, defaultValue);
	}

	/**
	 * 以String类型取数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @return 保存数据的标识对应的值或默认值
	 */
	public static String getString(Context context, String key) {
		// A missing key reads as an empty string.
		return getString(context, key, "");
	}

	/**
	 * 以int类型保存数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param value 保存数据的值
	 */
	public static void putInt(Context context, String key, int value) {
		getPreference(context);
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 以int类型取数据
	 * 
	 * @param context 上下文对象
	 * @param key 保存数据的标识
	 * @param defaultValue 未取到数据时的默认值
	 * @return 保存数据的标识对应的值或默认值
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		getPreference(context);
		return sp.getInt(key, defaultValue);
	}

	public static void remove(Context context, String key) {
		getPreference(context);
		sp.edit().remove(key).commit();
	}
}
