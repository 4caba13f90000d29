/*
 * Tries each downloader in list order and returns the first non-null byte array, logging the
 * downloader count and which downloader succeeded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeDownloader implements EngineCore {

    public List<EngineCore> downloaders;

    public CompositeDownloader() {
        this.downloaders = new ArrayList<>();
    }

    /**
     * Returns null when the list is empty or every downloader returns null; an exception from a
     * downloader is not caught and ends the loop.
     */
    @Override
    public final byte[] download(String url) {
        LogUtil.info("DDDXDownloaderImpl", new Object[]{"download, url =", url, ", downloaders num =", Integer.valueOf(this.downloaders.size())});
        byte[] data = null;
        Iterator<EngineCore> iterator = this.downloaders.iterator();
        while (iterator.hasNext()) {
            EngineCore next = iterator.next();
            byte[] result = next.download(url);
            if (result != null) {
                data = result;
                LogUtil.info("DDDXDownloaderImpl", new Object[]{"downloader", next.getClass().getSimpleName(), "ret", Integer.valueOf(data.length), " data"});
                break;
            }
        }
        return data;
    }
}
