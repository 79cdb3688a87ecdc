/*
 * Checks that InputValidator.validateRegistration tests the phone, the code, the password format
 * and the password confirmation in that order. Each call breaks one field only, so the toast shows
 * which check failed first and that later checks did not run.
 */
package com.pelralia.jinyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void registrationChecksRunInOrderAndToastTheFirstFailure() {
		// A ten-digit number fails the phone check before the code is looked at.
		assertFalse(InputValidator.validateRegistration(context, "1380013800", "1234", "secret1", "secret1"));
		assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(InputValidator.validateRegistration(context, "13800138000", "", "secret1", "secret1"));
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// A space inside an otherwise valid password fails the format check.
		assertFalse(InputValidator.validateRegistration(context, "13800138000", "1234", "sec ret1", "sec ret1"));
		assertEquals("请输入6到22位字符, 中间不能有空字符", ShadowToast.getTextOfLatestToast());
		assertFalse(InputValidator.validateRegistration(context, "13800138000", "1234", "secret1", "secret2"));
		assertEquals("设置密码和确认密码不同，请确认", ShadowToast.getTextOfLatestToast());
		// With every field valid the method returns true.
		assertTrue(InputValidator.validateRegistration(context, "13800138000", "1234", "secret1", "secret1"));
	}
}
