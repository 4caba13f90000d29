/*
 * Gives the library one static gateway to a host-supplied IDoraemonSwitchProvider, reading feature
 * flags, limits, alarm hooks and versions through it and falling back to fixed defaults when none
 * is installed. The provider is set through the package-private setDoraemonSwitchProvider. Some
 * reads ask the provider on every call. Others keep the first answer in a volatile boxed field,
 * using double-checked locking on the class lock, so the provider must be installed before their
 * first read or the default stays for the life of the process. Depending on the method, provider
 * exceptions are ignored, passed to throwErrorIfNeed, or left to reach the caller.
 */
package com.alibaba.doraemon;

import android.text.TextUtils;

import java.util.Map;

public class DoraemonSwitch {

  /**
   * Written only by the package-private setter, and volatile so that a provider installed on one
   * thread is seen by readers on other threads. Every getter null-checks it and falls back to a
   * default.
   */
  private static volatile IDoraemonSwitchProvider sSwitchProvider;
  /**
   * The boxed Boolean and Integer fields hold cached provider answers, where null means not yet
   * read. Each caching getter tests for null twice, once outside the class lock and once inside
   * it.
   */
  private static volatile Boolean sIsHostSettingSwitchDisabled;
  private static volatile Boolean isReqeustQueueOptEnable;
  private static volatile Boolean mRequestOptEnable;
  private static volatile Boolean mThreadTaskOptEnable;
  private static volatile Boolean mIsTraceFLExecutorMultiple;
  private static volatile Boolean mIsEnableTraceFLHandleThread;
  private static volatile Integer mDiskCacheExtendTimes;
  private static volatile Boolean mLifecycleOptEnable;
  /**
   * A primitive that is never cached: it is set directly by setDebugLogEnable and ORed with the
   * provider's answer on each read.
   */
  private static volatile boolean isDebugLogEnable;
  private static volatile Boolean isGetAuthMediaUrlCaseQuery;
  private static volatile Boolean mAudioMagicianResetOptEnable;

  static void setDoraemonSwitchProvider(final IDoraemonSwitchProvider switchProvider) {
    sSwitchProvider = switchProvider;
  }

  /**
   * 请求取消时是否忽略 http 错误重试的开关
   */
  public static boolean ignoreHttpErrorRetryWhenCancel() {
    return sSwitchProvider != null && sSwitchProvider.isIgnoreHttpErrorRetryWhenCancelFeatureOpen();
  }

  /**
   * 关闭线上的参数开关, 首次读取后缓存
   */
  public static boolean isHostSettingSwitchDisabled() {
    // Unlike the other cached flags, nothing is stored when no provider is set or when the
    // provider throws, so a later call queries again and false is returned meanwhile.
    boolean isDisable = false;
    if (sIsHostSettingSwitchDisabled == null) {
      synchronized (DoraemonSwitch.class) {
        if (sIsHostSettingSwitchDisabled == null) {
          if (sSwitchProvider != null) {
            try {
              sIsHostSettingSwitchDisabled = sSwitchProvider.isHostSettingSwitchDisabled();
              isDisable = sIsHostSettingSwitchDisabled;
            } catch (Throwable e) {
              throwErrorIfNeed(e);
            }
          }
        } else {
          isDisable = sIsHostSettingSwitchDisabled;
        }
      }
    } else {
      // Fast path once a value is cached, with no locking.
      isDisable = sIsHostSettingSwitchDisabled;
    }
    return isDisable;
  }

  /**
   * Queried on each call; a provider exception goes through throwErrorIfNeed, so it escapes only
   * outside release mode.
   */
  public static boolean isTaskRunnerSafeThreadEnabled() {
    if (sSwitchProvider != null) {
      try {
        return sSwitchProvider.isTaskRunnerSafeThreadEnabled();
      } catch (Throwable e) {
        throwErrorIfNeed(e);
      }
    }
    return false;
  }

  public static boolean isPicTimeOutTraceEnabled() {
    return false;
  }

  /**
   * 是否强制在工作线程中处理采样信息
   */
  public static boolean isTraceInfoForceUseWorkThread() {
    // Provider exceptions are swallowed in every running mode, unlike the paths that use
    // throwErrorIfNeed.
    try {
      if (sSwitchProvider != null) {
        return sSwitchProvider.isTraceInfoForceUseWorkThread();
      }
    } catch (Throwable e) {
      // ignore
    }
    return false;
  }

  public static boolean isProviderEmpty() {
    return sSwitchProvider == null;
  }

