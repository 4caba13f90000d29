// Stand-in for the recorder's editing session: it holds the camera, record, audio, effect, decoration and clip editors, and
// keeps the commands run through it in order.
package com.taobao.taopai.container.edit;

import android.content.Context;

import com.taobao.taopai.container.edit.mediaeditor.AudioEditor;
import com.taobao.taopai.container.edit.mediaeditor.CameraEditor;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.edit.mediaeditor.RecordEditor;
import com.taobao.taopai.container.edit.mediaeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaEditorSession {
    private final CameraEditor cameraEditor;
    private final RecordEditor recordEditor = new RecordEditor();
    private final AudioEditor audioEditor = new AudioEditor();
    private final EffectEditor effectEditor = new EffectEditor();
    private final VideoEditor videoEditor = new VideoEditor();
    private final DecorationEditor decorationEditor = new DecorationEditor();
    private final List<Object[]> commands = new ArrayList<Object[]>();
    private final List<IObserver> observers = new ArrayList<IObserver>();

    public MediaEditorSession(Context context) {
        cameraEditor = new CameraEditor(context);
    }

    public CameraEditor getCameraEditor() {
        return cameraEditor;
    }

    public RecordEditor getRecordEditor() {
        return recordEditor;
    }

    public AudioEditor getAudioEditor() {
        return audioEditor;
    }

    public EffectEditor getEffectEditor() {
        return effectEditor;
    }

    public DecorationEditor getDecorationEditor() {
        return decorationEditor;
    }

    public VideoEditor getVideoEditor() {
        return videoEditor;
    }

    public void runCommand(String command, Map<String, Object> params) {
        commands.add(new Object[]{command, params});
    }

    public void addObserver(IObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IObserver observer) {
        observers.remove(observer);
    }

    /** A command for the plug-ins; it is kept with the others and its answer reaches the observers. */
    public void postCommand(String command, Map<String, Object> params) {
        commands.add(new Object[]{command, params});
    }

    /** A plug-in's answer to a command, for every observer. */
    public void respond(String command, Object value) {
        for (IObserver observer : new ArrayList<IObserver>(observers)) {
            observer.onCommandResponse(command, value);
        }
    }

    public List<Object[]> getCommands() {
        return commands;
    }
}
