/*
 * Loads extra dex files into the running app by building a DexClassLoader for each file, reading
 * its dexElements array through reflection and putting those elements in front of the app
 * PathClassLoader's own array, so classes in the added files are found first. Files already
 * injected in this process are skipped through a static key table. After a merge it can also put a
 * private library folder at the front of the native library search path, until that succeeds once.
 * Both steps read and write private framework fields, so the field names and method signatures
 * must match the running platform.
 */
package com.norvavio.external.wpsreader.sdk.enter.inject;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norvavio.external.wpsreader.sdk.util.HandleFileHelper;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InjectFileUtil {
    /**
     * Per-process record of injected dex files, keyed by the hash of a "nameHash_length" string
     * and holding the path, so the same file is not merged twice.
     */
    private static final SparseArray<String> sparseArray = new SparseArray<>();
    /**
     * Becomes true only when native-library injection succeeds, so a failed attempt is retried on
     * a later inject call.
     */
    private static boolean hasInjectSo = false;

    /**
     * Returns true whenever no exception escapes, even if no file was added; missing files, empty
     * paths and already-seen files are skipped. Any exception, including a failed cast of the
     * app's loader to PathClassLoader, is printed and yields false.
     */
    public static boolean inject(Context context, List<String> dexFilePath, boolean injectSo, String unZipTempRoot) {
        Object dexElements = null;
        try {
            // A null list counts as zero files, which leaves dexElements null and skips the
            // write-back.
            int dexNum = dexFilePath != null ? dexFilePath.size() : 0;
            PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
            Object pathList = null;
            File cacheParent = getDexUnzipCacheParent(unZipTempRoot);
            File recoverSoParent = getInstallSoParent(context);

            for (int i = 0; i < dexNum; i++) {
                String path = dexFilePath.get(i);
                File file = new File(path);
                if (file.exists()) {
                    // Example: a 2048-byte file gives the key "<hash of its name>_2048", and the
                    // sparse array is indexed by that string's hash.
                    String key = file.getName().hashCode() + "_" + file.length();
                    if (!TextUtils.isEmpty(path) && sparseArray.get(key.hashCode()) == null) {
                        // The host loader's path list and its current elements are read only once,
                        // for the first file that needs injecting, so nothing is touched
                        // reflectively when every file was seen before.
                        if (pathList == null) {
                            pathList = getPathList(pathClassLoader);
                            dexElements = getDexElements(pathList);
                        }
                        // Each dex gets its own optimized-output folder, named after the hash of
                        // its path, under the shared unzip cache root.
                        File cacheDir = new File(cacheParent, String.valueOf(path.hashCode()));
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        // The helper loader has the app loader as parent and searches recover_lib
                        // for native code; here it only serves to build dex elements for the file.
                        DexClassLoader dex = new DexClassLoader(path, cacheDir.getAbsolutePath(), recoverSoParent.getAbsolutePath(), context.getClassLoader());
                        Object dexPathList = getPathList(dex);
                        // New elements go in front of those collected so far, so a later file in
                        // the list is searched before earlier ones and before the app's own code.
                        dexElements = combineArray(dexElements, getDexElements(dexPathList));
                        sparseArray.append(key.hashCode(), path);
                    }
                }
            }
            // Non-null only when at least one file passed the checks, which also means pathList
            // was read; the merged array then replaces the host's dexElements field.
            if (dexElements != null) {
                setField(pathList, pathList.getClass(), "dexElements", dexElements);
                // Native injection runs only after a dex merge and only until it has once
                // succeeded.
                if (!hasInjectSo && injectSo) {
                    hasInjectSo = injectSo(context);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds <root>/wps_dex_unzip/ and creates it if absent; the result of mkdirs is not checked.
     */
    public static File getDexUnzipCacheParent(String unzipTempCacheParentRoot) {
        File cacheParent = new File(unzipTempCacheParentRoot + File.separator + "wps_dex_unzip" + File.separator);
        if (!cacheParent.exists()) {
            cacheParent.mkdirs();
        }
        return cacheParent;
    }

    /**
     * The recover_lib folder under the app's data directory; this method does not create it.
     */
    public static File getInstallSoParent(Context context) {
        return new File(context.getApplicationInfo().dataDir, "recover_lib");
    }

    /**
     * Puts the folder from HandleFileHelper.getInstallSoParent at the front of the app loader's
     * native library search path, using the list-plus-elements layout from API 23 and the plain
     * File array below that. Returns true on success or when the folder is already first, and
     * false when a needed field is absent or any reflective step throws.
     */
    private static boolean injectSo(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Uses the field scan that returns null instead of throwing; pathList is declared on
            // BaseDexClassLoader itself.
            Field pathListField = getField(BaseDexClassLoader.class, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Class<?> dexPathListClass = dexPathList.getClass();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Field nativeLibraryDirectories = getField(dexPathListClass, "nativeLibraryDirectories");
                Field nativeLibraryPathElements = getField(dexPathListClass, "nativeLibraryPathElements");
                if (nativeLibraryPathElements == null) {
                    return false;
                }
                ArrayList<File> objNativeLibraryDirectories = (ArrayList<File>) nativeLibraryDirectories.get(dexPathList);
                Object[] objNativeLibraryPathElements = (Object[]) nativeLibraryPathElements.get(dexPathList);
                File file = HandleFileHelper.getInstallSoParent(context);
                // The folder is added only when it is not already first, so repeated calls do not
                // stack copies; an empty list makes get(0) throw, which ends in false.
                if (!file.equals(objNativeLibraryDirectories.get(0))) {
                    objNativeLibraryDirectories.add(0, file);
                }
                Object[] newObjNativeLibraryPathElements;
                // makePathElements takes one List from API 26 on and three arguments on API 23 to
                // 25, where nulls are passed for the last two.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method makePathElements = dexPathListClass.getDeclaredMethod("makePathElements", List.class);
                    makePathElements.setAccessible(true);
                    newObjNativeLibraryPathElements = (Object[]) makePathElements.invoke(dexPathList, objNativeLibraryDirectories);
                } else {
                    Method makePathElements = dexPathListClass.getDeclaredMethod("makePathElements",
                            List.class, File.class, List.class);
                    makePathElements.setAccessible(true);
                    newObjNativeLibraryPathElements = (Object[]) makePathElements.invoke(dexPathList, objNativeLibraryDirectories, null, null);
                }

                // When the rebuilt array is exactly one longer, slots 1 onward get the old element
                // objects back, so only the new first element comes from the rebuild. Example: old
                // length 2, rebuilt length 3 gives new[1]=old[0] and new[2]=old[1].
                if (newObjNativeLibraryPathElements != null && objNativeLibraryPathElements != null
                        && newObjNativeLibraryPathElements.length == objNativeLibraryPathElements.length + 1) {
                    for (int i = 1; i < newObjNativeLibraryPathElements.length; i++) {
                        newObjNativeLibraryPathElements[i] = objNativeLibraryPathElements[i - 1];
                    }
                }
                // The rebuilt array is stored whether or not the copy-over ran.
                nativeLibraryPathElements.set(dexPathList, newObjNativeLibraryPathElements);
            } else {
                Field nativeLibraryDirectories = getField(dexPathListClass, "nativeLibraryDirectories");
                if (nativeLibraryDirectories == null) {
                    return false;
                }
                // Below API 23 the directories are a plain File array, so a copy one slot longer
                // is built with the folder at index 0; an empty array makes index 0 throw, giving
                // false.
                File[] objNativeLibraryDirectories = (File[]) nativeLibraryDirectories.get(dexPathList);
                File[] newObjNativeLibraryDirectories = new File[objNativeLibraryDirectories.length + 1];
                newObjNativeLibraryDirectories[0] = HandleFileHelper.getInstallSoParent(context);
                // If the folder is already first nothing changes and the call still counts as
                // success.
                if (newObjNativeLibraryDirectories[0].equals(objNativeLibraryDirectories[0])) {
                    return true;
                }

                for (int i = 0; i < objNativeLibraryDirectories.length; i++) {
                    newObjNativeLibraryDirectories[i + 1] = objNativeLibraryDirectories[i];
                }
                nativeLibraryDirectories.set(dexPathList, newObjNativeLibraryDirectories);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the pathList field declared on BaseDexClassLoader from any subclass instance, such as
     * the app's PathClassLoader or a DexClassLoader.
     */
    private static Object getPathList(Object baseDexClassLoader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        return getField(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * Reads dexElements declared on the path list's runtime class; throws NoSuchFieldException if
     * that class does not declare it.
     */
    private static Object getDexElements(Object pathList) throws NoSuchFieldException, IllegalAccessException {
        return getField(pathList, pathList.getClass(), "dexElements");
    }

    /**
     * getDeclaredField sees only fields declared directly on cls, not inherited ones, which is why
     * callers pass the declaring class explicitly.
     */
    private static Object getField(Object obj, Class<?> cls, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field localField = cls.getDeclaredField(fieldName);
        localField.setAccessible(true);
        return localField.get(obj);
    }

    /**
     * Returns null instead of throwing when no declared field matches; every field checked up to
     * the match is made accessible along the way.
     */
    public static Field getField(Class<?> cls, String fieldName) {
        Field resultField = null;
        Field[] declaredFields = cls.getDeclaredFields();
        int length = declaredFields.length;
        int i = 0;
        while (i < length) {
            Field field = declaredFields[i];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            if (field.getName().equals(fieldName)) {
                resultField = field;
                break;
            }
            i++;
        }
        return resultField;
    }

    /**
     * Like the reading helper, this needs cls to declare the field itself.
     */
    private static void setField(Object obj, Class<?> cls, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field localField = cls.getDeclaredField(fieldName);
        localField.setAccessible(true);
        localField.set(obj, value);
    }

    /**
     * Returns a new array of secondArr's component type holding all of secondArr followed by all
     * of firstArr; for example first [A,B] and second [X] give [X,A,B]. firstArrLength counts
     * secondArr, whose elements fill the front.
     */
    private static Object combineArray(Object firstArr, Object secondArr) {
        Class<?> localClass = secondArr.getClass().getComponentType();
        int firstArrLength = Array.getLength(secondArr);
        int allLength = firstArrLength + Array.getLength(firstArr);
        Object result = Array.newInstance(localClass, allLength);
        for (int k = 0; k < allLength; k++) {
            if (k < firstArrLength) {
                Array.set(result, k, Array.get(secondArr, k));
            } else {
                Array.set(result, k, Array.get(firstArr, k - firstArrLength));
            }
        }
        return result;
    }
}
