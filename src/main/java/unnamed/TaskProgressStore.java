package unnamed;

/**
 * 断点续传数据的存储.一行类比数据库的一条.key为键值.
 */
public final class TaskProgressStore extends ProgressStore {
    @Override
    protected final String getFolderName() {
        // OssManager.removeUploadProgress clears files in this folder.
        return "oss_task_progress";
    }
}
