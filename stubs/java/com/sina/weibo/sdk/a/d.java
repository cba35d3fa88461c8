// Stand-in for the Weibo SDK authorization listener (d): a(Bundle) on success, a(c) on failure.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {

	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c error);
}
