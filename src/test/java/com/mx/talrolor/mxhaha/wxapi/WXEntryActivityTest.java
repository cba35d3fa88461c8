/*
 * Starts the WeChat entry activity with each result code in its intent, then checks the toast it
 * shows and that it finishes during onCreate. The codes are success, user cancel, denied
 * authorization, and -1 as an example of any other code, which gets the generic error text.
 */
package com.mx.talrolor.mxhaha.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {
	@Test
	public void wechatResultIsToastedAndTheEntryCloses() {
		assertEquals("分享成功", toastFor(BaseResp.ErrCode.ERR_OK));
		assertEquals("分享已取消", toastFor(BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals("微信授权被拒绝", toastFor(BaseResp.ErrCode.ERR_AUTH_DENIED));
		assertEquals("分享出错了", toastFor(-1));
	}

	private static String toastFor(int errCode) {
		Intent intent = new Intent().putExtra(IWXAPI.EXTRA_ERR_CODE, errCode);
		// Only create runs, so finishing must happen inside onCreate; the latest toast is the one
		// from this launch.
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).create();
		assertTrue(controller.get().isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}
}
