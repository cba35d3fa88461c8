// Stand-in for the Weibo SDK handlers (IWeiboHandler); its Response receives a share's result.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {

		void onResponse(BaseResponse response);
	}
}
