package com.mx.draberex.callback;

import com.mx.alsanix.bean.NoticeBean;

/**
 * Host that shows a notice or opens a joke by id.
 */
public interface NoticeFragmentHost extends FragmentHost {

	void showNotice(NoticeBean notice);

	void openJoke(int jokeId);
}
