/*
 * A serializable record of one photo: its id, name, an extension map, and URLs at several sizes,
 * each with its own parameter map.
 */
package com.alibaba.laiwang.photokit.browser;

import java.util.HashMap;

import java.io.Serializable;

/** One photo that the photo browser shows. */
public class PhotoObject implements Serializable {
    /**
     * An explicit id, so Java serialization does not derive one from the class's shape.
     */
    private static final long serialVersionUID = 1L;
    public Object bigUrl;
    public HashMap bigUrlParams;
    public HashMap extension;
    public Object id;
    public Object name;
    public Object originUrl;
    public HashMap originUrlParams;
    public Object smallUrl;
    public HashMap smallUrlParams;
    public Object url;
    public HashMap urlParams;
}
