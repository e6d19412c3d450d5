/*
 * Applies the events that ReplayInteractFragment posts on the looper of the thread that built it,
 * calling back into that fragment. The what values are literals and must stay equal to the
 * fragment's MSG_ constants; arg1 and arg2 carry the numbers, and obj carries the lists.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ReplayMessageHandler extends Handler {

		final ReplayInteractFragment activity;

		ReplayMessageHandler(ReplayInteractFragment activity) {
				super();
				this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
				int peopleCount;
				int state;
				switch (msg.what) {

						case 1003: // user list
								// The user list is replaced, not appended to, and arg2 carries the
								// base people count.
								activity.mUserList.clear();
								ArrayList userList = (ArrayList) msg.obj;
								activity.mUserList.addAll(userList);
								peopleCount = msg.arg2;
								activity.mChatManager.setBasePeopleCount(peopleCount);
								break;
						case 1004: // chat list
								List chatList = (List) msg.obj;
								int chatCount = msg.arg1;
								activity.mChatManager.setBaseChatCount(chatCount);
								activity.mChatManager.addCommentData(chatList);
								break;
						case 1005: // buffering
								state = msg.arg1;
								int progress = msg.arg2;
								// State 1 means buffering has started; any other value ends the
								// loading display.
								if (state == 1) {
										activity.updateLoading(true, progress);
								} else {
										activity.updateLoading(false, progress);
								}
								break;
						case 1006: // progress
								int totalProgress = msg.arg1;
								progress = msg.arg2;
								activity.updateProgress(totalProgress, progress);
								break;
						case 1008: // error
								// An error resets the position to 0, so the next play starts from
								// the beginning, and it stops subtitle playback and watch-time
								// counting.
								activity.isPlaying = false;
								activity.progress = 0;
								if (null != activity.subtitleManager) {
										activity.subtitleManager.setPlaying(activity.isPlaying);
								}
								activity.animateBottomLayout(false);
								if (activity.watchTimeRecorder != null) {
										activity.watchTimeRecorder.onVideoOver();
								}
								break;

						default:
								break;
				}
		}
}
