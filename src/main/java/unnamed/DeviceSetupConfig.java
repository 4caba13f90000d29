/*
 * Most accessors are plain reads and writes of a single field, so most values read back as their
 * Java default (null, 0 or false) until their setter runs. Three resets cover different ground.
 * clearData drops the chosen group, the result code, the bind outcome and the progress. resetState
 * drops the live network readings. clearCache empties the four maps keyed by organisation id.
 * setAction also rewrites the Wi-Fi reset flag, so the order of setAction and setResetWifi decides
 * that flag. No method is synchronized, and the maps are plain HashMaps.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalk.alpha.bean.OrgApBindConfig;
import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the device setup flow knows about the device being set up, the network it joins and the
 * organisation it is bound to. The host activity and its presenter share one instance; the
 * contact picks, bind settings and hidden-department flags are kept per organisation.
 */
public class DeviceSetupConfig implements BindContract.DataSource {
    /**
     * Public as well as behind setCorpId and getCorpId, so a direct write and the accessors share
     * one value; setMeshCorpId writes a separate field.
     */
    public String corpId;
    /**
     * Public too; setMeshType and getMeshType touch this same field, and clearData leaves it
     * alone.
     */
    public Constants.MeshType meshType;
    private boolean quickConnect;
    private String action;
    /**
     * Held as a number though it is set from text; 0 means the text was null or not a whole
     * number.
     */
    private int componentTag;
    private BleInterface.StaticIpModel staticIp;
    private int deviceVersion;
    private boolean wirePluggedIn;
    private boolean networkAvailable;
    private boolean supportWire;
    private String wireMac;
    private String wifiMac;
    private boolean supportWifiStaticIp;
    private boolean supportWireStaticIp;
    private boolean approval;
    private boolean needHandShake;
    private String wifiList;
    private boolean wireBindFlag;
    private boolean staticIpForWifi;
    private long updateTime;
    private String spmUrl;
    private int retryCount;
    private String alias;
    private String defaultSsid;
    private String bssid;
    private String ssid;
    private int channel;
    private int channelNumber;
    private boolean enabled;
    private boolean hidden;
    private String keyText;
    private String passphrase;
    private boolean autoConnect;
    private String password;
    private String deviceTypeName;
    private String bindSsid;
    private int rssiLevel;
    private boolean meshing;
    /**
     * Stored as the given list, not a copy, so later changes to that list show through
     * getSsidList.
     */
    private List<String> ssidList;
    private int securityType;
    private int frequency;
    private String band;
    private String pskText;
    private String ssidText;
    private long deviceId;
    private int deviceType;
    private long orgId;
    private DeviceBindInfo bindInfo;
    /**
     * The array handed to setDeviceData itself, not a copy.
     */
    private byte[] deviceData;
    private String deviceName;
    private String deviceModel;
    private boolean bindSucceeded;
    private int devServId;
    private boolean activated;
    private boolean connected;
    private int status;
    private boolean bound;
    private String macAddress;
    private boolean secured;
    private boolean upgradable;
    private boolean wifiConnected;
    private boolean scopeAuthorized;
    private String serialNumber;
    private String accessType;
    private String from;
    private String failReason;
    private boolean firstBind;
    private boolean rebind;
    private String token;
    private String version;
    private String uuid;
    /**
     * Starts as an empty list, and setAvailableGroups swaps null for a new empty one, so this is
     * never null; both getters hand out this very list.
     */
    private List<GroupData> groups = new ArrayList<GroupData>();
    /**
     * The chosen organisation's group; clearData sets it back to null.
     */
    private GroupData group;
    private int progress;
    private int maxProgress;
    /**
     * Boxed so that "no result yet" (null) is kept apart from a stored code; clearData puts it
     * back to null.
     */
    private Integer resultCode;
    /**
     * Keyed by organisation id; a lookup for an org that was never set answers null, and
     * clearCache empties this map together with the other per-org maps.
     */
    private final Map<Long, UserDeptIds> contactSelections = new HashMap<Long, UserDeptIds>();
    private final Map<Long, OrgApBindConfig> bindConfigs = new HashMap<Long, OrgApBindConfig>();
    /**
     * Read through hasHiddenDepartments, where a missing org counts as not hidden.
     */
    private final Map<Long, Boolean> hiddenDepartments = new HashMap<Long, Boolean>();

