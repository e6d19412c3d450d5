/*
 * Runs one playback session over a PlayerControl core and reports state, progress and errors
 * through an OnLiveCloudCallback. The caller sets a config, then setDataSource stores the resource
 * id and play type. prepareAsync either asks the Schedule service for a protocol and play URL or
 * uses the resource id directly, and onPrepared follows. start() builds the core, picks an open
 * routine from the protocol and play type, and registers this object as the core's PlayerCallback,
 * so later events arrive through onPlayerMsg and onUpdateStatus. mCurrentState and isPlaying are
 * shared by caller calls, core callbacks and a one-second Timer that polls position for the types
 * isVod accepts.
 */
package com.qihoo.livecloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.view.LiveCloudPlayView;

import java.util.Timer;
import java.util.TimerTask;

import static com.qihoo.livecloud.tools.Logger.LOG_ENABLE;

public class ALiveCloudPlayer implements ILiveCloudPlayer, PlayerCallback {

	/**
	 * log tag
 	 */
	public static final String TAG = "ALiveCloudPlayer";
	/**
	 * 初始状态
	 */
	public static final int STATE_INIT = 0;
	/**
	 * 未初始化
	 */
	public static final int STATE_UNINIT = -1;
	/**
	 * 异常状态
	 */
	public static final int STATE_ERROR = -2;
	/**
	 * 空闲状态
	 */
	public static final int STATE_IDLE = 1;
	/**
	 * 准备中
	 */
	public static final int STATE_PREPARING = 2;
	/**
	 * 准备成功状态
	 */
	public static final int STATE_PREPARED = 3;
	/**
	 * 播放中状态
	 */
	public static final int STATE_PLAYING = 4;
	/**
	 * 播放完成状态
	 */
	public static final int STATE_COMPLETED = 7;
	/**
	 * 停止状态
	 */
	public static final int STATE_STOP = 6;

	/** 当前状态 */
	int mCurrentState = STATE_UNINIT;
	/** 配置文件 */
	LiveCloudConfig mLiveCloudConfig;
	/** 播放核心 */
	PlayerControl mPlayerControl;

	/** app context*/
	private Context mContext;

	/** 有视频播放的时候屏幕是否常亮 */
	private boolean mScreenOnWhilePlaying = false;
	/** 释放休眠锁的声明*/
	private PowerManager.WakeLock mWakeLock = null;

	/** 上次缓冲状态 */
	private int lastBuffering = 0;
	/** 上次缓冲进度 */
	private int lastLoadProgress = -1;

	/** 设置是否是静音 */
	private boolean mMute = false;
	/** 更新是否是静音 */
	private boolean mUpdateMute = false;
	/** 保存是否是播放中 */
	private boolean isPlaying = false;
	/** 硬件解码模式 */
	private int mDecodeMode = 10;
	/** 延迟的时间 */
	private int mDelaySecond = 0;

	/** 播放类型 */
	private int mPlayType;

	/** callback */
	OnLiveCloudCallback mCallback;
	/** 格式不支持 */
	private boolean mFormatNotSupport = false;

	/** 是否需要回调start */
	private boolean isNeedCallBackStart = false;

	/** 调度服务地址 */
	private String mUrl = "http://schedule.example/";
	/** 返回的调度协议 */
	int mReturnProto = 4;
	/** 调度类型 */
	private int mType = 0;

	/** 播放的地址 */
	String mPlayUrl;
	/**
	 * Created by initTimer and cancelled by unInitTimer; it is non-null only while replay or local
	 * playback is being polled.
	 */
	private Timer mTimer = null;
	/** 定时器 */
	private TimerTask mTimerTask = null;
	/** 用于显示view */
	private LiveCloudPlayView videoView;
	
