package com.alibaba.lightapp.runtime.nav.model;

/**
 * The outcome of handling one URL, handed to a UrlHandleCallback.
 */
public class HandleUrlResult {
}
