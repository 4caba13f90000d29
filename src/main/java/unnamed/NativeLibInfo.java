/*
 * Describes one native library download (name, hash, ABI, URL and zip size) and derives a lookup
 * key from the name and ABI.
 */
package unnamed;

import com.pnf.dex2jar3;

public final class NativeLibInfo {
  String signature;
  public long zipSize;
  String soName;
  String key;
  String hash;
  private String abi;
  String url;

  public NativeLibInfo(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong) {
    this.soName = paramString1;
    this.hash = paramString2;
    this.abi = paramString3;
    this.url = paramString4;
    this.zipSize = paramLong;
    this.key = buildKey(paramString1, paramString3);
  }

  /**
   * Joins name and ABI with a colon: "libfoo.so" and "arm64-v8a" give "libfoo.so:arm64-v8a", so
   * one library built for two ABIs gets two distinct keys.
   */
  public static String buildKey(String paramString1, String paramString2) {
    return AppStringUtils.concat(new String[] { paramString1, ":", paramString2 });
  }

  @Override
  public final String toString() {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    return AppStringUtils.concat(new String[] { "name:", this.soName, " hash:", this.hash, " abi:", this.abi, " url:", this.url, " zip size:", String.valueOf(this.zipSize) });
  }
}
