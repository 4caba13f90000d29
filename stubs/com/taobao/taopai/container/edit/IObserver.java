// Stand-in for the recorder SDK's editing observer: play state, changed editor data and command answers.
package com.taobao.taopai.container.edit;

public interface IObserver {
    void onPlayStateChanged(String newState, Object value);

    void onEditorDataChanged(String type);

    void onCommandResponse(String command, Object value);
}
