package com.elriro.dotslinking.lua;

import com.elriro.dotslinking.BuildConfig;

/**
 * Every rating URL ends with the application id, BuildConfig's package; martkettag selects which
 * URL rateGame opens.
 */
public class Game {
	public static String rating_url = "market://details?id=" + BuildConfig.class.getPackage().getName();
	public static String rating_url_samsung = "samsungapps://ProductDetail/" + BuildConfig.class.getPackage().getName();
	public static String rating_url_ymx = "amzn://apps/android?p=" + BuildConfig.class.getPackage().getName();
	
	//1:samsung,2:amazon
	public static int martkettag = 0;
	//网络尝试断开重新加载的次数
	public static final int MaxAdRe = 3;
}