    /** Forgets the chosen organisation and the bind outcome, keeping the device and network facts. */
    @Override
    public void clearData() {
        // The group list, the per-organisation maps and every device and network field are left as
        // they are; clearCache and resetState clear other parts.
        group = null;
        resultCode = null;
        bindSucceeded = false;
        bound = false;
        // Progress and its maximum both go to 0, so getProgress and getMaxProgress read 0 until
        // setProgress runs again.
        progress = 0;
        maxProgress = 0;
    }

    /** Forgets what was kept per organisation. */
    @Override
    public void clearCache() {
        // Also empties the staAuthOn map, which is declared further down; afterwards every per-org
        // boolean lookup answers false and every per-org get answers null.
        contactSelections.clear();
        bindConfigs.clear();
        hiddenDepartments.clear();
        staAuthOn.clear();
    }

    @Override
    public List<GroupData> getGroups() {
        // Returns the stored list itself, so a caller that changes it changes what this config
        // holds.
        return groups;
    }

    @Override
    public List<GroupData> getAvailableGroups() {
        // Returns the same list as getGroups; no filtering happens here.
        return groups;
    }

    @Override
    public void setAvailableGroups(List<GroupData> list) {
        // A null argument becomes a fresh empty list, so getGroups never hands out null; a
        // non-null list is kept as given, not copied.
        groups = list != null ? list : new ArrayList<GroupData>();
    }

    @Override
    public GroupData getGroup() {
        return group;
    }

    @Override
    public void setGroup(GroupData groupData) {
        // setGroup and setSelectedGroup write the same field, so either call replaces the other's
        // choice.
        group = groupData;
    }

    @Override
    public void setSelectedGroup(GroupData groupData) {
        group = groupData;
    }

