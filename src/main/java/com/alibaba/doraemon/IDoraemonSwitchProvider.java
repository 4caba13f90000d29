/*
 * Defines the base a host extends to supply the switches, limits, cost logging and alarm hooks
 * that DoraemonSwitch reads. Every method has a concrete default (false, a no-op, Long.MAX_VALUE,
 * "1.0", 1 or null). A subclass therefore overrides only what it needs, and an unmodified provider
 * returns the same values DoraemonSwitch falls back to without one. The class also defines
 * IUnifyAlarm, a per-business alarm hook, and its AlarmParams value object, which is assembled
 * through a Builder.
 */
package com.alibaba.doraemon;

import java.util.Map;

public abstract class IDoraemonSwitchProvider {

  /**
   * DoraemonSwitch caches the first answer it gets from this method, so later changes are not
   * seen.
   */
  public boolean isHostSettingSwitchDisabled() {
    return false;
  }

  public boolean isTaskRunnerSafeThreadEnabled() {
    return false;
  }


  public boolean isPicTimeOutTraceEnabled() {
    return false;
  };

  /**
   * 强制采样逻辑在子线程中执行
   */
  public boolean isTraceInfoForceUseWorkThread() {
    return false;
  }

  /**
   * 接入方告警
   */
  public void alarm(String module, int function, Map<String, String> param) {
  }

  /**
   * 是否支持超长图
   */
  public boolean isSupportSuperLongImageOpt() {
    return false;
  }

  /**
   * 是否使用异步的方式加载超大图
   */
  public boolean isPicHugeDownLoadAsyncEnable() {
    return false;
  }

  /**
   * 多媒体耗时记录
   */
  public void logCost(String type, long time) {
  }

  /**
   * 多媒体告警的最大时间
   */
  public long getConfigAlarmMaxTime(String bizType, String unique, long currentSize) {
    // Long.MAX_VALUE is also what DoraemonSwitch.getConfigMaxAlarmTime returns when there is no
    // provider or when this method throws.
    return Long.MAX_VALUE;
  }

  public boolean isBitmapRecycleForbidden() {
    return false;
  }

  /**
   * 获取全链路的默认版本
   */
  public String fullFlowDefaultVersion(String type) {
    return "1.0";
  }

  /**
   * 根据bizType和Caller过滤采集率
   */
  public boolean isSampleFilter(String resourceType, String callerType) {
    return false;
  }

  /**
   * 封装告警接口，提供给Doraemon判断是否需要告警以及告警方法(日志/埋点/分析工具)
   */
  public interface IUnifyAlarm {

    /**
     * 判断是否需要告警
     *
     * @param params 告警的通用参数
     * @return true表示需要告警，false表示暂不需要告警
     */
    public boolean shouldAlarm(AlarmParams params);

    /**
     * 接收需要告警的日志信息，业务方自己可以选择告警方式
     *
     * @param params 告警的参数实体
     */
    public void handleAlarm(AlarmParams params);

    /**
     * 告警参数对象
     */
    public static class AlarmParams {
      /**
       * Because the constructor is private, these fields are written only by Builder through
       * direct field access. Fields that are never set stay null, zero or false.
       */
      private String mBizType;
      private String mSubType;
      private String mUnique;
      private boolean mIsSuccess;
      private long mTotalSize;
      private long mCost;
      private String mLogDetail;
      private String mExtra;

      public String getBizType() {
        return mBizType;
      }

      public String getSubType() {
        return mSubType;
      }

      public String getUnique() {
        return mUnique;
      }

      public boolean isSuccess() {
        return mIsSuccess;
      }

      public long getTotalSize() {
        return mTotalSize;
      }

      public long getCost() {
        return mCost;
      }

      public String getExtra() {
        return mExtra;
      }

      public String getLogDetail(){
        return mLogDetail;
      }

      private AlarmParams() {
      }

      public static class Builder {
        /**
         * Each Builder holds one AlarmParams; every setter changes it in place and returns the
         * builder for chaining.
         */
        private AlarmParams mParams;

        public Builder() {
          mParams = new AlarmParams();
        }

        public Builder bizType(String bizType) {
          mParams.mBizType = bizType;
          return this;
        }

        public Builder subType(String subType) {
          mParams.mSubType = subType;
          return this;
        }

        public Builder unique(String unique) {
          mParams.mUnique = unique;
          return this;
        }

        public Builder isSuccess(boolean isSuccess) {
          mParams.mIsSuccess = isSuccess;
          return this;
        }

        public Builder totalSize(long totalSize) {
          mParams.mTotalSize = totalSize;
          return this;
        }

        public Builder cost(long cost) {
          mParams.mCost = cost;
          return this;
        }

        public Builder logDetail(String logDetail) {
          mParams.mLogDetail = logDetail;
          return this;
        }

        public Builder extra(String extra) {
          mParams.mExtra = extra;
          return this;
        }

        public AlarmParams build() {
          // Returns the same instance each time rather than a copy, so setting fields after build
          // changes params already handed out.
          return mParams;
        }
      }
    }
  }
  ;

  /**
   * 1 is also the value DoraemonSwitch caches when no provider is set, and DoraemonSwitch asks
   * this method only once.
   */
  public int getCacheSizeExtendTimes(String cacheType) {
    return 1;
  }

  /**
   * 获取当前对应业务方的告警接口
   * @return IUnifyAlarm
   */
  public IUnifyAlarm getUnifyAlarm(String bizType) {
    return null;
  }


  /**
   * 是否在线程池加载引擎加载小图片, true: 使用线程池, false: 使用Eventloop
   */
  public boolean isSmallImageAsync() {
    return false;
  }

  /**
   * DoraemonSwitch ORs this with its own locally set flag and asks on every read.
   */
  public boolean isDebugLogEnable() {
    return false;
  }

  /**
   * DoraemonSwitch reads this only once and caches the answer, so it cannot change at runtime. The
   * same holds for the request-queue, auth-media-url, thread-task, trace-executor, trace-thread,
   * lifecycle and AudioMagician switches below.
   */
  public boolean isImageRequestOptEnable() {
    return false;
  }

  public boolean isIgnoreHttpErrorRetryWhenCancelFeatureOpen() {
    return false;
  }

  public boolean isLowMemoryDevice() {
    return false;
  }

  public boolean isRequestQueueOptEnable() {
    return false;
  }

  public boolean isGetAuthMediaUrlCaseQuery(){
    return false;
  }

  public boolean isThreadTaskRunnerOptEnable() {
    return false;
  }

  public boolean isTraceFLExecutorMultipleEnable() {
    return false;
  }

  public boolean isEnableTraceFLHandleThread() {
    return false;
  }

  public boolean isLifecycleOptEnable(){
    return false;
  }

  public boolean isTraceFileLimit() {
    return false;
  }

  public boolean isAudioMagicianResetOpt() {
    return false;
  }
}
