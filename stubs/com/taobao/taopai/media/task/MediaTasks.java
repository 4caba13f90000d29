// Stand-in for the media SDK's task factory.
package com.taobao.taopai.media.task;

public final class MediaTasks {
    private MediaTasks() {
    }

    public static SequenceBuilder newJoinTask(String outputPath) {
        return new SequenceBuilder(outputPath);
    }
}
