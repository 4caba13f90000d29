package com.alibaba.lightapp.runtime;

/**
 * The Nuva (web runtime) context of a page's host: a screen that hosts runtime pages implements it
 * and hands itself to the pages it runs.
 */
public interface INuvaContext {
}
