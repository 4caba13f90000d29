/*
 * Abstract entry point for the note feature, fetched from ServiceLocator. Every method here is a
 * no-op default, returning null, false or nothing, so callers can hold an instance even when a
 * method is not overridden.
 */
package com.alibaba.android.note.base.interfaces;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BaseInterface;
import unnamed.DataCallback;
import unnamed.ServiceLocator;

public abstract class NoteInterface extends BaseInterface {

    // 获取接口实例
    public static NoteInterface getInstance(){
        // Looked up by class key, so the result depends on what was registered under
        // NoteInterface.
        return ServiceLocator.getInstance().get(NoteInterface.class);
    }

    public NoteListFragment getNoteListFragment() {
        return null;
    }

    public void saveMessageAsNote(long msgId, DataCallback<Void> listener) {
    }

    public void saveMessageWithContent(long msgId, String content, DataCallback<Void> listener) {
    }

    public void deleteNote(String noteId, DataCallback<Void> listener) {
    }

    /**
     * Returns false unless a subclass overrides it, in line with the empty defaults around it.
     */
    public boolean isSupported() {
        return false;
    }

    public void launch(Activity activity, Bundle bundle) {
    }

    public void openSharedNote(Activity activity, String sharedNoteId, String colorValue) {
    }

    public void clear() {

    }

}