	/**
	 * Keeps only the application context, so the player holds no reference to an Activity passed
	 * in; the context is later used for the package name and the power service.
	 */
	public ALiveCloudPlayer(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDataSource(String uri, int type) {
		// Without a config there is nowhere to store the source, so the caller gets error 201/1001
		// and the state stays as it was.
		if (mLiveCloudConfig == null) {
			if (mCallback != null) {
				mCallback.onError(201, 1001L);
			}
		} else {
			// The uri is stored as the resource id, which prepareAsync later uses either as the
			// schedule key or as the play URL itself.
			mLiveCloudConfig.setRid(uri);
			mLiveCloudConfig.setType(String.valueOf(type));
			mPlayType = type;
			// Reaching STATE_IDLE (1) is what lets start() proceed, since start() ignores every
			// state below 1.
			mCurrentState = STATE_IDLE;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setConfig(LiveCloudConfig config) {
		mLiveCloudConfig = config;
		if (LOG_ENABLE) {
			Logger.e(TAG, "" + mLiveCloudConfig);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void prepareAsync() {
		// Local play and an empty resource id never go through scheduling; otherwise Schedule
		// decides, and the prepared callback then comes from the schedule callback in doPrepare.
		if (isNeedSchedule()) {
			doPrepare();
		} else {
			// No scheduling: the resource id is played as is, with the same protocol value 4 that
			// the play-type dispatch in start() expects.
			if (mLiveCloudConfig != null) {
				mPlayUrl = mLiveCloudConfig.getRid();
				mLiveCloudConfig.setUrl(mPlayUrl);
			}
			// The protocol and the STATE_PREPARING state are set only when a callback is
			// registered.
			if (mCallback != null) {
				mReturnProto = 4;
				mCurrentState = STATE_PREPARING;
				mCallback.onPrepared();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(int nSeek) {
		// STATE_UNINIT, STATE_ERROR and STATE_INIT are all below STATE_IDLE, so start() after
		// release() or an error does nothing until setDataSource runs again.
		if (mCurrentState >= STATE_IDLE) {
			isNeedCallBackStart = true;
			// Builds the core on the first call and copies config ids into it on every call, so
			// the core exists before the lock below is taken.
			initPlayerControl(mPlayType);
			if (mPlayerControl != null) {
				synchronized (mPlayerControl) {
					if (LOG_ENABLE) {
						Logger.d(TAG, "start = " + mPlayType + "==" + mCurrentState);
					}
					// STATE_PREPARING means nothing has been opened yet; any later state such as
					// STATE_PLAYING takes the resume branch instead of opening again.
					if (mCurrentState == STATE_PREPARING) {
						// The protocol comes from the schedule result or is forced to 4 by
						// prepareAsync; 2 opens a live player directly, 3 uses the same path as
						// rtmpLive, and 4 dispatches on the play type.
						if (mReturnProto == 2) {
							if (mPlayerControl != null) {
								int openLivePlayer = mPlayerControl.openLivePlayer(0, 0);
								if (openLivePlayer != 0) {
									setPlayerId(openLivePlayer);
									mPlayerControl.setCallback(this);
									mPlayerControl.startLive();
								} else {
									mCurrentState = STATE_ERROR;
									if (mCallback != null) {
										mCallback.onError(203, 1012L);
									}
								}
							}
						} else if (mReturnProto == 3) {
							rtmpLive();
						} else if (mReturnProto == 4) {
							// Order matters only where types overlap: each play type matches
							// exactly one check here, and an unknown type opens nothing.
							if (isLocalPlay()) {
								localPlay(nSeek);
							} else {
								if (isHlsVod()) {
									replay(nSeek);
								} else if (isNetworkLive()) {
									networkLive();
								} else if (isRtmpLive()) {
									rtmpLive();
								} else if (isHlsLive()) {
									hlsLive();
								} else if (isReplay()) {
									replay(nSeek);
								}
							}
						}
					} else {
						// Resumes an on-demand stream that pause() stopped; pause(0) is passed
						// here while pause() passes -1, and live types are never resumed this way.
						if (!isPlaying && isVod()) {
							if (mPlayerControl != null) {
								mPlayerControl.pause(0);
								isPlaying = true;
							}
						}
					}
				}
			}
		}
	}

	private void setUseHw() {
		// Only mode 11 asks for hardware decoding; the default 10 leaves the core's own choice.
		if (mDecodeMode == 11) {
			if (LOG_ENABLE) {
				Logger.d(TAG, "hardware decode");
			}
			String packageName = "";
			// If the lookup fails, an empty package name is passed on to the core.
			try {
				packageName = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0).packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (LOG_ENABLE) {
				Logger.d(TAG, "packageName : " + packageName);
			}
			if (mPlayerControl != null) {
				mPlayerControl.setUseHwDecoderPriority(1, packageName);
			}
			if (LOG_ENABLE) {
				Logger.d(TAG, "setUseHw end");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void pause() {
		// Only the types isVod accepts can be paused; for live types the call is ignored and
		// isPlaying keeps its value.
		if (isVod()) {
			if (mPlayerControl != null) {
				mPlayerControl.pause(-1);
				isPlaying = false;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		// The timer is cancelled first so its tick stops polling the core that is about to be
		// closed.
		unInitTimer();
		mCurrentState = STATE_STOP;
		isPlaying = false;
		// Locks on the same object start() locks on, so a close cannot run in the middle of an
		// open; the inner null check covers another thread having closed it first.
		if (mPlayerControl != null) {
			synchronized (mPlayerControl) {
				if (mPlayerControl != null) {
					mPlayerControl.close();
					mPlayerControl = null;
				}
			}
		}
		// A held wake lock is always released, even if screen-on was turned off before stop().
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		// Screen-on is reset, so the next session needs setScreenOnWhilePlaying again before
		// start() to take a wake lock.
		if (mScreenOnWhilePlaying) {
			mScreenOnWhilePlaying = false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		// With the config cleared, setDataSource reports error 201/1001 until setConfig supplies a
		// new one.
		mCurrentState = STATE_UNINIT;
		if (mLiveCloudConfig != null) {
			mLiveCloudConfig = null;
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDisplay(LiveCloudPlayView view) {
		videoView = view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (LOG_ENABLE) {
			Logger.d(TAG, "ScreenOnWhilePlaying : " + screenOn);
		}
		mScreenOnWhilePlaying = screenOn;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMute(boolean mute) {
		if (mMute != mute) {
			if (LOG_ENABLE) {
				Logger.d(TAG, "setMute : " + mute + " oldmute : " + mMute);
			}
			mUpdateMute = true;
			mMute = mute;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnLiveCloudCallback(OnLiveCloudCallback callback) {
		mCallback = callback;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVideoWidth() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVideoHeight() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPlaying() {
		if (LOG_ENABLE) {
			Logger.d(TAG, "isPlaying() = " + isPlaying + " mCurrentState = " + mCurrentState);
		}
		return isPlaying;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean snapshot(String path) {
		// Before start() creates the core there is nothing to capture, so the result is false.
		if (mPlayerControl != null) {
			return mPlayerControl.snapshot(path);
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void seekTo(int sec) {
		// Seeking applies only to the types isVod accepts and only once the core exists.
		if (isVod()) {
			if (mPlayerControl != null) {
				mPlayerControl.seekTo(sec);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDuration() {
		// The core packs both times into one long: current seconds in the high 32 bits and total
		// seconds in the low 32 bits, with 0 meaning no position yet.
		int nTotalSec = 0;
		if (isVod()) {
			if (mPlayerControl != null) {
				long MACK = 0xffffffff;
				long pos = mPlayerControl.getPosition();
				if (pos != 0) {
					// Casting to int keeps the low 32 bits; for pos = (30L << 32) | 120 the
					// duration is 120.
					nTotalSec = (int) (pos & MACK);
				}
			}
		}
		return nTotalSec;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCurrentPosition() {
		int nCurSec = 0;
		if (isVod()) {
			if (mPlayerControl != null) {
				long pos = mPlayerControl.getPosition();
				if (pos != 0) {
					// The high 32 bits hold the current second; for pos = (30L << 32) | 120 this
					// returns 30.
					nCurSec = (int) (pos >> 32);
				}
			}
		}
		return nCurSec;
	}

	@SuppressLint("Wakelock")
	private void initPlayerControl(int type) {
		try {
			// The core is created once and kept until stop() closes it and sets it to null.
			if (mPlayerControl == null) {
				mPlayerControl = new PlayerControl();
			}
			// Each id from the config is copied into the core before any open call; without a
			// config the core keeps whatever it had.
			if (mPlayerControl != null && mLiveCloudConfig != null) {
				mPlayerControl.setUri(mLiveCloudConfig.getUri());
			}
			if (mPlayerControl != null && mLiveCloudConfig != null) {
				mPlayerControl.setUid(mLiveCloudConfig.getUid());
			}
			if (mPlayerControl != null && mLiveCloudConfig != null) {
				mPlayerControl.setCid(mLiveCloudConfig.getCid());
			}
			if (mPlayerControl != null && mLiveCloudConfig != null) {
				mPlayerControl.setSN(mLiveCloudConfig.getRid());
			}
			if (mPlayerControl != null && mLiveCloudConfig != null) {
				mPlayerControl.setSid(mLiveCloudConfig.getSid());
			}
			// 1001 is the value isRelayLive tests; only that play type gets protocol 1.
			if (type == 1001) {
				if (mPlayerControl != null) {
					mPlayerControl.setProtocol(1);
				}
			}
			// The wake lock is taken only when screen-on was requested and none is held yet, so
			// repeated start() calls acquire it once; stop() releases it.
			if (mScreenOnWhilePlaying && mWakeLock == null) {
				PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
				mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Play Lock");
				mWakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否是中转直播
	 * @return if relay live then return true
	 */
	private boolean isRelayLive() {
		return mPlayType == 1001;
	}

	/**
	 * 是否是回看
	 * @return is replay then return true
	 */
	private boolean isReplay() {
		return mPlayType == 2000;
	}

	/**
	 * 是否是网络直播
	 * @return is network live then return true
	 */
	private boolean isNetworkLive() {
		return mPlayType == 1002;
	}

	/**
	 * 是否是本地回看
	 * @return is local play then return true
	 */
	private boolean isLocalPlay() {
		return mPlayType == 4000;
	}

	/**
	 * 是否rtmp直播
	 * @return is rtmp live then return true
	 */
	private boolean isRtmpLive() {
		return mPlayType == 1000;
	}

	/**
	 * 是否hls直播
	 * @return is hls live then return true
	 */
	private boolean isHlsLive() {
		return mPlayType == 1003;
	}

	/**
	 * 是否是hls回看
	 * @return is vod then return true
	 */
	private boolean isHlsVod() {
		return mPlayType == 2001;
	}

	/**
	 * 是否是点播
	 * @return is vod
	 */
	final boolean isVod() {
		boolean ret = false;
		if (isReplay() || isHlsVod() || isLocalPlay()) {
			ret = true;
		}
		return ret;
	}



	/**
	 * 是否需要进行调度
	 * @return if need schedule then return true
	 */
	private boolean isNeedSchedule() {
		boolean result = false;
		if (!isLocalPlay()) {
			// Without a non-empty resource id there is nothing to schedule, so prepareAsync goes
			// straight to the direct-URL path.
			if (mLiveCloudConfig != null && !TextUtils.isEmpty(mLiveCloudConfig.getRid())) {
				result = Schedule.scheduleIsNecessary(mLiveCloudConfig.getRid());
				if (LOG_ENABLE) {
					Logger.d(TAG, "isNeedDispatchOrNot " + result);
				}
			}
		}
		return result;
	}

	/**
	 * 回看
	 * @param nSeek seek time
	 */
	private void replay(int nSeek) {
		if (LOG_ENABLE) {
			Logger.d(TAG, "replay : " + nSeek);
		}
		// The position timer is started before opening, so progress polling is ready once the -999
		// message moves the state to STATE_PLAYING.
		initTimer();
		try {
			if (mPlayerControl != null) {
				isPlaying = true;
				// isPlaying is set before the open call; a handle of 0 means the open failed, and
				// then startLive is skipped while 0 is still passed to the core and the view.
				int ret = mPlayerControl.openHls(mPlayUrl, 1, nSeek, true, mLiveCloudConfig.getIbMode());
				setPlayerId(ret);
				mPlayerControl.setCallback(this);
				if (ret != 0) {
					mPlayerControl.startLive();
				}
				if (LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret + " seekto : " + nSeek);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hls直播
	 */
	private void hlsLive() {
		if (LOG_ENABLE) {
			Logger.d(TAG, "hlsLive");
		}
		try {
			if (mPlayerControl != null) {
				// Same open call as replay, but always from second 0 and without the position
				// timer, since live streams report no progress.
				int ret = mPlayerControl.openHls(mPlayUrl, 1, 0, true, mLiveCloudConfig.getIbMode());
				setPlayerId(ret);
				mPlayerControl.setCallback(this);
				if (ret != 0) {
					mPlayerControl.startLive();
				}
				if (LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络直播
	 */
	private void networkLive() {
		if (LOG_ENABLE) {
			Logger.d(TAG, "networkLive");
		}
		if (mPlayerControl != null) {
			// A zero handle means the open failed; the handle is still handed to setPlayerId so
			// the view and core agree on it.
			int handle = mPlayerControl.openVideoUrl(mPlayUrl);
			if (LOG_ENABLE) {
				Logger.d(TAG, "open video url handle : " + handle);
			}
			setPlayerId(handle);
			mPlayerControl.setCallback(this);
			if (handle != 0) {
				mPlayerControl.startLive();
			}
		}
	}

	/**
	 * 本地回放
	 * @param nSeek seek time
	 */
	private void localPlay(int nSeek) {
		if (LOG_ENABLE) {
			Logger.d(TAG, "localPlay : " + nSeek);
		}
		try {
			// Local files use the same timer and open call as replay; only the dispatch in start()
			// differs.
			initTimer();
			if (mPlayerControl != null) {
				isPlaying = true;
				int ret = mPlayerControl.openHls(mPlayUrl, 1, nSeek, true, mLiveCloudConfig.getIbMode());
				setPlayerId(ret);
				mPlayerControl.setCallback(this);
				if (ret != 0) {
					mPlayerControl.startLive();
				}
				if (LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret + " seekto : " + nSeek);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * rtmp直播
	 */
	private void rtmpLive() {
		if (LOG_ENABLE) {
			Logger.d(TAG, "rtmpLive");
		}
		if (mPlayerControl != null) {
			int handle = mPlayerControl.openVideoUrl(mPlayUrl);
			if (LOG_ENABLE) {
				Logger.d(TAG, "openVideoUrl handle : " + handle);
			}
			// Hardware decoding is set after the URL is opened and before startLive; this is the
			// only open routine that applies setDecoderMode.
			setUseHw();
			setPlayerId(handle);
			mPlayerControl.setCallback(this);
			if (handle != 0) {
				mPlayerControl.startLive();
			}
		}
	}

	/**
	 * 调度服务
	 */
	private void doPrepare() {
		// Reports the same 202/1002 error that a failed schedule reports through event 5.
		if (mLiveCloudConfig == null) {
			if (mCallback != null) {
				mCallback.onError(202, 1002L);
			}
		} else {
			// The callback's mUrl parameter hides the scheduling address field, so inside it mUrl
			// is the play URL the schedule returned.
			Schedule.schdulePrepare(mLiveCloudConfig.getSid(), mUrl, mType, 1, mLiveCloudConfig.getToken(),
					new ScheduleCallBack() {
						@Override
						public void scheduleState(int event, int mProto, String mUrl, String mGD, String mLD) {
							if (LOG_ENABLE) {
								Logger.d(TAG, "enent = " + event + " mProto = " + mProto + " mPlayUrl = "
										+ mUrl);
							}
							// Event 4 carries a result and event 5 a failure; any other event is
							// only logged.
							if (event == 4) {
								// The returned protocol replaces the default 4, so start() later
								// dispatches on it.
								mReturnProto = mProto;
								mPlayUrl = mUrl;

								// set url
								mCurrentState = STATE_PREPARING;
								if (mLiveCloudConfig != null) {
									mLiveCloudConfig.setUrl(mPlayUrl);
								}
								if (mCallback != null) {
									mCallback.onPrepared();
								}
							} else if (event == 5) {
								if (mCallback != null) {
									mCallback.onError(202, 1002L);
								}
							}
						}
					}, null);
			// The callback is registered first, then scheduling is started for the same sid, so
			// the result has a listener when it arrives.
			Schedule.scheduleDoscheduling(mLiveCloudConfig.getSid());
		}
	}

	/**
	 * Returns 0 until start() has created the core.
	 */
	public int getPlayerId() {
		int ret = 0;
		if (mPlayerControl != null) {
			ret = mPlayerControl.getPlayerId();
		}
		return ret;
	}

	@Override
	public void onPlayerMsg(int handle, int cmd, long param1, long param2, int vbrIndex) {
		if (LOG_ENABLE) {
			Logger.d(TAG, "handle : " + handle + " command : " + cmd
					+ " para1 : " + param1 + " para2 : " + param2 + " user : " + vbrIndex);
		}

		// Errors move mCurrentState to STATE_ERROR, which also makes the position timer cancel
		// itself on its next tick.
		switch (cmd) {
		// playback replay status update.
		case -996:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STATUS_UPDATE===" + param1 + "===" + param2 + "===" + vbrIndex);
			}
			replayStatusUpdate(param1, param2, vbrIndex);
			break;

		// some important message.
		case -1000:
			// A subscribe failure is reported as error 203/1014.
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_SUBSCRIBE_FAILED");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(203, 1014L);
			}
			break;

		// A closed session is passed on as info rather than an error and leaves the state
		// unchanged.
		case -979:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_SESSION_CLOSED");
			}
			if (mCallback != null) {
				mCallback.onInfo(107, -979L);
			}
			break;
		case -978:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_SESSION_CONNECTED");
			}
			break;
		case -975:
			mCurrentState = STATE_ERROR;
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_CONNECT_FAILED");
			}
			// param1 chooses the error detail: 0 gives 1013, 1 gives 1030, and any other value
			// gives 1000.
			if (param1 == 0) {
				if (mCallback != null) {
					mCallback.onError(203, 1013L);
				}
			} else if (param1 == 1) {
				if (mCallback != null) {
					mCallback.onError(203, 1030L);
				}
			} else {
				if (mCallback != null) {
					mCallback.onError(203, 1000L);
				}
			}
			break;
		// The end of the connection counts as completion: the state becomes STATE_STOP, so later
		// buffering-start messages are no longer reported.
		case -974:
			mCurrentState = STATE_STOP;
			isPlaying = false;
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_CONNECT_COMPLETE");
			}
			if (mCallback != null) {
				mCallback.onCompletion();
			}
			break;
		case -988:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_ENDSTREAM");
			}
			if (mCallback != null) {
				mCallback.onInfo(103, Long.valueOf(101));
			}
			break;
		case -977:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_RECORD_TIMER");
			}
			if (mCallback != null) {
				mCallback.onInfo(102, param1);
			}
			break;
		case -989:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_ERROR");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(204, 1040L);
			}
			break;
		// Buffering start is suppressed after an error or stop, so a stopped player does not show
		// a spinner.
		case -950:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STARTBUFFERING");
			}
			if (mCurrentState != STATE_ERROR && mCurrentState != STATE_STOP
					&& mCallback != null) {
				mCallback.onBufferingUpdate(0, 0);
			}
			break;
		// Buffering end is always reported as status 1 at 100 percent, whatever the state.
		case -949:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STOPBUFFERING");
			}
			if (mCallback != null) {
				mCallback.onBufferingUpdate(1, 100);
			}
			break;
		case -987:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_INVALID_FILE");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(204, 1041L);
			}
			break;
		// After a format error (-930) this message follows once; the flag swallows it, so the
		// caller gets one error instead of two.
		case -1001:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_NO_INIT_FAIL");
			}
			if (mFormatNotSupport) {
				mFormatNotSupport = false;
			} else {
				mCurrentState = STATE_ERROR;
				if (mCallback != null) {
					mCallback.onError(203, 1011L);
				}
			}
			break;
		case 10:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_START_SUCCESS");
			}
			break;
		case -930:
			mCurrentState = STATE_ERROR;
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
			}
			mFormatNotSupport = true;
			if (mCallback != null) {
				mCallback.onError(205, 1042L);
			}
			break;
		case -997:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_AUDIO_IS_SILENT");
			}
			break;
		case -995:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_VIDEO_SIZE_CHANGE");
			}
			// The core passes the new width and height in the two long parameters.
			int width = (int) param1;
			int height = (int) param2;
			if (mCallback != null) {
				mCallback.onSizeChanged(width, height);
			}
			break;
		case -998:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_VIDEO_RESOLUTION");
			}
			break;
		case -899:
			if (LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_BUSY");
			}
			break;
		// The first such message after start() marks playback as begun: the state becomes
		// STATE_PLAYING, the stored mute is applied and info 104 is sent, at most once per start()
		// call.
		case -999:
			if (mCurrentState != STATE_PLAYING && isNeedCallBackStart) {
				mCurrentState = STATE_PLAYING;
				isPlaying = true;
				isNeedCallBackStart = false;
				if (LOG_ENABLE) {
					Logger.e(TAG, "isPlaying : " + isPlaying);
				}
				if (mPlayerControl != null) {
					mPlayerControl.setMute(mMute);
				}
				if (mCallback != null) {
					mCallback.onInfo(104, 101L);
				}
			}
			// setMute only records the change; it reaches the core here on the next -999 message,
			// so mute changes take effect with that message's delay.
			if (mUpdateMute) {
				if (LOG_ENABLE) {
					Logger.d(TAG, "setMute : " + mMute);
				}
				if (mPlayerControl != null) {
					mPlayerControl.setMute(mMute);
				}
				mUpdateMute = false;
			}
			break;
		default:
			if (LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_OTHER = " + cmd);
			}
			break;
		}
	}

	/**
	 * Called for the -996 status message, with the core's vbrIndex passed as the buffering flag.
	 */
	private void replayStatusUpdate(long curSec, long totalSec, int buffering) {
		// A zero total would divide by zero, so updates without a known length are dropped.
		if (totalSec == 0) {
			return;
		}
		// Integer percent of the total; for 45 of 90 seconds it is 50.
		int pecent = (int) (curSec * 100 / totalSec);
		// Only changes are reported, so repeated messages at the same percent and buffering flag
		// reach the caller once.
		if (pecent != lastLoadProgress || buffering != lastBuffering) {
			if (mCallback != null) {
				// Reaching or passing 100 percent is reported as 100 plus a seek-complete event.
				if (pecent < 100) {
					if (mCallback != null) {
						mCallback.onBufferingUpdate(buffering, pecent);
					}
				} else {
					if (mCallback != null) {
						mCallback.onBufferingUpdate(buffering, 100);
						mCallback.onSeekComplete();
					}
				}
			}
			lastLoadProgress = pecent;
			lastBuffering = buffering;
		}
	}


	@Override
	public void onUpdateStatus(int this_ptr, int audiorate, int videorate, int framerate, int downdiff, int processdiff,
                               int widtH, int heighT, int alivestamP, int audiostamP) {
        // Rates are reported only while STATE_PLAYING, so nothing is sent before the first -999
        // message or after an error or stop.
        if (mCallback != null && mCurrentState == STATE_PLAYING) {
            // Audio and video rates are summed and divided by 1024; for 40960 + 983040 the caller
            // gets 1000, and any result of 0 or below is sent as 0.
            audiorate += videorate;
            audiorate = audiorate / 1024;
            // 防止负数
            audiorate = audiorate <= 0 ? 0 : audiorate;
            mCallback.onInfo(105, audiorate);
            mCallback.onInfo(106, framerate);
        }

	}

    @Override
    public void setLogPrint(int c, int type, String file) {
        if (mPlayerControl != null) {
            // Has no effect before start() creates the core; a null file name becomes an empty
            // string.
            if (file == null) {
                file = "";
            }
            mPlayerControl.setLogPrint(c, type, file);
        }
    }

    /**
     * Creates the timer and task only when absent, so a second call while polling is already
     * running changes nothing.
     */
    private void initTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// An error stops polling from inside the tick itself.
					if (mCurrentState == STATE_ERROR) {
						if (LOG_ENABLE) {
							Logger.d(TAG, "drop run");
						}
						unInitTimer();
					} else if (isVod()) {
						// The field is read once into a local because stop() may set it to null on
						// another thread between the check and the use.
						PlayerControl control = mPlayerControl;
						if (control != null) {
							if (mCurrentState == STATE_PLAYING) {
								long MACK = 0xffffffff;
								long pos = control.getPosition();
								if (pos != 0) {
									// Same packing as getCurrentPosition and getDuration: high 32
									// bits current, low 32 bits total.
									int nCurSec = (int) (pos >> 32);
									int nTotalSec = (int) (pos & MACK);
									if (mCallback != null) {
										if (nTotalSec != 0) {
											mCallback.onProgressChange(nTotalSec, nCurSec);
											// When the current second equals the total, the tick
											// reports completion once and cancels polling.
											if (nTotalSec == nCurSec) {
												isPlaying = false;
												mCallback.onCompletion();
												unInitTimer();
											}
										}
									}
								}
							}
						}
					}

				}
			};
			// The first tick runs at once and then every 1000 ms on the timer's own thread.
			mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
		}
	}

	/**
	 * Both objects are set to null because a cancelled Timer cannot be scheduled again; initTimer
	 * then builds new ones.
	 */
	final void unInitTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

    /**
     * Read only by setUseHw, which runs in rtmpLive, so set it before start().
     */
    @Override
    public void setDecoderMode(int mode) {
        mDecodeMode = mode;
    }

	/**
	 * True only between preparation and the first error, stop or completion message.
	 */
	@Override
	public boolean isInitialized() {
		return mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING;
	}

	@Override
	public OnLiveCloudCallback getOnLiveCloudCallback() {
		return mCallback;
	}

	@Override
	public boolean isMute() {
		return mMute;
	}

	@Override
	public void setPlayDelayTime(int seconds) {
		if (LOG_ENABLE) {
			Logger.d(TAG, "setPlayDelayTime second : " + seconds);
		}
		mDelaySecond = seconds;
	}

    /**
     * The handle goes to both the core and the view, so setDisplay must be called before start()
     * for the view to receive it.
     */
    private void setPlayerId(int nPlayerId) {
		if (mPlayerControl != null) {
			mPlayerControl.setPlayerId(nPlayerId);
		}
		if (videoView != null) {
			videoView.setHandle(nPlayerId);
		}
    }

    /**
     * Has no effect before start() creates the core; a null log becomes an empty string.
     */
    @Override
	public void setTransportLog(String log) {
		if (mPlayerControl != null) {
			if (log == null) {
				log = "";
			}
			if (LOG_ENABLE) {
				Logger.d(TAG, "setTransportLog : " + log);
			}
			mPlayerControl.setTransportLog(log);
		}
	}

    /**
     * Replaces the scheduling address that doPrepare passes to Schedule; call it before
     * prepareAsync.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

}
