/*
 * Validates form input for login, registration, password reset and password change. Each method
 * checks its fields in a fixed order and shows a toast through ToastHelper for the first failing
 * check only. It returns true only when every check passes. Passwords must be 6 to 22 characters
 * with no space.
 */
package com.pelralia.jinyu.utils;

import android.content.Context;
import android.text.TextUtils;

public class InputValidator {
	
	/**
	 * TextUtils.isEmpty comes first in each condition, so length() and contains() never see null.
	 * contains(" ") rejects only the space character, e.g. "abc 123" fails.
	 */
	public static boolean validateLogin(Context context, String phone, String password){
		boolean validate = false;
		// Login only needs a non-empty phone, whereas registration also demands exactly 11
		// characters.
		if(TextUtils.isEmpty(phone)){
			ToastHelper.showShort(context, "请输入有效手机号");
		}else if(TextUtils.isEmpty(password) || password.length() > 22 
				|| password.length() < 6
				|| password.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else{
			validate = true;
		}
		return validate;
	}
	
	
	public static boolean validateRegistration(Context context, String phone, String authCode, String password, 
			String confirm){
		boolean validate = false;
		if(TextUtils.isEmpty(phone) || phone.length() != 11){
			ToastHelper.showShort(context, "请输入有效手机号");
		}else if(TextUtils.isEmpty(authCode)){
			ToastHelper.showShort(context, "验证码不能为空");
		}else if(TextUtils.isEmpty(password) || password.length() > 22 
				|| password.length() < 6
				|| password.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else if(TextUtils.isEmpty(confirm) || confirm.length() > 22 
				|| confirm.length() < 6
				|| confirm.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else if(!confirm.equals(password)){
			ToastHelper.showShort(context, "设置密码和确认密码不同，请确认");
		}else{
			validate = true;
		}
		return validate;
	}
	
	public static boolean validateNewPassword(Context context, String newPasssword, 
			String confirm){
		boolean validate = false;
		if(TextUtils.isEmpty(newPasssword) || newPasssword.length() < 6 
				|| newPasssword.length() > 22 
				|| newPasssword.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else if(TextUtils.isEmpty(confirm) || confirm.length() < 6 
				|| confirm.length() > 22 
				|| confirm.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else if(!confirm.equals(newPasssword)){
			ToastHelper.showShort(context, "设置密码和确认密码不同，请确认");
		}else{
			validate = true;
		}
		return validate;
	}
	
	public static boolean validatePasswordChange(Context context, String oldPassword, String newPassword, 
				String confirm){
		boolean validate = false;
		if(TextUtils.isEmpty(oldPassword) || oldPassword.length() > 22 
				|| oldPassword.length() < 6
				|| oldPassword.contains(" ")){
			ToastHelper.showShort(context, "请输入6到22位字符, 中间不能有空字符");
		}else if(TextUtils.isEmpty(newPassword) || newPassword.length() > 22 
				|| newPassword.length() < 6
				|| newPassword.contains(" ")){
			ToastHelper.showShort(context, "请输入6-22位密码");
		}else if(TextUtils.isEmpty(confirm) || confirm.length() > 22 
				|| confirm.length() < 6
				|| confirm.contains(" ")){
			ToastHelper.showShort(context, "请输入6-22位密码");
		}else if(!UserPrefs.getPassword().equals(oldPassword)){
			ToastHelper.showShort(context, "原密码填写错误");
		}else if(!newPassword.equals(confirm)){
			ToastHelper.showShort(context, "新密码和确认密码不同");
		}else{
			validate = true;
		}
		return validate;
	}

}
