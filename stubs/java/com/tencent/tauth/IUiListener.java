// Stand-in for the Tencent QQ SDK listener (IUiListener) that receives a share's result.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