  public static boolean isPicHugeDownloadAsync() {
    try {
      if (sSwitchProvider != null) {
        return sSwitchProvider.isPicHugeDownLoadAsyncEnable();
      }
    } catch (Throwable e) {
      // ignore
    }
    return false;
  }

  // 获取告警的最大时间
  public static long getConfigMaxAlarmTime(String bizType, String subType,
      long totalSize) {
    // Stays Long.MAX_VALUE when no provider is set or the provider throws, which matches the
    // provider base class default.
    long limitTime = Long.MAX_VALUE;
    try {
      if (sSwitchProvider != null) {
        limitTime =
            sSwitchProvider.getConfigAlarmMaxTime(bizType, subType, totalSize);
      }
    } catch (Throwable e) {
      // ignore
    }
    return limitTime;
  }

  /**
   * Rethrows as a RuntimeException carrying only the message, without the cause or stack, whenever
   * Doraemon's running mode is anything other than MODE_RELEASE. In release mode the error is
   * dropped and the caller goes on to its default.
   */
  private static void throwErrorIfNeed(Throwable e) {
    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public static void alarm(String module, int function, Map<String, String> payload) {
    // Null or empty module names are dropped before they reach the provider.
    if (!TextUtils.isEmpty(module)) {
      try {
        if (sSwitchProvider != null) {
          sSwitchProvider.alarm(module, function, payload);
        }
      } catch (Throwable e) {
        throwErrorIfNeed(e);
      }
    }
  }

  /**
   * 是否支持超长图
   */
  public static boolean isSupportSuperLongImageOpt() {
    try {
      if (sSwitchProvider != null) {
        return sSwitchProvider.isSupportSuperLongImageOpt();
      }
    } catch (Throwable e) {
      // ignore
    }
    return false;
  }

  public static void logMultiMediaCost(String type, long cost) {
    // There is no try block here, so an exception from the provider's logCost reaches the caller.
    if (!TextUtils.isEmpty(type) && sSwitchProvider != null) {
      sSwitchProvider.logCost(type, cost);
    }
  }

  /**
   * 是否禁止回收 bitmap 的开关
   */
  public static boolean isBitmapRecycleForbidden() {
    try {
      return sSwitchProvider != null && sSwitchProvider.isBitmapRecycleForbidden();
    } catch (Throwable e) {
      // ignore
    }
    return false;
  }

  /**
   * 统计全链路的默认版本, 提供 一个默认,防止没有version
   */
  public static String fullFlowDefaultVersion(String bizType) {
    // Falls back to "1.0", the same value the provider base class returns.
    return sSwitchProvider != null ? sSwitchProvider.fullFlowDefaultVersion(bizType) : "1.0";
  }

  /**
   * 全链路采样率过滤
   */
  public static boolean isSampleFilter(String resourceType, String callerType) {
    return sSwitchProvider != null && sSwitchProvider.isSampleFilter(resourceType, callerType);
  }

  /**
   * 获取Alarm接口
   *
   * @param bizType 业务线
   * @return Alarm实例
   */
  public static IDoraemonSwitchProvider.IUnifyAlarm getUnifyAlarm(String bizType) {
    // Returns null both when no provider is set and when the provider keeps the base default, so
    // callers must null-check.
    return sSwitchProvider != null ? sSwitchProvider.getUnifyAlarm(bizType) : null;
  }

  /**
   * 是否在线程池加载引擎加载小图片
   */
  public static boolean isSmallImageAsync() {
    return sSwitchProvider != null && sSwitchProvider.isSmallImageAsync();
  }

  public static void setDebugLogEnable(boolean enable) {
    isDebugLogEnable = enable;
  }

  public static boolean isDebugLogEnable() {
    // The local flag wins: when it is true, the provider is not asked.
    return isDebugLogEnable || (sSwitchProvider != null && sSwitchProvider.isDebugLogEnable());
  }

  // 以下开关首次读取后缓存, 之后不再向 provider 查询
  public static boolean isImageRequestOptEnable() {
    // The unlocked read avoids synchronising after the first call, and the locked re-read stops
    // two threads from both querying the provider. Once stored, the value never changes, even if a
    // provider is installed later. A provider exception propagates and leaves the field null for
    // the next call.
    if (mRequestOptEnable == null) {
      synchronized (DoraemonSwitch.class) {
        if (mRequestOptEnable == null) {
          mRequestOptEnable = sSwitchProvider != null && sSwitchProvider.isImageRequestOptEnable();
        }
      }
    }

    return mRequestOptEnable;
  }

  public static boolean isLowMemoryDevice() {
    // Not cached: the provider is asked on every call.
    return sSwitchProvider != null && sSwitchProvider.isLowMemoryDevice();
  }

  public static boolean isRequestQueueOptEnable() {
    if (isReqeustQueueOptEnable == null) {
      synchronized (DoraemonSwitch.class) {
        if (isReqeustQueueOptEnable == null) {
          isReqeustQueueOptEnable =
              sSwitchProvider != null && sSwitchProvider.isRequestQueueOptEnable();
        }
      }
    }
    return isReqeustQueueOptEnable;
  }

  public static boolean isGetAuthMediaUrlCaseQuery() {
    if (isGetAuthMediaUrlCaseQuery == null) {
      synchronized (DoraemonSwitch.class) {
        if (isGetAuthMediaUrlCaseQuery == null) {
          isGetAuthMediaUrlCaseQuery =
              sSwitchProvider != null && sSwitchProvider.isGetAuthMediaUrlCaseQuery();
        }
      }
    }
    return isGetAuthMediaUrlCaseQuery;
  }

  public static boolean isTraceFLExecutorMultipleEnable() {
    if (mIsTraceFLExecutorMultiple == null) {
      synchronized (DoraemonSwitch.class) {
        if (mIsTraceFLExecutorMultiple == null) {
          mIsTraceFLExecutorMultiple =
              sSwitchProvider != null && sSwitchProvider.isTraceFLExecutorMultipleEnable();
        }
      }
    }
    return mIsTraceFLExecutorMultiple;
  }

  public static boolean isEnableTraceFLHandleThread() {
    if (mIsEnableTraceFLHandleThread == null) {
      synchronized (DoraemonSwitch.class) {
        if (mIsEnableTraceFLHandleThread == null) {
          mIsEnableTraceFLHandleThread =
              sSwitchProvider != null && sSwitchProvider.isEnableTraceFLHandleThread();
        }
      }
    }
    return mIsEnableTraceFLHandleThread;
  }

  public static boolean isThreadTaskRunnerOptEnable() {
    if (mThreadTaskOptEnable == null) {
      synchronized (DoraemonSwitch.class) {
        if (mThreadTaskOptEnable == null) {
          mThreadTaskOptEnable =
              sSwitchProvider != null && sSwitchProvider.isThreadTaskRunnerOptEnable();
        }
      }
    }

    return mThreadTaskOptEnable;
  }

  public static int getCacheSizeExtendTimes(String taskType) {
    // Only the taskType of the first call decides the cached value, and later calls with another
    // taskType return it unchanged. For example, if the first call reaches a provider answering 3,
    // then 3 is stored and every later call returns 3.
    if (mDiskCacheExtendTimes == null) {
      synchronized (DoraemonSwitch.class) {
        if (mDiskCacheExtendTimes == null) {
          // 1 is stored when no provider is set. If the provider throws, 1 is stored, the
          // exception propagates and later calls return 1.
          Integer times = 1;
          try {
            if (sSwitchProvider != null) {
              times = sSwitchProvider.getCacheSizeExtendTimes(taskType);
            }
          } finally {
            mDiskCacheExtendTimes = times;
          }
        }
      }
    }
    return mDiskCacheExtendTimes;
  }

  public static boolean isLifecycleOptEnable() {
    if (mLifecycleOptEnable == null) {
      synchronized (DoraemonSwitch.class) {
        if (mLifecycleOptEnable == null) {
          mLifecycleOptEnable =
              sSwitchProvider != null && sSwitchProvider.isLifecycleOptEnable();
        }
      }
    }
    return mLifecycleOptEnable;
  }

  public static boolean isTraceFileLimit() {
    try {
      if (sSwitchProvider != null) {
        return sSwitchProvider.isTraceFileLimit();
      }
    } catch (Throwable e) {
      // ignore
    }
    return false;
  }
  /**
   * AudioMagician 复位优化开关
   */
  public static boolean isAudioMagicianResetOpt() {
    if (mAudioMagicianResetOptEnable == null) {
      synchronized (DoraemonSwitch.class) {
        if (mAudioMagicianResetOptEnable == null) {
          mAudioMagicianResetOptEnable =
              sSwitchProvider != null && sSwitchProvider.isAudioMagicianResetOpt();
        }
      }
    }
    return mAudioMagicianResetOptEnable;
  }
}
