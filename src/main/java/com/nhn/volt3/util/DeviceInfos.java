/*
 * Static helpers read device, locale and time-zone facts from the Android platform and return them
 * as strings or flags. Only the UTC offset string keeps state: two static fields cache the last
 * formatted text and the raw offset it came from, and a call rebuilds the text only when the
 * default time zone's raw offset has changed. The other methods query TelephonyManager, Locale,
 * Build or Environment directly on every call.
 */
package com.nhn.volt3.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.nhn.volt3.core.impl.Volt3CoreImplConstants;

import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * 電話機器の情報使用CLass<br>
 * Brief 机械情报使用CLass<br>
 * @ingroup util
 */
public class DeviceInfos
{
	/**
	 * Last offset string built by getOffsetStringLocalTimeFromUTC. While it is null, that method
	 * always rebuilds the string.
	 */
	private static String cachedOffsetStringLocalTimeFromUTC = null;
	/**
	 * Long.MIN_VALUE serves as "nothing cached yet", a value no raw offset takes.
	 */
	private static long lastRawOffsetInTimeZone = Long.MIN_VALUE;

    /**
     * Device Countryの取得<br>
     * Brief デバイスCountry获取<br>
     * @param context [in] Context
     * @return String - Device Country
     */
	static public String getSimCountryIso(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = tm.getSimCountryIso();
		// A null or empty SIM country is replaced by the shared unknown-country constant, so
		// callers never get an empty value.
		if( country == null || country.length() <= 0 )
			country = Volt3CoreImplConstants.UnknownSimCountryIso;
		return country;
	}

    /**
     * UTCからのローカル時刻オフセット文字列(例: +9:00)の取得<br>
     * Brief オフセットが前回と同じならキャッシュした文字列を返す<br>
     * @return String - UTCからのオフセット
     */
	static public String getOffsetStringLocalTimeFromUTC()
	{
		// getRawOffset leaves out daylight saving time, so the string shows the zone's standard
		// offset even in summer.
		long timezoneOffset = TimeZone.getDefault().getRawOffset();

		if (cachedOffsetStringLocalTimeFromUTC != null &&
				lastRawOffsetInTimeZone == timezoneOffset) {
			return cachedOffsetStringLocalTimeFromUTC;
		}

		// Stored before formatting, so the next call can compare against it.
		lastRawOffsetInTimeZone = timezoneOffset;

		StringBuilder builder = new StringBuilder();

		// The sign is written first and the value made positive, so the division and modulo below
		// work on a non-negative number.
		if (timezoneOffset < 0){
			builder.append("-");
			timezoneOffset = timezoneOffset * -1;
		}
		else
			builder.append("+");

		// Hours are not zero-padded. If the constants hold an hour's and a minute's milliseconds,
		// a raw offset of -12600000 gives "-3", then 1800000 ms of remainder gives 30 minutes, so
		// the result is "-3:30".
		long hoursDiff = timezoneOffset / Volt3CoreImplConstants.OneHourMilles;
		builder.append(hoursDiff);
		builder.append(":");

		long minutesDiff = (timezoneOffset % Volt3CoreImplConstants.OneHourMilles) / Volt3CoreImplConstants.OneMinuteMilles;

		// Pads minutes to two digits, so a whole-hour offset gives "+9:00" and not "+9:0".
		if (minutesDiff < 10)
			builder.append("0");

		builder.append(minutesDiff);

		cachedOffsetStringLocalTimeFromUTC = builder.toString();

		return cachedOffsetStringLocalTimeFromUTC;
	}

	static public String getLanguage()
	{
		// Returns the language code of the JVM default locale.
		return Locale.getDefault().getLanguage();
	}

    /**
     * Device idの取得<br>
     * Brief デバイスid获取<br>
     * @param context [in] Context
     * @return String - Device id
     */
	static public String getDeviceId(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager.getDeviceId gives for this device.
		return telephonyManager.getDeviceId();
	}

	/**
     * 現在クライアントのOS版のgetter<br>
     * Brief 现在客户端的OS版getter<br>
     * @return String - OS Version
     */
	static public String getSystemOS()
	{
		// Returns the API level as a decimal string, not the release name.
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
     * SDカードのマウント状態<br>
     * Brief SDカードのマウント状態<br>
     * @return bool - マウント済みか否か
     */
	static public boolean checkDeviceSDState()
	{
		// SDカードの状態を確認
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
