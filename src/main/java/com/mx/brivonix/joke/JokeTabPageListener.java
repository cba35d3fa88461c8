/*
 * Reports tab switches to Umeng analytics. A selection is logged only if it comes more than 1500
 * ms after the previous selection. The first selection is always logged, because lastSelectTime
 * starts at 0.
 */
package com.mx.brivonix.joke;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

final class JokeTabPageListener implements ViewPager.OnPageChangeListener {

        final JokeFragment fragment;

        private long lastSelectTime;
        private int currentTab;


        JokeTabPageListener(JokeFragment fragment) {
            this.fragment = fragment;
            lastSelectTime = 0;
            currentTab = 0;
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            long now = System.currentTimeMillis();
            if(now - lastSelectTime > 1500) {
                String event;
                // The event names the tab being left (currentTab), not the new position. Indexes 0
                // to 3 map to follow, hot, latest and pic, and any other index counts as hot.
                switch(currentTab) {
                    case 0:
                        event = "event_index_tab_follow";
                        break;
                    case 1:
                        event = "event_index_tab_hot";
                        break;
                    case 2:
                        event = "event_index_tab_latest";
                        break;
                    case 3:
                        event = "event_index_tab_pic";
                        break;
                    default:
                        event = "event_index_tab_hot";
                        break;
                }

                MobclickAgent.onEvent(fragment.getActivity(), event);
            }

            // The time and tab update on every selection, logged or not. Example: after a logged
            // selection, one 1000 ms later is skipped, and one 2000 ms after that is logged, since
            // the clock restarted at the skipped one.
            lastSelectTime = now;
            currentTab = position;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {

        }
    }
