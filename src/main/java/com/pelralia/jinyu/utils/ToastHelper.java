/*
 * Shows toasts through one shared Toast. The first call creates it from the application context
 * with that call's duration, and later calls only swap its text and show it again. New messages
 * therefore replace the shown one, and the first duration sticks.
 */
package com.pelralia.jinyu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper extends Toast{
	
	private static Toast currentToast;
	
	protected ToastHelper() {
		super(null);
	}
	
	public static void showShort(Context context, String message){
		if(currentToast == null){
			currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		}else{
			currentToast.setText(message);
		}
		currentToast.show();
	}
	
	public static void showLong(Context context, String message){
		if(currentToast == null){
			currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		}else{
			currentToast.setText(message);
		}
		currentToast.show();
	}
	
}
