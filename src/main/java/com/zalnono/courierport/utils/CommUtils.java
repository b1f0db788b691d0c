/*
 * Static helpers that check phone numbers and ID-card numbers and show a short toast.
 */
package com.zalnono.courierport.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用校验与提示
 */
public class CommUtils {

	/**
	 * 是否为11位大陆手机号
	 */
	public static boolean isPhone(String phone) {
		// The whole string must match: 1, then a digit from 3 to 9, then nine more digits;
		// 13800000001 passes, while 12800000001 and 1380000000 fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 校验身份证号码, 有效时返回"", 否则返回原因
	 */
	public static String IDCardValidate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		// 15位号码升为18位的前17位: 年份补"19"
		String body = idCard.length() == 18 ? idCard.substring(0, 17)
				: idCard.substring(0, 6) + "19" + idCard.substring(6);
		if (!body.matches("\\d{17}")) {
			return "身份证15位号码都应为数字; 18位号码除最后一位外都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
		// March.
		format.setLenient(false);
		try {
			Date birthday = format.parse(body.substring(6, 14));
			// Only birth dates from 1900-01-01 up to the present pass.
			if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (idCard.length() == 18) {
			int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			String checkCodes = "10X98765432";
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// The weighted sum of the first 17 digits, mod 11, picks the expected last
				// character; a sum mod 11 of 2, for example, expects 'X'. A lowercase x is
				// accepted because of the toUpperCase.
				sum += (body.charAt(i) - '0') * weights[i];
			}
			if (Character.toUpperCase(idCard.charAt(17)) != checkCodes.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
