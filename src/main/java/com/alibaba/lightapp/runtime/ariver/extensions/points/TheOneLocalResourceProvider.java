/*
 * Serves local resource URLs from files on disk. A query URL is checked with LocalResManager and
 * mapped to a local id. The id is looked up as a LocalResModel, and that model's file is read
 * fully into a ResourceContent. Each failed step returns null, meaning this provider has no
 * resource for the query.
 */
package com.alibaba.lightapp.runtime.ariver.extensions.points;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.extension.ResourceProviderPoint;
import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ResourceContent;
import unnamed.ResourceQuery;

public class TheOneLocalResourceProvider implements ResourceProviderPoint {

    public TheOneLocalResourceProvider() {

    }

    @Override
    public Resource getResource(ResourceQuery resourceQuery) {
        if(resourceQuery == null || resourceQuery.url == null) {
            return null;
        }

        String url = resourceQuery.url;
        if(!LocalResManager.isLocalResUrl(url)) {
            return null;
        }

        String localId = LocalResManager.getLocalId(url);
        if(localId == null) {
            return null;
        }

        // The manager is initialized before every lookup, so the model lookup runs even on the
        // first query.
        LocalResManager.ensureInitialized();
        LocalResModel localResModel = LocalResManager.getLocalResModel(localId);
        if(localResModel == null) {
            return null;
        }

        String resourcefilePath = localResModel.filePath;
        if(resourcefilePath == null) {
            return null;
        }

        File resourceFile = new File(resourcefilePath);
        // A missing path or a path that names a directory gives null rather than an attempt to
        // read it.
        if(!resourceFile.exists() || !resourceFile.isFile()) {
            return null;
        }

        // Stays null if opening or reading the file throws; the error is printed and null is
        // returned, while finally closes the stream whenever it was opened.
        ResourceContent resourceContent = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(resourceFile);
            byte [] contentData = IOUtils.readToByte(fis);
            resourceContent = new ResourceContent(url, contentData, guessMimeType(url));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }

        return resourceContent;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    private String guessMimeType(String resourcePath) {
        String resourceType = null;
        if(resourcePath.endsWith(LocalResManager.FileType.IMAGE.getExtName())) {
            resourceType = "image/*";
        }

        return resourceType;
    }
}
