package unnamed;

/** The recorder's encoder of camera and microphone into clip files. */
public interface TaopaiMediaRecorder {
    boolean start(String outputPath);

    boolean stop();

    boolean isRecording();

    void close();
}
