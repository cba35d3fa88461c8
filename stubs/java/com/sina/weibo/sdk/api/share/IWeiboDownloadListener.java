// Stand-in for the Weibo SDK listener (IWeiboDownloadListener) told when the user declines to install Weibo.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	void onCancel();
}