    @Override
    public void setProgress(int progress, int max) {
        // Both values are stored as given, with no check that progress stays between 0 and max;
        // for example, setProgress(3, 10) reads back as 3 and 10.
        this.progress = progress;
        this.maxProgress = max;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void setResultCode(Integer code) {
        resultCode = code;
    }

    /** The bind's result code, 0 while there is none. */
    @Override
    public int getResultCode() {
        // Unboxes with 0 for null: after setResultCode(7) this gives 7, and after
        // setResultCode(null) or clearData it gives 0, as does a stored 0.
        return resultCode != null ? resultCode : 0;
    }

    @Override
    public Constants.MeshType getMeshType() {
        return meshType;
    }

    @Override
    public void setMeshType(Constants.MeshType type) {
        meshType = type;
    }

    @Override
    public void setSelectContactResult(long orgId, UserDeptIds userDeptIds) {
        // A later call for the same org replaces the earlier pick; storing null reads back the
        // same as never having picked.
        contactSelections.put(orgId, userDeptIds);
    }

    @Override
    public UserDeptIds getSelectContactResult(long orgId) {
        // Returns null for an org with no stored pick, including after clearCache.
        return contactSelections.get(orgId);
    }

    @Override
    public void setBindConfig(long orgId, OrgApBindConfig config) {
        // Holds one config per org id; a second call for the same id overwrites the first.
        bindConfigs.put(orgId, config);
    }

    @Override
    public OrgApBindConfig getBindConfig(long orgId) {
        return bindConfigs.get(orgId);
    }

    @Override
    public void setHiddenDepartments(long orgId, boolean hidden) {
        // Stored as a Boolean per org, so false is kept as an explicit entry rather than removed.
        hiddenDepartments.put(orgId, hidden);
    }

    @Override
    public boolean hasHiddenDepartments(long orgId) {
        Boolean hidden = hiddenDepartments.get(orgId);
        // A missing org and a stored false both give false: after setHiddenDepartments(5, true),
        // org 5 answers true and org 6 answers false.
        return hidden != null && hidden;
    }

    @Override
    public String getAlias() {
        // Returns null until setAlias runs.
        return alias;
    }

    @Override
    public String getDefaultSsid() {
        return defaultSsid;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    /**
     * channel and channelNumber are separate fields with their own setters; writing one leaves the
     * other unchanged.
     */
    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public int getChannelNumber() {
        return channelNumber;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String getKeyText() {
        return keyText;
    }

    /**
     * keyText, passphrase and password each have their own setter and field; none of these getters
     * falls back on another.
     */
    @Override
    public String getPassphrase() {
        return passphrase;
    }

    @Override
    public boolean isAutoConnect() {
        return autoConnect;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    @Override
    public String getBindSsid() {
        return bindSsid;
    }

    @Override
    public int getRssiLevel() {
        return rssiLevel;
    }

    @Override
    public boolean isMeshing() {
        return meshing;
    }

    /**
     * Returns the list given to setSsidList, or null before that call.
     */
    @Override
    public List<String> getSsidList() {
        return ssidList;
    }

    @Override
    public int getSecurityType() {
        return securityType;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public String getBand() {
        return band;
    }

    @Override
    public String getPskText() {
        return pskText;
    }

    /**
     * pskText and ssidText have their own fields, apart from passphrase, password and ssid.
     */
    @Override
    public String getSsidText() {
        return ssidText;
    }

    /**
     * Returns 0 until setDeviceId runs.
     */
    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceType(int value) {
        this.deviceType = value;
    }

    @Override
    public void setOrgId(long value) {
        this.orgId = value;
    }

    @Override
    public void setBindInfo(DeviceBindInfo value) {
        this.bindInfo = value;
    }

    @Override
    public void setDeviceId(long value) {
        this.deviceId = value;
    }

    @Override
    public void setAutoConnect(boolean value) {
        this.autoConnect = value;
    }

    @Override
    public void setDeviceData(byte[] value) {
        // Keeps the reference, so a caller changing the array afterwards changes what
        // getDeviceData returns.
        this.deviceData = value;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setChannel(int value) {
        this.channel = value;
    }

    @Override
    public void setSsid(String value) {
        this.ssid = value;
    }

    @Override
    public void setSsidList(List<String> value) {
        this.ssidList = value;
    }

    @Override
    public void setMeshing(boolean value) {
        this.meshing = value;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public void setChannelNumber(int value) {
        this.channelNumber = value;
    }

    @Override
    public void setBssid(String value) {
        this.bssid = value;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public void setRssiLevel(int value) {
        this.rssiLevel = value;
    }

    @Override
    public void setDefaultSsid(String value) {
        this.defaultSsid = value;
    }

    /**
     * clearData sets this back to false.
     */
    @Override
    public void setBindSucceeded(boolean value) {
        this.bindSucceeded = value;
    }

    @Override
    public int getDevServId() {
        return devServId;
    }

    @Override
    public void setSecurityType(int value) {
        this.securityType = value;
    }

    @Override
    public void setPassword(String value) {
        this.password = value;
    }

    @Override
    public void setHidden(boolean value) {
        this.hidden = value;
    }

    @Override
    public long getOrgId() {
        // Returns the org set by setOrgId; the per-org maps take their own org ids and do not read
        // this one.
        return orgId;
    }

    @Override
    public void setFrequency(int value) {
        this.frequency = value;
    }

    @Override
    public void setPassphrase(String value) {
        this.passphrase = value;
    }

    /**
     * Unlike bound and bindSucceeded, activated is not touched by clearData.
     */
    @Override
    public void setActivated(boolean value) {
        this.activated = value;
    }

    @Override
    public void setDevServId(int value) {
        this.devServId = value;
    }

    @Override
    public void setKeyText(String value) {
        this.keyText = value;
    }

    @Override
    public void setConnected(boolean value) {
        this.connected = value;
    }

    @Override
    public byte[] getDeviceData() {
        return deviceData;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int value) {
        this.status = value;
    }

    @Override
    public void setDeviceTypeName(String value) {
        this.deviceTypeName = value;
    }

    /**
     * clearData also sets this back to false.
     */
    @Override
    public void setBound(boolean value) {
        this.bound = value;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public void setMacAddress(String value) {
        this.macAddress = value;
    }

    @Override
    public void setSecured(boolean value) {
        this.secured = value;
    }

    @Override
    public void setBindSsid(String value) {
        this.bindSsid = value;
    }

    @Override
    public void setUpgradable(boolean value) {
        this.upgradable = value;
    }

    /**
     * Stays false until setActivated(true); no reset method here clears it.
     */
    @Override
    public boolean isActivated() {
        return activated;
    }

    @Override
    public void setBand(String value) {
        this.band = value;
    }

    @Override
    public void setWifiConnected(boolean value) {
        this.wifiConnected = value;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    @Override
    public void setScopeAuthorized(boolean value) {
        this.scopeAuthorized = value;
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    @Override
    public void setFirstBind(boolean value) {
        this.firstBind = value;
    }

    @Override
    public void setPskText(String value) {
        this.pskText = value;
    }

    @Override
    public void setRebind(boolean value) {
        this.rebind = value;
    }

    @Override
    public boolean isSecured() {
        return secured;
    }

    @Override
    public void setSsidText(String value) {
        this.ssidText = value;
    }

    @Override
    public boolean isBindSucceeded() {
        return bindSucceeded;
    }

    @Override
    public void setDeviceModel(String value) {
        this.deviceModel = value;
    }

    @Override
    public boolean isUpgradable() {
        return upgradable;
    }

    @Override
    public void setAlias(String value) {
        this.alias = value;
    }

    @Override
    public boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * Returns null until setBindInfo runs; the object is shared, not copied.
     */
    @Override
    public DeviceBindInfo getBindInfo() {
        return bindInfo;
    }

    @Override
    public void setToken(String value) {
        this.token = value;
    }

    @Override
    public void setVersion(String value) {
        this.version = value;
    }

    @Override
    public boolean isScopeAuthorized() {
        return scopeAuthorized;
    }

    @Override
    public void setUuid(String value) {
        this.uuid = value;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getAccessType() {
        return accessType;
    }

    @Override
    public void setAccessType(String value) {
        this.accessType = value;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void setFrom(String value) {
        this.from = value;
    }

    @Override
    public String getFailReason() {
        return failReason;
    }

    @Override
    public void setFailReason(String value) {
        this.failReason = value;
    }

    /**
     * Mesh values with their own fields; setMeshCorpId stores into meshCorpId and leaves the
     * public corpId untouched.
     */
    private int meshCode;
    private String meshCorpId;
    private int meshCount;
    private String meshHint;
    private boolean assistReady;
    private int step;
    /**
     * Starts true rather than false, and only setSsidValid changes it.
     */
    private boolean ssidValid = true;

    @Override
    public void setMeshCode(int meshCode) {
        this.meshCode = meshCode;
    }

    @Override
    public int getMeshCode() {
        return meshCode;
    }

    @Override
    public void setMeshCorpId(String corpId) {
        this.meshCorpId = corpId;
    }

    @Override
    public String getMeshCorpId() {
        return meshCorpId;
    }

    @Override
    public void setMeshCount(int count) {
        this.meshCount = count;
    }

    @Override
    public int getMeshCount() {
        return meshCount;
    }

    /**
     * Writes meshHint, which getMeshHint reads back.
     */
    @Override
    public void setCurrentTips(String tips) {
        this.meshHint = tips;
    }

    @Override
    public String getMeshHint() {
        return meshHint;
    }

    @Override
    public void setAssistReady(boolean ready) {
        this.assistReady = ready;
    }

    @Override
    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public void setSsidValid(boolean valid) {
        this.ssidValid = valid;
    }

    @Override
    public void stopServer() {
        // Resets only the AlphaManager singleton; no field of this config is changed.
        com.alibaba.android.dingtalk.alpha.AlphaManager.getInstance().reset();
    }

    private String picUrl;
    private String productKey;
    private int waitTimeAfterBind;

    @Override
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public String getProductKey() {
        return productKey;
    }

    @Override
    public void setWaitTimeAfterBind(int waitTime) {
        this.waitTimeAfterBind = waitTime;
    }

    /**
     * Declared here yet already cleared by clearCache above, since Java allows a method to use a
     * field declared later in the class.
     */
    private final Map<Long, Boolean> staAuthOn = new HashMap<Long, Boolean>();
    private String resultPageUrl;
    private String sceneType;
    private boolean resultPageSkipped;
    private int createDuration;
    private String existingSsid;
    private int lastAction;
    private int lastScrollY;

    @Override
    public void setStaAuthOn(long orgId, boolean on) {
        staAuthOn.put(orgId, on);
    }

    @Override
    public boolean isStaAuthOn(long orgId) {
        Boolean on = staAuthOn.get(orgId);
        // Same rule as hasHiddenDepartments: a missing org or a stored false gives false.
        return on != null && on;
    }

    @Override
    public void setResultPageUrl(String url) {
        // Stored as given; getResultPageUrl returns it, it is null until set, and no reset method
        // clears it.
        this.resultPageUrl = url;
    }

    @Override
    public String getResultPageUrl() {
        return resultPageUrl;
    }

    @Override
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public String getSceneType() {
        return sceneType;
    }

    @Override
    public void setResultPageSkipped(boolean skipped) {
        this.resultPageSkipped = skipped;
    }

    @Override
    public boolean isResultPageSkipped() {
        return resultPageSkipped;
    }

    /**
     * Stored as the given number, with no unit conversion.
     */
    @Override
    public void setCreateDuration(int seconds) {
        this.createDuration = seconds;
    }

    @Override
    public int getCreateDuration() {
        return createDuration;
    }

    @Override
    public void setExistingSsid(String ssid) {
        // Kept in its own field, apart from ssid, defaultSsid and bindSsid.
        this.existingSsid = ssid;
    }

    /**
     * Both values are saved in one call and read back separately; before the first call each reads
     * 0.
     */
    @Override
    public void saveScrollState(int action, int scrollY) {
        this.lastAction = action;
        this.lastScrollY = scrollY;
    }

    @Override
    public int getLastAction() {
        return lastAction;
    }

    @Override
    public int getLastScrollY() {
        return lastScrollY;
    }

    private boolean wifiSupport;
    private boolean canStartConfig;
    private boolean resetWifi;
    private boolean connectWifiGuide;

    @Override
    public void setWifiSupport(boolean support) {
        this.wifiSupport = support;
    }

    @Override
    public void setCanStartConfig(boolean canStart) {
        this.canStartConfig = canStart;
    }

    @Override
    public boolean isCanStartConfig() {
        // Stays false until setCanStartConfig(true); the reset methods leave it alone.
        return canStartConfig;
    }

    @Override
    public void setResetWifi(boolean resetWifi) {
        // setAction rewrites this flag on every call, so setResetWifi(true) followed by
        // setAction(null) leaves it false; call this after setAction to keep the value.
        this.resetWifi = resetWifi;
    }

    @Override
    public boolean isResetWifi() {
        return resetWifi;
    }

    @Override
    public void setConnectWifiGuide(boolean guide) {
        this.connectWifiGuide = guide;
    }

    @Override
    public boolean isConnectWifiGuide() {
        return connectWifiGuide;
    }

    @Override
    public void setSpmUrl(String spmUrl) {
        this.spmUrl = spmUrl;
    }

    @Override
    public String getSpmUrl() {
        return spmUrl;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Returns 0 until setRetryCount runs; nothing here counts up by itself.
     */
    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    @Override
    public int getDeviceVersion() {
        return deviceVersion;
    }

    @Override
    public void setWirePluggedIn(boolean wirePluggedIn) {
        // resetState sets this back to false, along with the network flag.
        this.wirePluggedIn = wirePluggedIn;
    }

    @Override
    public boolean isWirePluggedIn() {
        return wirePluggedIn;
    }

    @Override
    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    @Override
    public boolean hasNetwork() {
        // Reads the flag that setNetworkAvailable writes; resetState puts it back to false.
        return networkAvailable;
    }

    @Override
    public void setSupportWire(boolean supportWire) {
        this.supportWire = supportWire;
    }

    @Override
    public void setWireMac(String wireMac) {
        this.wireMac = wireMac;
    }

    @Override
    public String getWireMac() {
        // resetState sets this back to null, as it does the Wi-Fi MAC and the Wi-Fi list.
        return wireMac;
    }

    @Override
    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public void setSupportWifiStaticIp(boolean supportWifiStaticIp) {
        this.supportWifiStaticIp = supportWifiStaticIp;
    }

    /**
     * The Wi-Fi and wired static-IP support flags are kept apart; each getter reads only its own
     * setter's value.
     */
    @Override
    public boolean isWifiStaticIpSupported() {
        return supportWifiStaticIp;
    }

    @Override
    public void setSupportWireStaticIp(boolean supportWireStaticIp) {
        this.supportWireStaticIp = supportWireStaticIp;
    }

    @Override
    public boolean isWireStaticIpSupported() {
        return supportWireStaticIp;
    }

    @Override
    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    @Override
    public void setNeedHandShake(boolean needHandShake) {
        this.needHandShake = needHandShake;
    }

    @Override
    public void setWifiList(String wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public String getWifiList() {
        // Returns the Wi-Fi list as the single string setWifiList stored; it is not parsed here.
        return wifiList;
    }

    @Override
    public boolean hasWireBindFlag() {
        return wireBindFlag;
    }

    @Override
    public void setStaticIpForWifi(boolean staticIpForWifi) {
        this.staticIpForWifi = staticIpForWifi;
    }

    @Override
    public void setComponentTag(String componentTag) {
        // Parses the trimmed text as a decimal int: " 12 " gives 12, while null, "abc", "3.5" or a
        // number past the int range give 0.
        try {
            this.componentTag = componentTag == null ? 0 : Integer.parseInt(componentTag.trim());
        } catch (NumberFormatException e) {
            // A failed parse is not reported; the tag simply reads as 0, the same as for null
            // input.
            this.componentTag = 0;
        }
    }

    @Override
    public int getComponentTag() {
        return componentTag;
    }

    @Override
    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    @Override
    public String getCorpId() {
        // Reads the same field as the public corpId.
        return corpId;
    }

    @Override
    public void setStaticIpInfo(BleInterface.StaticIpModel staticIp) {
        this.staticIp = staticIp;
    }

    @Override
    public BleInterface.StaticIpModel getStaticIpConfig() {
        // Returns the object given to setStaticIpInfo, or null before that call; resetState leaves
        // it in place.
        return staticIp;
    }

    @Override
    public boolean isLocationOn() {
        // Asks AppUtils on each call instead of storing a value, so it follows changes made while
        // the flow runs.
        return AppUtils.isLocationServiceEnabled();
    }

    @Override
    public void resetState() {
        // Drops only the live network readings; static-IP settings, support flags and the bind
        // fields stay, and the two MACs and the Wi-Fi list read null until set again.
        networkAvailable = false;
        wirePluggedIn = false;
        wireMac = null;
        wifiMac = null;
        wifiList = null;
    }

    @Override
    public String getAction() {
        // Returns the string setAction stored, or null before that call.
        return action;
    }

    /** Also marks a Wi-Fi reset: the "resetWifi" action only resets the device's Wi-Fi. */
    @Override
    public void setAction(String action) {
        this.action = action;
        // The literal is compared first, so a null action gives false without a
        // NullPointerException; the match is exact, so "ResetWifi" also gives false.
        this.resetWifi = "resetWifi".equals(action);
    }

    @Override
    public void setQuickConnect(boolean quickConnect) {
        // Stored without any effect on the other fields.
        this.quickConnect = quickConnect;
    }

}
