/*
 * Defines message classes that each hold typed fields, each with its own presence flag, and
 * convert them to and from a tagged binary wire format. For every class, writeTo emits only the
 * fields whose flag is set, in ascending field number. computeSize adds up a term for each of
 * those same fields and caches the total in memoizedSize, which getSerializedSize reuses.
 * mergeFrom reads tags in a loop, sends each known tag to a setter or a direct assignment, and
 * skips the rest. SettingsMessage is embedded as a length-delimited submessage in DeviceInfo,
 * EnvelopeMessage and NestedMessage.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.io.IOException;

/**
 * PushMessages holds no state of its own. It only groups the message classes as static nested
 * types.
 */
public final class PushMessages
{
  /**
   * Six optional string fields, numbered 1 to 6, each carried on the wire as a length-delimited
   * string.
   */
  public static final class AppInfo2 extends AbstractMessage
  {
    /**
     * Each value is paired with a has-flag. The flag, not the value, decides whether the field is
     * serialized, so a field set to "" is still written.
     */
    private String packageName = "";
    private boolean hasPackageName;
    /**
     * -1 means "not computed yet". computeSize replaces it with a non-negative total, and
     * getSerializedSize recomputes only while it is still negative.
     */
    private int memoizedSize = -1;
    private String versionName = "";
    private boolean hasVersionName;
    private String channel = "";
    private boolean hasChannel;
    private String model = "";
    private boolean hasModel;
    private String osVersion = "";
    private boolean hasOsVersion;
    private String region = "";
    private boolean hasRegion;

