/*
 * Host for topic lists grouped by an int status, notice items, and discovery lists chosen by list
 * type and period.
 */
package com.mx.draberex.callback;

import com.mx.talrolor.ListType;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.discovery.WebGoodPeriod;

import java.util.ArrayList;

public interface TopicHost extends FragmentHost {


	void showTopics(int status, ArrayList<TopicBean> list);

	void showNoticeItem(NoticeBean bean);

	void showDiscovery(ListType type, WebGoodPeriod period);
}
