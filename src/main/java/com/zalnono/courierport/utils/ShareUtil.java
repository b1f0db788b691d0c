/*
 * Persists user, account and order flags as string entries in one private SharedPreferences file.
 * getInstance lazily builds a single ShareUtil and opens the file with the context passed on that
 * first call; later contexts are ignored. Each setter writes one key and commits it at once, and
 * each getter reads that key with a fixed default, mostly an empty string. clearAll resets only
 * the account fields and leaves every other key as it was.
 */
package com.zalnono.courierport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {

	private static ShareUtil instance;
	/**
	 * share is static and assigned only in getInstance, so every instance method relies on
	 * getInstance having run at least once beforehand.
	 */
	private static SharedPreferences share;


	/**
	 * 获取share实例
	 */
	public static ShareUtil getInstance(Context context) {

		// The null check lets the first caller's context decide the preferences file; afterwards
		// the same instance and file are returned.
		if (instance == null) {
			instance = new ShareUtil();
			share = context.getSharedPreferences("wedding",
					Context.MODE_PRIVATE);
		}

		return instance;
	}


	public void setIsBiaoZhiFinish( String IsBiaoZhiFinish) {
		// commit writes synchronously on the calling thread, and its boolean result is not passed
		// back to callers.
		share.edit().putString("IsBiaoZhiFinish", IsBiaoZhiFinish).commit();
	}
	public String getIsBiaoZhiFinish() {
		return share.getString("IsBiaoZhiFinish", "0");
	}

	public void setLocationPoint( String locationpoint) {
		share.edit().putString("locationpoint", locationpoint).commit();
	}
	public String getLocationPoint() {
		return share.getString("locationpoint", "");
	}

	public void setUserId(String id)
	{
		share.edit().putString("userId", id).commit();
	}
	/**
	 * The key strings are the stored contract. Renaming a key such as "userId" makes values saved
	 * under the old name unreadable through these getters.
	 */
	public String getUserId()
	{
		return share.getString("userId", "");
	}

	/*
		图像地址
	 */
	public void setImage( String image)
	{
		share.edit().putString("image", image).commit();
	}
	public String getImage()
	{
		return share.getString("image", "");
	}

	/*
		用户金额
	 */
	public void setUserMoney( String UserMoney)
	{
		share.edit().putString("UserMoney", UserMoney).commit();
	}
	public String getUserMoney()
	{
		return share.getString("UserMoney", "");
	}

	public void setPhone( String phone)
	{
		share.edit().putString("phone", phone).commit();
	}
	public String getPhone()
	{
		return share.getString("phone", "");
	} 

	/**
	 * The key here is "realname", not the method name, and likewise "nickname" below; existing
	 * stored data depends on these exact strings.
	 */
	public void setUserRealName( String realname)
	{
		share.edit().putString("realname", realname).commit();
	}
	public String getUserRealName()
	{
		return share.getString("realname", "");
	}

	public void setUserNickName( String nickname)
	{
		share.edit().putString("nickname", nickname).commit();
	}
	public String getUserNickName()
	{
		return share.getString("nickname", "");
	}

	public void setUsername( String username)
	{
		share.edit().putString("username", username).commit();
	}
	public String getUsername()
	{
		return share.getString("username", "");
	}

	/**
	 * 绑定类型
	 */
	public void setBindType( String bindType)
	{
		share.edit().putString("bindType", bindType).commit();
	}
	/**
	 * The default "0" matches what clearAll writes, so a user who was cleared and one who never
	 * bound anything read the same value.
	 */
	public String getBindType()
	{
		return share.getString("bindType", "0");
	}

	public void setBindCard( String bindCard)
	{
		share.edit().putString("bindCard", bindCard).commit();
	}
	public String getBindCard()
	{
		return share.getString("bindCard", "");
	}
	public void setBankName( String bankName)
	{
		share.edit().putString("bankName", bankName).commit();
	}
	public String getBankName()
	{
		return share.getString("bankName", "");
	}

	/**
	 * 申请提现状态
	 */
	public void setMoneyFlag( String MoneyFlag)
	{
		share.edit().putString("moneyFlag", MoneyFlag).commit();
	}
	/**
	 * Returns "0" when nothing was stored. clearAll does not touch this key, so it survives a
	 * reset.
	 */
	public String getMoneyFlag()
	{
		return share.getString("moneyFlag", "0");
	}
	/**
	 * 用户认证状态
	 */
	public void setUserIsAuth( String userIsAuth)
	{
		share.edit().putString("UserIsAuth", userIsAuth).commit();
	}
	public String getUserIsAuth()
	{
		return share.getString("UserIsAuth", "");
	}

	/**
	 * 用户认证图片
	 */
	public void setShouChiImage( String ShouChiImage)
	{
		share.edit().putString("ShouChiImage", ShouChiImage).commit();
	}
	public String getShouChiImage()
	{
		return share.getString("ShouChiImage", "");
	}
	public void setZhengMian( String ZhengMian)
	{
		share.edit().putString("ZhengMian", ZhengMian).commit();
	}
	public String getZhengMian()
	{
		return share.getString("ZhengMian", "");
	}
	public void setFanMian( String FanMian)
	{
		share.edit().putString("FanMian", FanMian).commit();
	}
	public String getFanMian()
	{
		return share.getString("FanMian", "");
	}
	public void setImageType( String ImageType)
	{
		share.edit().putString("ImageType", ImageType).commit();
	}
	public String getImageType()
	{
		return share.getString("ImageType", "");
	}

	/**
	 * The four ImageBenDiLoc keys are independent entries; no other method here reads or resets
	 * them.
	 */
	public void setImageBenDiLoc2( String ImageBenDiLoc2)
	{
		share.edit().putString("ImageBenDiLoc2", ImageBenDiLoc2).commit();
	}
	public String getImageBenDiLoc2()
	{
		return share.getString("ImageBenDiLoc2", "");
	}

	public void setImageBenDiLoc3( String ImageBenDiLoc3)
	{
		share.edit().putString("ImageBenDiLoc3", ImageBenDiLoc3).commit();
	}
	public String getImageBenDiLoc3()
	{
		return share.getString("ImageBenDiLoc3", "");
	}

	public void setImageBenDiLoc4( String ImageBenDiLoc4)
	{
		share.edit().putString("ImageBenDiLoc4", ImageBenDiLoc4).commit();
	}
	public String getImageBenDiLoc4()
	{
		return share.getString("ImageBenDiLoc4", "");
	}

	public void setImageBenDiLoc5( String ImageBenDiLoc5)
	{
		share.edit().putString("ImageBenDiLoc5", ImageBenDiLoc5).commit();
	}
	public String getImageBenDiLoc5()
	{
		return share.getString("ImageBenDiLoc5", "");
	}

	public void setXueLi( String XueLi)
	{
		share.edit().putString("XueLi", XueLi).commit();
	}
	public String getXueLi()
	{
		return share.getString("XueLi", "");
	}

	public void setZhiYe( String ZhiYe)
	{
		share.edit().putString("ZhiYe", ZhiYe).commit();
	}
	public String getZhiYe()
	{
		return share.getString("ZhiYe", "");
	}

	/**
	 * jPsuh id
	 */

	public void setJpushId( String JpushId)
	{
		share.edit().putString("JpushId", JpushId).commit();
	}
	public String getJpushId()
	{
		return share.getString("JpushId", "");
	}
	public void setRongYun_Ordersign( String RongYun_Ordersign)
	{
		share.edit().putString("RongYun_Ordersign", RongYun_Ordersign).commit();
	}
	public String getRongYun_Ordersign()
	{
		return share.getString("RongYun_Ordersign", "");
	}

	/**
	 * 下单订单ID
	 */
	public void setXiadanId( String XiadanId)
	{
		share.edit().putString("XiadanId", XiadanId).commit();
	}
	public String getXiadanId()
	{
		return share.getString("XiadanId", "");
	}

	/**
	 * 判断是否可以接单
	 */
	public void setIsAccept( String IsAccept)
	{
		share.edit().putString("IsAccept", IsAccept).commit();
	}
	public String getIsAccept()
	{
		// IsAccept is the only key here whose default is "1", so it reads "1" before any write.
		return share.getString("IsAccept", "1");
	}
	/**
	 * 审核失败的返回
	 */
	public void setBackType( String BackType)
	{
		share.edit().putString("BackType", BackType).commit();
	}
	public String getBackType()
	{
		return share.getString("BackType", "0");
	}


	/**
	 * Writes eight keys, one commit at a time: bindType goes back to "0" and the rest become empty
	 * strings. Other keys, username and bankName included, stay as stored. Example: after
	 * setMoneyFlag("1") and then clearAll, getMoneyFlag still returns "1".
	 */
	public void clearAll() {
		setUserId("");
		setPhone("");
		setImage("");
		setUserMoney("");
		setUserRealName("");
		setUserNickName("");
		setBindType("0");
		setBindCard("");
	}

}