    /**
     * Fields go out in ascending field number, and only those with their flag set. This is the
     * same set of fields that computeSize counts.
     */
    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasPackageName)
        paramCodedWriter.a(1, this.packageName);
      if (this.hasVersionName)
        paramCodedWriter.a(2, this.versionName);
      if (this.hasChannel)
        paramCodedWriter.a(3, this.channel);
      if (this.hasModel)
        paramCodedWriter.a(4, this.model);
      if (this.hasOsVersion)
        paramCodedWriter.a(5, this.osVersion);
      if (this.hasRegion)
        paramCodedWriter.a(6, this.region);
    }

    /**
     * Adds one term per present field, using the same field numbers as writeTo. With no field set
     * the total is 0, and writeTo then writes nothing.
     */
    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasPackageName)
        i += com.xiaomi.push.c.b(1, this.packageName);
      if (this.hasVersionName)
        i += com.xiaomi.push.c.b(2, this.versionName);
      if (this.hasChannel)
        i += com.xiaomi.push.c.b(3, this.channel);
      if (this.hasModel)
        i += com.xiaomi.push.c.b(4, this.model);
      if (this.hasOsVersion)
        i += com.xiaomi.push.c.b(5, this.osVersion);
      if (this.hasRegion)
        i += com.xiaomi.push.c.b(6, this.region);
      // This cache is what lets getSerializedSize skip the work. No setter resets it, so after
      // changing a field, call computeSize again before relying on the stored size.
      this.memoizedSize = i;
      return i;
    }

    /**
     * Reads tags until tag 0 marks the end, or until skipField reports it cannot skip. Fields may
     * arrive in any order, and a field seen twice keeps the later value.
     */
    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          // Tags not listed below go to skipField, so unknown fields are stepped over instead of
          // being misread. A false result ends the loop and returns the fields read so far.
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        // A tag is the field number times 8 plus the wire type. Tag 10 = 1 * 8 + 2 is field 1 as a
        // length-delimited string, and likewise 50 = 6 * 8 + 2 is field 6.
        case 10:
          setPackageName(paramCodedReader.readString());
          break;
        case 18:
          setVersionName(paramCodedReader.readString());
          break;
        case 26:
          setChannel(paramCodedReader.readString());
          break;
        case 34:
          setModel(paramCodedReader.readString());
          break;
        case 42:
          setOsVersion(paramCodedReader.readString());
          break;
        case 50:
          setRegion(paramCodedReader.readString());
        }
      }
    }

    /**
     * Calls computeSize only when memoizedSize is still negative (its initial -1). Otherwise it
     * returns the figure cached by the last computeSize call.
     */
    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }

    /**
     * Each setter records the value and its presence together and returns this, so calls can be
     * chained. mergeFrom goes through these setters for all six fields.
     */
    public final AppInfo2 setPackageName(String paramString)
    {
      this.hasPackageName = true;
      this.packageName = paramString;
      return this;
    }

    public final AppInfo2 setVersionName(String paramString)
    {
      this.hasVersionName = true;
      this.versionName = paramString;
      return this;
    }

    public final AppInfo2 setChannel(String paramString)
    {
      this.hasChannel = true;
      this.channel = paramString;
      return this;
    }

    public final AppInfo2 setModel(String paramString)
    {
      this.hasModel = true;
      this.model = paramString;
      return this;
    }

    public final AppInfo2 setOsVersion(String paramString)
    {
      this.hasOsVersion = true;
      this.osVersion = paramString;
      return this;
    }

    public final AppInfo2 setRegion(String paramString)
    {
      this.hasRegion = true;
      this.region = paramString;
      return this;
    }
  }

  /**
   * Three string fields, numbered 1 to 3. There are no setters, and the flags are private, so
   * inside this class only mergeFrom marks fields present.
   */
  public static final class ClientInfo extends AbstractMessage
  {
    /**
     * name and version are public, but assigning them directly leaves hasName and hasVersion
     * false, so writeTo would not emit them.
     */
    public String name = "";
    private boolean hasName;
    private int memoizedSize = -1;
    public String version = "";
    private boolean hasVersion;
    private boolean hasDescription;

    private String description = "";

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasName)
        paramCodedWriter.a(1, this.name);
      if (this.hasVersion)
        paramCodedWriter.a(2, this.version);
      if (this.hasDescription)
        paramCodedWriter.a(3, this.description);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasName)
        i += com.xiaomi.push.c.b(1, this.name);
      if (this.hasVersion)
        i += com.xiaomi.push.c.b(2, this.version);
      if (this.hasDescription)
        i += com.xiaomi.push.c.b(3, this.description);
      // The cached total covers only fields present at this moment; later changes through
      // mergeFrom are not reflected until computeSize runs again.
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      // Each case below sets the flag and the value inline rather than through a setter. The same
      // rule applies: a field that appears twice keeps its later value.
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (n * 8 + 2), each read as a string.
        case 10:
          String str2 = paramCodedReader.readString();
          this.hasName = true;
          this.name = str2;
          break;
        case 18:
          String str1 = paramCodedReader.readString();
          this.hasVersion = true;
          this.version = str1;
          break;
        case 26:
          String str3 = paramCodedReader.readString();
          this.hasDescription = true;
          this.description = str3;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
  }

  /**
   * Eleven optional fields: ints, a 64-bit timestamp and strings. mode and token have no setter
   * and private flags, so inside this class only mergeFrom marks them present.
   */
  public static final class CommandMessage extends AbstractMessage
  {
    boolean hasDescription;
    boolean hasUrl;
    long timestamp = 0L;
    boolean hasTimestamp;
    private int memoizedSize = -1;

    /**
     * Starts false, so a code of 0 is only written once setCode or tag 8 has set the flag.
     */
    private boolean hasCode = false;

    int code = 0;
    private boolean hasName;
    private boolean hasTarget;
    private boolean hasExtra;
    String url = "";
    String name = "";
    String target = "";
    String extra = "";
    String description = "";
    int priority = 0;
    private boolean hasToken;
    String token = "";
    private boolean hasPriority;

    /**
     * mode defaults to 1, not 0, while hasMode stays false. A reader that never sees field 8
     * therefore holds 1 without writing it back out.
     */
    private int mode = 1;
    private boolean hasMode;
    int retryCount = 0;
    boolean hasRetryCount;

    /**
     * Integer fields 1, 8, 9 and 10 and string fields 3 to 7 and 11 each use a single combined
     * call. Only the timestamp is written in two steps.
     */
    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasCode)
        paramCodedWriter.a(1, this.code);
      // Written whenever the flag is set, including a timestamp of 0 stored through setTimestamp.
      if (this.hasTimestamp)
      {
        long l = this.timestamp;
        // tag 2 with varint wire type, followed by the raw varint value
        paramCodedWriter.e(2, 0);
        paramCodedWriter.a(l);
      }
      if (this.hasName)
        paramCodedWriter.a(3, this.name);
      if (this.hasTarget)
        paramCodedWriter.a(4, this.target);
      if (this.hasExtra)
        paramCodedWriter.a(5, this.extra);
      if (this.hasDescription)
        paramCodedWriter.a(6, this.description);
      if (this.hasUrl)
        paramCodedWriter.a(7, this.url);
      if (this.hasMode)
        paramCodedWriter.a(8, this.mode);
      if (this.hasPriority)
        paramCodedWriter.a(9, this.priority);
      if (this.hasRetryCount)
        paramCodedWriter.a(10, this.retryCount);
      if (this.hasToken)
        paramCodedWriter.a(11, this.token);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasCode)
        i += com.xiaomi.push.c.c(1, this.code);
      // Mirrors the two-step write with two separate terms, one for the field-2 tag and one for
      // the value. If either side changes, both writeTo and this block must change together.
      if (this.hasTimestamp)
      {
        long l = this.timestamp;
        i += com.xiaomi.push.c.a(2) + com.xiaomi.push.c.b(l);
      }
      if (this.hasName)
        i += com.xiaomi.push.c.b(3, this.name);
      if (this.hasTarget)
        i += com.xiaomi.push.c.b(4, this.target);
      if (this.hasExtra)
        i += com.xiaomi.push.c.b(5, this.extra);
      if (this.hasDescription)
        i += com.xiaomi.push.c.b(6, this.description);
      if (this.hasUrl)
        i += com.xiaomi.push.c.b(7, this.url);
      // Like the write side, the int fields 1, 8, 9 and 10 share one size helper, and the string
      // fields share another.
      if (this.hasMode)
        i += com.xiaomi.push.c.c(8, this.mode);
      if (this.hasPriority)
        i += com.xiaomi.push.c.c(9, this.priority);
      if (this.hasRetryCount)
        i += com.xiaomi.push.c.c(10, this.retryCount);
      if (this.hasToken)
        i += com.xiaomi.push.c.b(11, this.token);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        // Varint tags are 8, 16, 64, 72 and 80, for fields 1, 2, 8, 9 and 10 (n * 8 + 0). Strings
        // arrive as 26 to 58 and as 90, for fields 3 to 7 and 11 (n * 8 + 2).
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 8:
          setCode(paramCodedReader.readInt32());
          break;
        case 16:
          // Field 2 is the only 64-bit field in this class. It is read with readInt64 to match the
          // long that writeTo emits.
          setTimestamp(paramCodedReader.readInt64());
          break;
        case 26:
          setName(paramCodedReader.readString());
          break;
        case 34:
          setTarget(paramCodedReader.readString());
          break;
        case 42:
          setExtra(paramCodedReader.readString());
          break;
        case 50:
          setDescription(paramCodedReader.readString());
          break;
        case 58:
          setUrl(paramCodedReader.readString());
          break;
        // Tags 64, 80 and 90 (mode, retryCount, token) are assigned inline because the class has
        // no setter for these fields.
        case 64:
          int j = paramCodedReader.readInt32();
          this.hasMode = true;
          this.mode = j;
          break;
        case 72:
          setPriority(paramCodedReader.readInt32());
          break;
        case 80:
          int k = paramCodedReader.readInt32();
          this.hasRetryCount = true;
          this.retryCount = k;
          break;
        case 90:
          String str = paramCodedReader.readString();
          this.hasToken = true;
          this.token = str;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
    /**
     * Setters exist for code, timestamp, name, target, priority, extra, description and url. Each
     * one sets the flag, stores the value and returns this for chaining.
     */
    public final CommandMessage setCode(int paramInt) {
      this.hasCode = true;
      this.code = paramInt;
      return this;
    }
    public final CommandMessage setTimestamp(long paramLong) {
      this.hasTimestamp = true;
      this.timestamp = paramLong;
      return this;
    }
    public final CommandMessage setName(String paramString) {
      this.hasName = true;
      this.name = paramString;
      return this;
    }
    public final CommandMessage setTarget(String paramString) {
      this.hasTarget = true;
      this.target = paramString;
      return this;
    }
    public final CommandMessage setPriority(int paramInt) {
      this.hasPriority = true;
      this.priority = paramInt;
      return this;
    }
    public final CommandMessage setExtra(String paramString) {
      this.hasExtra = true;
      this.extra = paramString;
      return this;
    }
    public final CommandMessage setDescription(String paramString) {
      this.hasDescription = true;
      this.description = paramString;
      return this;
    }
    public final CommandMessage setUrl(String paramString) {
      this.hasUrl = true;
      this.url = paramString;
      return this;
    }
  }

  /**
   * Ten optional fields. Field 9 is a nested SettingsMessage, and the rest are ints or strings.
   * Every flag starts false, with an empty or zero value.
   */
  public static final class DeviceInfo extends AbstractMessage
  {
    private int type = 0;

    private boolean hasType = false;

    private String imei = "";

    private boolean hasImei = false;

    private int memoizedSize = -1;

    /**
     * Stays null until setNetwork runs. hasNetwork is set only there, after a null check, so
     * writeTo and computeSize never pass this null default on.
     */
    private SettingsMessage network = null;

    private boolean hasNetwork = false;

    private String model = "";

    private boolean hasModel = false;

    private int sdkVersion = 0;

    private boolean hasSdkVersion = false;

    private String brand = "";

    private boolean hasBrand = false;

    private int screenDensity = 0;

    private boolean hasScreenDensity = false;

    private String androidId = "";

    private boolean hasAndroidId = false;

    private String serialNumber = "";

    private boolean hasSerialNumber = false;

    private String manufacturer = "";

    private boolean hasManufacturer = false;

    /**
     * Field 1 (type) uses a different writer call and size helper than the other int fields.
     * Whichever pair a field uses here must also be used for it in computeSize.
     */
    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasType)
        paramCodedWriter.b(1, this.type);
      if (this.hasImei)
        paramCodedWriter.a(2, this.imei);
      if (this.hasModel)
        paramCodedWriter.a(3, this.model);
      if (this.hasBrand)
        paramCodedWriter.a(4, this.brand);
      if (this.hasSdkVersion)
        paramCodedWriter.a(5, this.sdkVersion);
      if (this.hasAndroidId)
        paramCodedWriter.a(6, this.androidId);
      if (this.hasSerialNumber)
        paramCodedWriter.a(7, this.serialNumber);
      if (this.hasManufacturer)
        paramCodedWriter.a(8, this.manufacturer);
      // computeSize also counts network, at field 9. A cached outer size does not change if
      // network is modified later, so recompute the size after altering the nested message.
      if (this.hasNetwork)
        paramCodedWriter.a(9, this.network);
      if (this.hasScreenDensity)
        paramCodedWriter.a(10, this.screenDensity);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasType)
        i += com.xiaomi.push.c.d(1, this.type);
      if (this.hasImei)
        i += com.xiaomi.push.c.b(2, this.imei);
      if (this.hasModel)
        i += com.xiaomi.push.c.b(3, this.model);
      if (this.hasBrand)
        i += com.xiaomi.push.c.b(4, this.brand);
      if (this.hasSdkVersion)
        i += com.xiaomi.push.c.c(5, this.sdkVersion);
      if (this.hasAndroidId)
        i += com.xiaomi.push.c.b(6, this.androidId);
      if (this.hasSerialNumber)
        i += com.xiaomi.push.c.b(7, this.serialNumber);
      if (this.hasManufacturer)
        i += com.xiaomi.push.c.b(8, this.manufacturer);
      if (this.hasNetwork)
        i += com.xiaomi.push.c.b(9, this.network);
      if (this.hasScreenDensity)
        i += com.xiaomi.push.c.c(10, this.screenDensity);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      while (true)
      {
        int i = paramCodedReader.readTag();
        // Varint tags 8, 40 and 80 are fields 1, 5 and 10. String tags 18, 26, 34, 50, 58 and 66
        // are fields 2 to 4 and 6 to 8. 74 = 9 * 8 + 2 is the nested message.
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 8:
          setType(paramCodedReader.readInt32());
          break;
        case 18:
          setImei(paramCodedReader.readString());
          break;
        case 26:
          setModel(paramCodedReader.readString());
          break;
        case 34:
          setBrand(paramCodedReader.readString());
          break;
        case 40:
          setSdkVersion(paramCodedReader.readInt32());
          break;
        case 50:
          setAndroidId(paramCodedReader.readString());
          break;
        case 58:
          setSerialNumber(paramCodedReader.readString());
          break;
        case 66:
          setManufacturer(paramCodedReader.readString());
          break;
        case 74:
          // Every occurrence of field 9 builds a new SettingsMessage and replaces the stored one.
          // Two copies of field 9 are therefore not combined; the later one wins.
          SettingsMessage localSettingsMessage = new SettingsMessage();
          // readMessage fills the new instance before setNetwork stores it, so setNetwork never
          // receives null on this path.
          paramCodedReader.readMessage(localSettingsMessage);
          setNetwork(localSettingsMessage);
          break;
        case 80:
          setScreenDensity(paramCodedReader.readInt32());
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }

    public final DeviceInfo setType(int paramInt)
    {
      this.hasType = true;
      this.type = paramInt;
      return this;
    }

    public final DeviceInfo setImei(String paramString)
    {
      this.hasImei = true;
      this.imei = paramString;
      return this;
    }

    /**
     * Rejects null with NullPointerException, unlike the string setters here, which store what
     * they are given. This keeps hasNetwork true only when network holds an instance.
     */
    public final DeviceInfo setNetwork(SettingsMessage paramSettingsMessage)
    {
      if (paramSettingsMessage == null)
        throw new NullPointerException();
      this.hasNetwork = true;
      this.network = paramSettingsMessage;
      return this;
    }

    public final DeviceInfo setModel(String paramString)
    {
      this.hasModel = true;
      this.model = paramString;
      return this;
    }

    public final DeviceInfo setSdkVersion(int paramInt)
    {
      this.hasSdkVersion = true;
      this.sdkVersion = paramInt;
      return this;
    }

    public final DeviceInfo setBrand(String paramString)
    {
      this.hasBrand = true;
      this.brand = paramString;
      return this;
    }

    public final DeviceInfo setScreenDensity(int paramInt)
    {
      this.hasScreenDensity = true;
      this.screenDensity = paramInt;
      return this;
    }

    public final DeviceInfo setAndroidId(String paramString)
    {
      this.hasAndroidId = true;
      this.androidId = paramString;
      return this;
    }

    public final DeviceInfo setSerialNumber(String paramString)
    {
      this.hasSerialNumber = true;
      this.serialNumber = paramString;
      return this;
    }

    public final DeviceInfo setManufacturer(String paramString)
    {
      this.hasManufacturer = true;
      this.manufacturer = paramString;
      return this;
    }
  }

  /**
   * Two optional fields: a bytes payload at field 1 and a nested SettingsMessage body at field 2.
   */
  public static final class EnvelopeMessage extends AbstractMessage
  {
    /**
     * Starts as ByteString.EMPTY rather than null, but hasPayload stays false until setPayload
     * runs, so the empty default is not written.
     */
    private ByteString payload = ByteString.EMPTY;
    private boolean hasPayload;
    private int memoizedSize = -1;
    /**
     * body and hasBody are public. Code that assigns body directly must also set hasBody, or
     * writeTo and computeSize ignore it.
     */
    public PushMessages.SettingsMessage body = null;
    public boolean hasBody;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter) throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasPayload)
        paramCodedWriter.a(1, this.payload);
      if (this.hasBody)
        paramCodedWriter.a(2, this.body);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasPayload)
        i += com.xiaomi.push.c.b(1, this.payload);
      if (this.hasBody)
        i += com.xiaomi.push.c.b(2, this.body);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited, read as bytes through setPayload. Tag 18 is field
        // 2, parsed into a fresh SettingsMessage that replaces any earlier body.
        case 10:
          setPayload(paramCodedReader.readBytes());
          break;
        case 18:
          PushMessages.SettingsMessage localSettingsMessage = new PushMessages.SettingsMessage();
          paramCodedReader.readMessage(localSettingsMessage);
          this.hasBody = true;
          this.body = localSettingsMessage;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }

    public final EnvelopeMessage setPayload(ByteString paramByteString)
    {
      this.hasPayload = true;
      this.payload = paramByteString;
      return this;
    }
  }

  /**
   * A boolean at field 1 and three strings at fields 2 to 4. There are no setters, so only
   * mergeFrom turns the private flags on.
   */
  public static final class FlagMessage extends AbstractMessage
  {
    public boolean enabled = false;
    private boolean hasEnabled;
    private int memoizedSize = -1;
    public String name = "";
    private boolean hasName;
    public String label = "";
    private boolean hasLabel;
    private boolean hasExtra;

    private String extra = "";

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasEnabled)
        paramCodedWriter.a(1, this.enabled);
      if (this.hasName)
        paramCodedWriter.a(2, this.name);
      if (this.hasLabel)
        paramCodedWriter.a(3, this.label);
      if (this.hasExtra)
        paramCodedWriter.a(4, this.extra);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      // A boolean's size does not depend on its value: 1 for the value byte plus the tag term for
      // field 1. True and false therefore count the same, and enabled is not read here.
      if (this.hasEnabled)
        i += 1 + com.xiaomi.push.c.a(1);
      if (this.hasName)
        i += com.xiaomi.push.c.b(2, this.name);
      if (this.hasLabel)
        i += com.xiaomi.push.c.b(3, this.label);
      if (this.hasExtra)
        i += com.xiaomi.push.c.b(4, this.extra);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, read as a boolean. Tags 18, 26 and 34 are fields 2 to 4 as
        // strings.
        case 8:
          boolean bool3 = paramCodedReader.readBool();
          this.hasEnabled = true;
          this.enabled = bool3;
          break;
        case 18:
          String str3 = paramCodedReader.readString();
          this.hasName = true;
          this.name = str3;
          break;
        case 26:
          String str2 = paramCodedReader.readString();
          this.hasLabel = true;
          this.label = str2;
          break;
        case 34:
          String str1 = paramCodedReader.readString();
          this.hasExtra = true;
          this.extra = str1;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
  }

  /**
   * An int code at field 1 and a string text at field 2. Assigning the public values directly
   * leaves the private flags false, so only values read by mergeFrom are written back out.
   */
  public static final class IntMessage extends AbstractMessage
  {
    public int code = 0;
    private boolean hasCode;
    private int memoizedSize = -1;
    public String text = "";
    private boolean hasText;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasCode)
        paramCodedWriter.a(1, this.code);
      if (this.hasText)
        paramCodedWriter.a(2, this.text);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasCode)
        i += com.xiaomi.push.c.c(1, this.code);
      if (this.hasText)
        i += com.xiaomi.push.c.b(2, this.text);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 8:
          int j = paramCodedReader.readInt32();
          this.hasCode = true;
          this.code = j;
          break;
        case 18:
          String str = paramCodedReader.readString();
          this.hasText = true;
          this.text = str;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
  }

  /**
   * Strings title and subtitle at fields 1 and 2, and a nested SettingsMessage detail at field 3.
   * title and detail have package-private flags; subtitle's flag is private, so inside this class
   * only mergeFrom sets it.
   */
  public static final class NestedMessage extends AbstractMessage
  {
    String title = "";
    boolean hasTitle;
    private boolean hasSubtitle;
    String subtitle = "";
    private int memoizedSize = -1;
    PushMessages.SettingsMessage detail = null;
    boolean hasDetail;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasTitle)
        paramCodedWriter.a(1, this.title);
      if (this.hasSubtitle)
        paramCodedWriter.a(2, this.subtitle);
      if (this.hasDetail)
        paramCodedWriter.a(3, this.detail);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasTitle)
        i += com.xiaomi.push.c.b(1, this.title);
      if (this.hasSubtitle)
        i += com.xiaomi.push.c.b(2, this.subtitle);
      if (this.hasDetail)
        i += com.xiaomi.push.c.b(3, this.detail);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 10:
          String str2 = paramCodedReader.readString();
          this.hasTitle = true;
          this.title = str2;
          break;
        case 18:
          String str1 = paramCodedReader.readString();
          this.hasSubtitle = true;
          this.subtitle = str1;
          break;
        // Tag 26 = 3 * 8 + 2. Each occurrence parses into a new SettingsMessage and replaces
        // detail, so repeated field-3 data is not combined.
        case 26:
          PushMessages.SettingsMessage localSettingsMessage = new PushMessages.SettingsMessage();
          paramCodedReader.readMessage(localSettingsMessage);
          this.hasDetail = true;
          this.detail = localSettingsMessage;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
  }

  /**
   * A single bytes field at field 1. The value and flag are public and are also set together by
   * setPayload.
   */
  public static final class PayloadMessage extends AbstractMessage
  {
    public ByteString payload = ByteString.EMPTY;
    public boolean hasPayload;
    private int memoizedSize = -1;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasPayload)
        paramCodedWriter.a(1, this.payload);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasPayload)
        i += com.xiaomi.push.c.b(1, this.payload);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      // Only tag 10 (field 1, length-delimited) is recognised. Any other tag is skipped, or ends
      // the read if skipField fails.
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 10:
          setPayload(paramCodedReader.readBytes());
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
    public final PayloadMessage setPayload(ByteString paramByteString) {
      this.hasPayload = true;
      this.payload = paramByteString;
      return this;
    }
  }

  /**
   * Shared submessage with a boolean at field 1 and ints at fields 3, 4 and 5. No field 2 is
   * defined, so a tag such as 16 or 18 reaches the default branch and is skipped.
   */
  public static final class SettingsMessage extends AbstractMessage
  {
    public boolean enabled = false;
    public boolean hasEnabled;
    private int level = 0;
    private boolean hasLevel;
    private int memoizedSize = -1;

    public int interval = 0;
    public boolean hasInterval;

    /**
     * count and its flag are package-private with no setter. level is the only field in this class
     * that has a setter.
     */
    int count = 0;
    boolean hasCount;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasEnabled)
        paramCodedWriter.a(1, this.enabled);
      if (this.hasLevel)
        paramCodedWriter.a(3, this.level);
      if (this.hasInterval)
        paramCodedWriter.a(4, this.interval);
      if (this.hasCount)
        paramCodedWriter.a(5, this.count);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasEnabled)
        i += 1 + com.xiaomi.push.c.a(1);
      if (this.hasLevel)
        i += com.xiaomi.push.c.c(3, this.level);
      if (this.hasInterval)
        i += com.xiaomi.push.c.c(4, this.interval);
      if (this.hasCount)
        i += com.xiaomi.push.c.c(5, this.count);
      this.memoizedSize = i;
      return i;
    }

    /**
     * Creates a fresh instance, fills it through the inherited byte-array mergeFrom, and casts the
     * returned message back. Fields missing from the bytes keep their zero defaults and false
     * flags.
     */
    public static SettingsMessage parseFrom(byte[] paramArrayOfByte)
    {
      return (SettingsMessage)new SettingsMessage().mergeFrom(paramArrayOfByte);
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        // Tag 8 is field 1, read as a boolean. Tags 24, 32 and 40 are fields 3, 4 and 5 as varints
        // (n * 8 + 0), read as ints.
        case 8:
          boolean bool = paramCodedReader.readBool();
          this.hasEnabled = true;
          this.enabled = bool;
          break;
        case 24:
          setLevel(paramCodedReader.readInt32());
          break;
        case 32:
          int j = paramCodedReader.readInt32();
          this.hasInterval = true;
          this.interval = j;
          break;
        case 40:
          int k = paramCodedReader.readInt32();
          this.hasCount = true;
          this.count = k;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
    public final SettingsMessage setLevel(int paramInt) {
      this.hasLevel = true;
      this.level = paramInt;
      return this;
    }
  }

  /**
   * Strings label and tag at fields 1 and 2, 64-bit startTime and endTime at fields 3 and 4, a
   * boolean at 5 and an int count at 6. There are no setters and the flags are private, so only
   * mergeFrom marks fields present.
   */
  public static final class TrackingMessage extends AbstractMessage
  {
    public String label = "";
    private boolean hasLabel;
    public String tag = "";
    private boolean hasTag;
    public long startTime = 0L;
    private boolean hasStartTime;
    public long endTime = 0L;
    private boolean hasEndTime;
    public boolean enabled = false;

    private boolean hasEnabled = false;

    public int count = 0;

    private boolean hasCount = false;

    private int memoizedSize = -1;

    @Override
    public final void writeTo(com.xiaomi.push.c paramCodedWriter)
      throws IOException
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      if (this.hasLabel)
        paramCodedWriter.a(1, this.label);
      if (this.hasTag)
        paramCodedWriter.a(2, this.tag);
      // startTime and endTime are longs, so Java picks the overloads that take a long here and in
      // computeSize. mergeFrom reads them with readInt64 to match.
      if (this.hasStartTime)
        paramCodedWriter.a(3, this.startTime);
      if (this.hasEndTime)
        paramCodedWriter.a(4, this.endTime);
      if (this.hasEnabled)
        paramCodedWriter.a(5, this.enabled);
      if (this.hasCount)
        paramCodedWriter.a(6, this.count);
    }

    @Override
    public final int computeSize()
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      int i = 0;
      if (this.hasLabel)
        i += com.xiaomi.push.c.b(1, this.label);
      if (this.hasTag)
        i += com.xiaomi.push.c.b(2, this.tag);
      if (this.hasStartTime)
        i += com.xiaomi.push.c.b(3, this.startTime);
      if (this.hasEndTime)
        i += com.xiaomi.push.c.b(4, this.endTime);
      // As in FlagMessage, the boolean adds a fixed 1 plus the tag term for field 5, whatever
      // enabled holds.
      if (this.hasEnabled)
      {
        boolean bool = this.enabled;
        i += 1 + com.xiaomi.push.c.a(5);
      }
      if (this.hasCount)
        i += com.xiaomi.push.c.c(6, this.count);
      this.memoizedSize = i;
      return i;
    }

    @Override
    public final AbstractMessage mergeFrom(CodedInputReader paramCodedReader)
    {
      dex2jar1.b(dex2jar1.a() ? 1 : 0);
      while (true)
      {
        int i = paramCodedReader.readTag();
        switch (i)
        {
        default:
          if (!paramCodedReader.skipField(i))
            return this;
          break;
        case 0:
          return this;
        case 10:
          String str2 = paramCodedReader.readString();
          this.hasLabel = true;
          this.label = str2;
          break;
        case 18:
          String str1 = paramCodedReader.readString();
          this.hasTag = true;
          this.tag = str1;
          break;
        // Tags 24 and 32 are fields 3 and 4, read as 64-bit values. Tag 40 is field 5 as a
        // boolean, and 48 is field 6 as an int.
        case 24:
          long l2 = paramCodedReader.readInt64();
          this.hasStartTime = true;
          this.startTime = l2;
          break;
        case 32:
          long l1 = paramCodedReader.readInt64();
          this.hasEndTime = true;
          this.endTime = l1;
          break;
        case 40:
          boolean bool = paramCodedReader.readBool();
          this.hasEnabled = true;
          this.enabled = bool;
          break;
        case 48:
          int j = paramCodedReader.readInt32();
          this.hasCount = true;
          this.count = j;
        }
      }
    }

    @Override
    public final int getSerializedSize()
    {
      if (this.memoizedSize < 0)
        computeSize();
      return this.memoizedSize;
    }
  }
}
