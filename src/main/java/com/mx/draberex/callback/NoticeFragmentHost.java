package com.mx.draberex.callback;

import com.mx.alsanix.bean.NoticeBean;

/**
 * Host that shows a notice or selects one by position.
 */
public interface NoticeFragmentHost extends FragmentHost {

	void showNotice(NoticeBean notice);

	void selectNotice(int position);
}
