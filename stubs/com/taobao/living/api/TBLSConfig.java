// Stand-in for the live stream SDK's configuration: keeps what the builder is given.
package com.taobao.living.api;

public final class TBLSConfig {
    public final String appKey;
    public final boolean enableHwcode;
    public final String serviceName;
    public final String deviceId;
    public final TBConstants.Role role;
    public final String localUserId;
    public final TBConstants.PushStreamMode pushStreamMode;
    public final boolean isLandscape;
    public final TBConstants.VideoDefinition videoDefinition;

    TBLSConfig(Builder b) {
        appKey = b.appKey;
        enableHwcode = b.enableHwcode;
        serviceName = b.serviceName;
        deviceId = b.deviceId;
        role = b.role;
        localUserId = b.localUserId;
        pushStreamMode = b.pushStreamMode;
        isLandscape = b.isLandscape;
        videoDefinition = b.videoDefinition;
    }

    public static final class Builder {
        String appKey;
        boolean enableHwcode;
        String serviceName;
        String deviceId;
        TBConstants.Role role = TBConstants.Role.FANS;
        String localUserId;
        TBConstants.PushStreamMode pushStreamMode = TBConstants.PushStreamMode.MODE_RTMP;
        boolean isLandscape;
        TBConstants.VideoDefinition videoDefinition = TBConstants.VideoDefinition.StandardDefinition;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnableHwcode(boolean enable) {
            this.enableHwcode = enable;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setRole(TBConstants.Role role) {
            this.role = role;
            return this;
        }

        public Builder setLocalUserId(String localUserId) {
            this.localUserId = localUserId;
            return this;
        }

        public Builder setPushStreamMode(TBConstants.PushStreamMode mode) {
            this.pushStreamMode = mode;
            return this;
        }

        public Builder setIsLandscape(boolean landscape) {
            this.isLandscape = landscape;
            return this;
        }

        public Builder setVideoDefinition(TBConstants.VideoDefinition definition) {
            this.videoDefinition = definition;
            return this;
        }

        public TBLSConfig build() {
            return new TBLSConfig(this);
        }
    }
}
