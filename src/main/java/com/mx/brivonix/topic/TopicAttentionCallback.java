/*
 * Links a topic detail page opened from one of TopicFragment's four topic slots back to that
 * fragment. When the follow state changes, it prepends the topic to topicAdapter if att is 1 and
 * removes it otherwise. It then redraws the matching slot's icon. Joke loading and deletion need
 * no action here.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.util.Log;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

final class TopicAttentionCallback implements TopicController {
	final TopicFragment fragment;
	final TopicBean bean;
	/**
	 * Values 1 to 4 select topicImage1 to topicImage4. Zero, negative values or values above 4
	 * skip the icon update but still update the adapter.
	 */
	final int position;

	TopicAttentionCallback(TopicFragment fragment, TopicBean bean,
			int position) {
		this.fragment = fragment;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public final void onJokesLoaded() {
	}

	@Override
	public final TopicBean getTopic() {
		return this.bean;
	}

	@Override
	public final void onFollowChanged() {
		// Only att 1 counts as followed. Any other value removes the topic from the adapter.
		if (this.bean.getAtt() == 1) {
			Log.i("test_detail", "已关注");
			this.fragment.topicAdapter.prependTopic(this.bean);
		} else {
			Log.i("test_detail", "未关注");
			this.fragment.topicAdapter.removeTopic(this.bean);
		}
		if (this.position > 0) {
			switch (this.position) {
			case 1:
				// For example, position 2 with att 1 shows the followed icon on topicImage2.
				this.fragment.topicImage1
						.setImageResource((this.bean.getAtt() == 1) ? R.drawable.ic_item_topic_yes
								: R.drawable.ic_item_topic_no);
				break;
			case 2:
				this.fragment.topicImage2
						.setImageResource((this.bean.getAtt() == 1) ? R.drawable.ic_item_topic_yes
								: R.drawable.ic_item_topic_no);
				break;
			case 3:
				this.fragment.topicImage3
						.setImageResource((this.bean.getAtt() == 1) ? R.drawable.ic_item_topic_yes
								: R.drawable.ic_item_topic_no);
				break;
			case 4:
				this.fragment.topicImage4
						.setImageResource((this.bean.getAtt() == 1) ? R.drawable.ic_item_topic_yes
								: R.drawable.ic_item_topic_no);
				break;
			}
		}
	}

	@Override
	public final void onJokeDeleted() {
	}
}
