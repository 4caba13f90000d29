/*
 * Caches Serializable values as serialized bytes at two levels. put stores the bytes in an
 * in-memory LruCache2 of soft references and also writes them to the "CACHE" artifact; get
 * deserializes whatever loadData finds. loadData tries memory first and falls back to the artifact
 * when the soft reference is missing or cleared. Artifact entries up to 512000 bytes are read
 * through a pooled buffer sized from the entry length, larger ones through a plain stream copy.
 * One lazily created instance is shared, and memoryCache is the lock for every memory access.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.laiwang.protocol.util.IOUtils;
import com.pnf.dex2jar3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;

public class ObjectCache
{
  /**
   * volatile makes the double-checked creation in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile ObjectCache instance = null;
  public LruCache2<String, SoftReference<byte[]>> memoryCache = null;
    
  private ObjectCache()
  {
    this.memoryCache = new LruCache2(50);
  }
    
  public static ObjectCache getInstance()
  {
    if (instance == null) {
      synchronized (ObjectCache.class) {
        if (instance == null)
          instance = new ObjectCache();
      }
    }
    return instance;
  }
    
  /**
   * Returns only the artifact write result, so true requires the artifact to exist and accept the
   * bytes. The memory copy is stored even when the artifact is absent. If serialization throws an
   * IOException, such as for a non-serializable field, the error is logged, nothing is cached and
   * the result is false.
   */
  public final boolean put(String key, Serializable value)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
      localObjectOutputStream.writeObject(value);
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      synchronized (memoryCache)
      {
        // Only a soft reference is kept, so the bytes can be reclaimed under memory pressure, and
        // later reads then fall back to the artifact.
        memoryCache.put(key, new SoftReference(arrayOfByte));
      }
      Cache localobject = (Cache)Doraemon.getArtifact("CACHE");
      if (null != localobject)
      {
        bool = localobject.write(key, arrayOfByte, null);
        
      }
      
    }
    catch (IOException localIOException)
    {
      Logger2.error("DDCache", AppStringUtils.concat(new String[] { "put ", key, " exception: ", localIOException.getMessage() }));
    }
    return bool;
  }
    
  /** Drops the key from memory and from the "CACHE" artifact; false when the artifact kept none. */
  public final boolean remove(String key)
  {
    synchronized (memoryCache)
    {
      memoryCache.remove(key);
    }
    Cache localobject = (Cache)Doraemon.getArtifact("CACHE");
    return null != localobject && localobject.remove(key);
  }

  /**
   * Returns null for a missing key, an unreadable entry or any deserialization failure, such as a
   * ClassNotFoundException; the error is logged rather than thrown.
   */
  public final Object get(String key)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    try
    {
      byte[] arrayOfByte = loadData(key);
      if (arrayOfByte != null)
      {
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
        ObjectInputStream localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
        return localObjectInputStream.readObject();
      }
    }
    catch (Exception localException)
    {
      Logger2.error("DDCache", AppStringUtils.concat(new String[] { "get ", key, " exception: ", localException.getMessage() }));
    }
    return null;
  }
    
  private byte[] loadData(String key)
    throws IOException
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    byte[] toReturn = null;
    
    SoftReference tempSoftReference = null;
    synchronized (memoryCache)
    {
      tempSoftReference = memoryCache.get(key);
    }
    if (tempSoftReference != null) {
    	toReturn = (byte[])tempSoftReference.get();
    }
    // Fall back to the disk cache when the in-memory copy is gone
    if ((toReturn == null) || (toReturn.length < 0))
    {
      // Bytes read from the artifact are not put back into memoryCache, so every later read of an
      // evicted key goes to the artifact again.
      Cache cache = (Cache)Doraemon.getArtifact("CACHE");
      if (cache != null)
      {
        CacheEntity localObject = cache.read(key);
        if (localObject != null)
        {
          int i = (int)localObject.length();
          // length() is narrowed to int, and an entry of zero bytes leaves the result null.
          if (i > 0)
          {
            // With the 512000-byte cutoff, a 300000-byte entry goes to loadDataSmall with a
            // 300000-byte array, and a 600000-byte entry goes to loadDataBig.
            if (i <= 512000)
            {
            	toReturn=loadDataSmall(localObject, i);
              
            }
            else
            {
                toReturn= loadDataBig(localObject);
            }
          }
        }
      }
    }
    return toReturn;
  }
    
  /**
   * entryLength is the entry's length and fixes the result array size. The pooled buffer and the
   * stream are both closed in finally, and close failures are only logged.
   */
  private byte[] loadDataSmall(CacheEntity entity, int entryLength)
    throws IOException
  {
    byte[] toReturn =null;
    PooledByteBuffer localPooledByteBuffer = null;
    InputStream is = entity.getCacheData();
    try
    {
      localPooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(is, entryLength);
      toReturn = new byte[entryLength];
      localPooledByteBuffer.read(0, toReturn, 0, localPooledByteBuffer.size());
    }
    catch (Exception localObject)
    {
      // Rethrown unchanged; the finally block below still releases the pooled buffer and closes
      // the stream.
      throw localObject;
    }
    finally
    {
      if (null != localPooledByteBuffer) {
        try
        {
          localPooledByteBuffer.close();
        }
        catch (Exception localObject)
        {
          Logger2.error("DDCache", AppStringUtils.concat(new String[] { "close exception: ", localObject.getMessage() }));
          
        }
      }
      if (null != is) {
        try
        {
          is.close();
        }
        catch (IOException localObject)
        {
          Logger2.error("DDCache", AppStringUtils.concat(new String[] { "close exception: ", localObject.getMessage() }));
          
        }
      }
    }
    return toReturn;
  }
    
  /**
   * Reads the whole stream into a new array with IOUtils.toByteArray. The stream is closed in
   * finally, and a failure to close is only logged.
   */
  private byte[] loadDataBig(CacheEntity entity)
    throws IOException
  {
    byte[] toReturn = null;
    
    InputStream is = entity.getCacheData();
    try
    {
    	toReturn = IOUtils.toByteArray(is);
    }
    catch (Exception localObject)
    {
      throw localObject;
    }
    finally
    {
      if (null != is) {
        try
        {
          is.close();
        }
        catch (IOException localObject)
        {
          Logger2.error("DDCache", AppStringUtils.concat(new String[] { "close exception: ", localObject.getMessage() }));
          
        }
      }
    }
    return toReturn;
  }
}
