/*
 * Loads templates for one bizType. It checks whether a template is available, parses its binary
 * into a widget tree, tracks per-template use to choose between exact and available versions, and
 * downloads missing templates. Construction wires up the binary loader, count policy and
 * downloader, starts database setup in the background, makes sure the files directory exists, and
 * loads the bizType config into TemplateCache when it is absent. Downloads place bytes in
 * FileManager's memory cache, write files asynchronously, and store the template in the database
 * only after every file write succeeds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class TemplateLoader extends BaseLoader {

    /** Any {@link Context} wrapper. */
    private Context context;

    /** Template parser. */
    private BinaryLoader binaryLoader;

    /** 策略模型. */
    TemplateCountConfig policy;

    /** Template downloader. */
    private TemplateDownloader downloader;

    /** 缓存时间. */
    long cacheTime;

    /**
     * Collects the deduplicated, valid templates that are not present yet; downloadTemplates fills
     * its items list and hands it to the downloader.
     */
    final class DownloadTask {

        List<TemplateItem> items = new ArrayList<>();

    }

    /**
     * Database setup is asynchronous, so it may not be finished when download write tasks later
     * check templateDb.isReady(); a store attempted before then is skipped.
     */
    TemplateLoader(EngineMessageHandler engineContext, Context context) {
        super(engineContext);
        this.context = context;
        cacheTime = engineConfig.c;
        binaryLoader = new BinaryLoader();
        // strategy reserved count.
        policy = new TemplateCountConfig(engineConfig.d);
        // template downloader.
        downloader = new TemplateDownloader(EngineBootstrap.engineCore, engineContext.getEngine().j);
        // template's external db storage.
        TaskExecutor.runAsync(new Runnable() {
                                            @Override
                                            public final void run() {
                                                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                                                // Runs on a TaskExecutor thread so the constructor
                                                // does not wait for database initialization.
                                                TemplateDb.TemplateDbHolder.getInstance().init(context, "dinamicx");
                                            }

                                        }
        );
        // init DXFileManager
        FileManager.FileManagerHolder.getInstance();
        if (context == null) {
            LogProxy.logError("DinamicX_File", "DXFileManager", "context is null");
        }
        // An existing filesDir is kept. Otherwise dinamicx/ under the app files directory becomes
        // the shared FileManager.filesDir and is created if missing, with a second mkdirs attempt
        // when the first returns false.
        if (FileManager.filesDir != null && (FileManager.filesDir.exists())) {

        } else {
            File mFilesDir = new File(context.getFilesDir(), "dinamicx/");
            FileManager.filesDir = mFilesDir;
            if(!mFilesDir.exists()){
                if (!FileManager.filesDir.mkdirs()) {
                    FileManager.filesDir.mkdirs();
                }
            }

        }

        TemplateCache templateCache = ((TemplateCache.TemplateCacheHolder) null).getInstance();
        String bizType = this.bizType;
        // The config file is read only when bizType is non-empty and TemplateCache has no entry
        // for it yet. A null read leaves the map unchanged, so a later construction reads the file
        // again.
        if (!TextUtils.isEmpty(bizType) && (JSONObject) templateCache.configMap.get(bizType) == null) {
            TemplateCache configCache = ((TemplateCache.TemplateCacheHolder) null).getInstance();
            JSONObject config = TemplateFileIo.readConfig(this.bizType);
            if (!TextUtils.isEmpty(bizType) && config != null) {
                configCache.configMap.put(bizType, config);
            }
        }
    }


    /**
     * Returns the widget tree for context.templateItem, or null when the context is null, the
     * template does not exist, its package info cannot be found, or loading fails. All work
     * happens on a copy that has a fresh error object, so the caller's context is touched only
     * when errors are merged at the end.
     */
    final DXWidgetNode buildWidgetNode(RuntimeContext context) {
        long s;

        RuntimeContext ctx;
        if (context == null) {
            return null;
        } else {
            ctx = context.copyWithWidget(null);
        }
        // The new TemplateErrorInfo is tagged with the engine's engineConfig.a and the template
        // item; renderState and data are cleared on the copy only.
        ctx.error = new TemplateErrorInfo(engineConfig.a);
        ctx.error.templateItem = context.templateItem;
        ctx.renderState = null;
        ctx.data = null;

        TemplateItem item = ctx.templateItem;
        if (isTemplateExist(item)) {
            // Package info is resolved from TemplateCache only when it is missing or lacks a main
            // file path, and it is stored on the item itself so later calls reuse it.
            if (item.packageInfo == null || TextUtils.isEmpty(item.packageInfo.mainFilePath)) {
                item.packageInfo = ((TemplateCache.TemplateCacheHolder) null).getInstance().getPackageInfo(this.bizType, item);
            }
            if (item.packageInfo == null) {
                return null;
            }
            DXWidgetNode widgetNode = null;
            // 优先使用缓存中的节点
            widgetNode = WidgetCache.WidgetCacheHolder.getInstance().get(this.bizType, item);

            if (widgetNode == null) {
                s = System.nanoTime();
                BinaryLoader loader = binaryLoader;
                Context appContext = this.context;
                String mainFilePath = item.packageInfo.mainFilePath;
                Map<String, String> subFilePaths = item.packageInfo.subFilePaths;
                if (TextUtils.isEmpty(mainFilePath)) {
                    widgetNode = null;
                } else {
                    byte[] bytes = loader.packageManager.load(mainFilePath, ctx);
                    // Null or empty bytes go to the else branch, which records error 60022 with a
                    // reason and reports the failed load to TemplateCache.
                    if (bytes != null && bytes.length != 0) {
                        UiCodeLoader uiCodeLoader = loader.uiCodeLoader;
                        if (bytes == null) {
                            ctx.getError().errorList
                                    .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary", 70001));
                            widgetNode = null;
                        } else {
                            BinaryReader reader = new BinaryReader();
                            // Up to the first five bytes must read ALIDX. A shorter or different
                            // header logs the tag, records 70003 and leaves reader null, and that
                            // null reader still goes to buildWidgetTree.
                            String tag = new String(bytes, 0, Math.min(bytes.length, 5));
                            if (!"ALIDX".equals(tag)) {
                                Log.e("BinaryLoader_TMTEST", "loadFromBuffer failed tag is invalidate:" + tag);
                                ctx.getError().errorList
                                        .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary", 70003));
                                reader = null;
                            } else {
                                reader.data = bytes;
                                if (reader.data != null) {
                                    reader.length = reader.data.length;
                                } else {
                                    reader.length = 0;
                                }
                                // Reading starts at 0 and skips the five header bytes. The next
                                // byte must equal 3; any other value records 70002 and drops the
                                // reader.
                                reader.position = 0;
                                // 跳过 "ALIDX" 标记
                                reader.seekBy(5);
                                if (reader.readByte() != 3) {
                                    ctx.getError().errorList
                                            .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary", 70002));
                                    reader = null;
                                } else {
                                    // Header layout after that byte: major version (short), a
                                    // length-prefixed name that is skipped, minor version (short),
                                    // then five start/length int pairs for UI code, strings,
                                    // variable strings, expressions and enums.
                                    uiCodeLoader.majorVersion = reader.readShort();
                                    short nameLength = reader.readShort();
                                    new String(reader.data, reader.position, nameLength);
                                    reader.seekBy(nameLength);
                                    reader.minorVersion = reader.readShort();
                                    int uiCodeStart = reader.readInt();
                                    int uiCodeLength = reader.readInt();
                                    int stringStart = reader.readInt();
                                    int stringLength = reader.readInt();
                                    int varStringStart = reader.readInt();
                                    int varStringLength = reader.readInt();
                                    int exprStart = reader.readInt();
                                    int exprLength = reader.readInt();
                                    int enumStart = reader.readInt();
                                    int enumLength = reader.readInt();
                                    // Sections must be contiguous. After the UI code is skipped,
                                    // the reader position must equal each next section's start.
                                    // For example, with uiCodeStart 40 and uiCodeLength 100,
                                    // strings must start at 140. A mismatch records 70004, 70007,
                                    // 70010 or 70013 with both positions and leaves that section
                                    // unloaded, while a section loader returning false only logs.
                                    if (reader.seekTo(uiCodeStart)) {
                                        UiCodeSection uiCode = uiCodeLoader.uiCode;
                                        if (!reader.seekBy(uiCodeLength)) {
                                            Log.e("UiCodeLoader_TMTEST",
                                                    new StringBuilder("seekBy error:").append(uiCodeLength).toString());
                                        }
                                        // uiCode.offset marks the end of the UI code block, which
                                        // is uiCodeStart plus uiCodeLength when the skip succeeds.
                                        uiCode.offset = reader.position;
                                        if (reader.position == stringStart) {
                                            if (!uiCodeLoader.stringLoader.load(stringLength, reader, ctx)) {
                                                LogProxy.log("string loadFromBuffer error!");
                                            }
                                        } else {
                                            ctx.getError().errorList
                                                    .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary",
                                                    70004,
                                                    new StringBuilder("string pos error:").append(stringStart)
                                                    .append("  read pos:").append(reader.position).toString()));
                                        }
                                        if (reader.position == varStringStart) {
                                            if (!uiCodeLoader.varStringLoader.load(varStringLength, reader, ctx)) {
                                                LogProxy.log("var string loadFromBuffer error!");
                                            }
                                        } else {
                                            ctx.getError().errorList
                                                    .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary",
                                                    70007,
                                                    new StringBuilder("var string pos error:").append(varStringStart)
                                                    .append("  read pos:").append(reader.position).toString()));
                                        }
                                        if (reader.position == exprStart) {
                                            if (!uiCodeLoader.exprLoader.load(exprLength, reader, ctx)) {
                                                LogProxy.log("expr loadFromBuffer error!");
                                            }
                                        } else {
                                            ctx.getError().errorList
                                                    .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary",
                                                    70010,
                                                    new StringBuilder("expr pos error:").append(exprStart)
                                                    .append("  read pos:").append(reader.position).toString()));
                                        }
                                        if (reader.position == enumStart) {
                                            if (!uiCodeLoader.enumLoader.load(enumLength, reader, ctx)) {
                                                LogProxy.log("enum loadFromBuffer error!");
                                            }
                                        } else {
                                            String message = "enum pos error:" + enumStart + "  read pos:" + reader.position;
                                            ctx.getError().errorList
                                                    .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary",
                                                    70013, message));
                                        }
                                    } else {
                                        // Recorded when seekTo(uiCodeStart) returns false; in that
                                        // case the string, variable string, expression and enum
                                        // sections are not loaded.
                                        ctx.getError().errorList
                                                .add(new TemplateErrorInfo.ErrorEntry("Pipeline", "Pipeline_Stage_Load_Binary",
                                                70014));
                                    }
                                    // Rewinds to the UI code start so buildWidgetTree reads the
                                    // tree from there after the tables have been loaded.
                                    reader.seekTo(uiCodeStart);
                                }
                            }
                            widgetNode = uiCodeLoader.buildWidgetTree(reader, ctx, appContext);
                        }
                        if (subFilePaths != null) {
                            for (Map.Entry<String, String> entry : subFilePaths.entrySet()) {
                                if (loader.subLoaders.containsKey(entry.getKey())) {
                                    loader.subLoaders.get(entry.getKey());
                                    entry.getValue();
                                }
                            }
                        }
                    } else {
                        if (ctx != null && ctx.getError() != null) {
                            List<TemplateErrorInfo.ErrorEntry> errorList = ctx.getError().errorList;
                            if (errorList != null) {
                                TemplateErrorInfo.ErrorEntry errorEntry = new TemplateErrorInfo.ErrorEntry("Template", "Template_Read", 60022);
                                if (bytes == null) {
                                    errorEntry.reason = "DXPackageManager load  bytes == null";
                                } else {
                                    errorEntry.reason = "DXPackageManager load  bytes.len == 0";
                                }
                                errorList.add(errorEntry);
                            }
                        }
                        ((TemplateCache.TemplateCacheHolder) null).getInstance().handleLoadFailure(ctx.getServiceId(), item);
                        widgetNode = null;
                    }
                }
                //记录统计耗时.
                TemplateMonitor.trackPerformance(3, this.bizType, "Template", "Pipeline_Stage_Load_Binary", item, null, System.nanoTime() - s, true);
                // Only successful parses are cached, and only when TemplateUtil.isCacheable allows
                // it and an LruCache exists for the bizType; the put runs under the caches lock.
                if (widgetNode != null) {
                    widgetNode.c(1);
                    WidgetCache widgetCache = WidgetCache.WidgetCacheHolder.getInstance();
                    String bizType = this.bizType;
                    if (TemplateUtil.isCacheable(bizType, item) && widgetNode != null) {
                        synchronized (widgetCache.caches) {
                            LruCache<String, DXWidgetNode> cache = widgetCache.caches.get(widgetCache.getCacheKey(bizType));
                            if (cache != null) {
                                cache.put(WidgetCache.getItemKey(bizType, item), widgetNode);
                            }
                        }
                    }
                }

            }

            // 加载失败时把错误信息合并回原上下文
            if (widgetNode == null) {
                // Errors gathered on the copy are appended to the caller's list only on failure
                // and only when both lists exist; a success leaves the caller's context untouched.
                if (context.getError() != null &&
                        context.getError().errorList != null &&
                        ctx.getError() != null &&
                        ctx.getError().errorList != null) {
                    context.getError().errorList.addAll(ctx.getError().errorList);
                }
                return null;
            } else {
                return widgetNode;
            }
        } else {
            return null;
        }
    }

    /**
     * Delegates to TemplateCache and reports the lookup time as Template_Exist.
     */
    private boolean isTemplateExist(TemplateItem templateItem) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        long s = System.nanoTime();
        boolean isTemplateExist = ((TemplateCache.TemplateCacheHolder) null).getInstance().isTemplateExist(this.bizType, templateItem);
        logTemplateEvent("Template_Exist", this.bizType, templateItem, System.nanoTime() - s);
        return isTemplateExist;
    }

    /**
     * A policy maxCount of 1 always requests the exact template. Otherwise the recorded use count
     * for the template name decides: below maxCount an available template is accepted, and at or
     * above it the exact one is required. For example, with maxCount 3, counts 0 to 2 call
     * getAvailableTemplate and 3 calls getExactTemplate. A name never recorded counts as 0, so a
     * maxCount of 0 also always requests the exact template.
     */
    final TemplateItem fetchTemplate(TemplateItem expectItem) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        long s = System.nanoTime();
        TemplateCountConfig p = policy;
        String bizType = this.bizType;
        long cacheTime = this.cacheTime;
        TemplateItem item;
        switch (p.maxCount) {
            case 1:
                item = ((TemplateCache.TemplateCacheHolder) null).getInstance().getExactTemplate(bizType, cacheTime, expectItem);
                break;
            default:
                Integer count = p.counts.get(expectItem.name);
                if (count == null) {
                    count = 0;
                }
                // wether it reaches max record count or not.
                if (count >= p.maxCount) {
                    item = ((TemplateCache.TemplateCacheHolder) null).getInstance().getExactTemplate(bizType, cacheTime, expectItem);
                } else {
                    item = ((TemplateCache.TemplateCacheHolder) null).getInstance().getAvailableTemplate(bizType, cacheTime, expectItem);
                }
                break;
        }
        logTemplateEvent("Template_Fetch", this.bizType, expectItem, System.nanoTime() - s);
        return item;
    }

    /**
     * Counts are keyed by template name only. Status 1 increments the name's count, and status 2
     * sets it straight to maxCount so the next fetchTemplate asks for the exact version; any other
     * status leaves the count unchanged.
     */
    final void recordTemplateUse(TemplateItem templateItem) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        TemplateCountConfig p = policy;
        String bizType = this.bizType;
        long cacheTime = this.cacheTime;
        Integer count = p.counts.get(templateItem.name);
        // get 0 count if initial value cannot be found.
        if (count == null) {
            count = 0;
        }
        int status = ((TemplateCache.TemplateCacheHolder) null).getInstance().checkTemplateStatus(bizType, cacheTime, templateItem);
        switch (status) {
            case 1:
                p.counts.put(templateItem.name, count + 1);
                break;
            case 2:
                p.counts.put(templateItem.name, p.maxCount);
                break;
        }
    }

    final void downloadTemplates(List<TemplateItem> items) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        DownloadTask downloadTask = new DownloadTask();
        // 剔除重复的item.
        if (items != null && !items.isEmpty()) {
            Set<TemplateItem> set = new HashSet<TemplateItem>(items);
            if (set.size() > 0) {
                for (TemplateItem item : set) {
                    if (TemplateUtil.isValid(item) && !isTemplateExist(item)) {
                        downloadTask.items.add(item);
                    }
                }
            }
        }
        //write to other thread asynchronously.
        TemplateLoadCallback callback = new TemplateLoadCallback() {
            @Override
            public final void onFinished(TemplateItem item, Map<String, byte[]> fileSet) {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                // An empty file set does nothing, not even the TemplateCache notification.
                if (fileSet.size() > 0) {
                    final int size = fileSet.size();
                    final AtomicInteger counter = new AtomicInteger();
                    for (Map.Entry<String, byte[]> entry : fileSet.entrySet()) {
                        final String path = entry.getKey();
                        final byte[] data = entry.getValue();
                        // store in cache first.
                        FileManager fileManager = FileManager.FileManagerHolder.getInstance();
                        if (!TextUtils.isEmpty(path) && data != null) {
                            synchronized (fileManager.cache) {
                                fileManager.cache.put(path, data);
                            }
                        }
                        // async write.
                        TaskExecutor.submit(new PrioritizedTask(2, new Runnable() {
                            @Override
                            public final void run() {
                                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                                FileManager.FileManagerHolder.getInstance();
                                long writeStart = System.nanoTime();
                                boolean isSuccess = TemplateFileIo.writeFile(path, data);
                                if (isSuccess) {
                                    FileManager.trackPerformance("Template_Write", System.nanoTime() - writeStart);
                                }
                                // 所有文件写入成功后再写入数据库
                                if (isSuccess && counter.incrementAndGet() == size) {
                                    TemplateDb templateDb = TemplateDb.TemplateDbHolder.getInstance();
                                    String bizType = TemplateLoader.this.bizType;
                                    long storeStart = System.nanoTime();
                                    // If database setup has not finished, the store is skipped but
                                    // its timing is still tracked.
                                    if (templateDb.isReady()) {
                                        templateDb.database.store(bizType, item);
                                    }
                                    TemplateDb.trackPerformance("DB_Store", bizType, item, System.nanoTime() - storeStart);
                                }
                            }
                        }));
                    }
                    ((TemplateCache.TemplateCacheHolder) null).getInstance().onTemplateDownloaded(bizType, cacheTime, item);

                }
            }
        };
        // The download is submitted as a priority-0 task only when at least one item was queued.
        if (downloadTask.items != null && downloadTask.items.size() > 0) {
            TaskExecutor.submit(new PrioritizedTask(0,
                    new TemplateDownloader$1(this.downloader, downloadTask.items, this.bizType, callback)))
            ;
        }
    }


    /** 辅助log记录. */
    private static void logTemplateEvent(String serviceId, String bizType, TemplateItem item, long consumeTime) {
        // Reports under the Template category, with the event name passed in the serviceId
        // parameter.
        TemplateMonitor.trackPerformance(2, bizType, "Template", serviceId, item, null, consumeTime, true);
    }
}
