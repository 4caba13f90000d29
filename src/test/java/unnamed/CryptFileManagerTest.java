/*
 * Checks the file decryption path for a stored space entry. A row is inserted pointing at a local
 * file, and decryptFile is asked to decrypt it. The test then waits on a latch until the callback
 * reports a result. For a file sealed by the encryption SDK, the decrypted copy must hold the
 * original text, and the passed model must point at the copy instead of the sealed file. A file in
 * some other format must leave the row unchanged and fail, and so must a row whose local file does
 * not exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.encrypt.sdk.EncryptParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CryptFileManagerTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Records whichever callback fires and releases the latch, so the test can wait on work
     * finished on another thread.
     */
    private static final class Result implements AsyncCallback<CryptionDo> {
        final CountDownLatch done = new CountDownLatch(1);
        CryptionDo data;
        String code;

        @Override
        public void onDataReceived(CryptionDo data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            done.countDown();
        }

        @Override
        public void onProgress(CryptionDo data, int progress) {
        }

        /**
         * Fails the test if neither callback has fired within 10 seconds, instead of hanging.
         */
        Result await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Builds a row for notes.txt under the given space and server ids, with the path
     * /serverId/notes.txt, and inserts it under account "acc". The same model object is returned
     * and later checked, so the manager must update the model passed to it.
     */
    private static DentryModel stored(String spaceId, String serverId, String localUrl) {
        DentryModel model = new DentryModel();
        model.setSpaceId(spaceId);
        model.setServerId(serverId);
        model.setPath("/" + serverId + "/notes.txt");
        model.setName("notes.txt");
        model.setExtension("txt");
        model.setLocalUrl(localUrl);
        DatasourceCenter.getDentryDatasouce().insertDentrys("acc", Collections.singletonList(model));
        return model;
    }

    @Test
    public void anEncryptedSpaceFileIsDecryptedAndItsRowPointsAtTheCopy() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File plain = new File(dir, "plain.txt");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write("minutes of the meeting".getBytes(UTF8));
        }
        File sealed = new File(dir, "sealed.bin");
        EncryptParams params = new EncryptParams();
        params.mEncryptResource = "cid-5";
        // The SDK seals plain.txt into sealed.bin for resource cid-5, and the test stops if
        // sealing fails.
        assertTrue(EncryptManager.getInstance().getSdk().encryptFile(params, plain.getAbsolutePath(), sealed.getAbsolutePath()));

        DentryModel model = stored("5", "91", sealed.getAbsolutePath());
        Result result = new Result();
        CryptFileManager.getInstance().decryptFile(model, result);
        result.await();
        assertEquals("minutes of the meeting", new String(Files.readAllBytes(new File(result.data.dstPath).toPath()), UTF8));
        // The copy's name is the row's name stem, an underscore, the row id and the extension; for
        // id 12 it would end in notes_12.txt.
        assertTrue(result.data.dstPath.endsWith("notes_" + model.getId() + ".txt"));
        assertEquals(result.data.dstPath, model.getCryptLocalUrl());
        assertTrue(model.isCrypt());
        // After decryption the row reaches its file through cryptLocalUrl and no longer through
        // localUrl.
        assertNull(model.getLocalUrl());
    }

    @Test
    public void aFileOfAnotherFormatFallsBackToTheVendorDecryptorAndAMissingFileFails() throws Exception {
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.bin");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(new byte[]{0, 0, 1, 2});
        }
        // This file was not written by the SDK, so the manager cannot decrypt it with its own
        // format.
        DentryModel model = stored("6", "92", other.getAbsolutePath());
        Result result = new CryptFileManagerTest.Result();
        CryptFileManager.getInstance().decryptFile(model, result);
        result.await();
        // the vendor decryptor is not in this build: the request fails, the row is left as it was
        assertEquals(other.getAbsolutePath(), model.getLocalUrl());
        // onException fired, so data was never set.
        assertNull(result.data);
        assertEquals("0", result.code);

        // The path points into the cache directory, but no such file is ever created.
        DentryModel gone = stored("6", "93", new File(other.getParent(), "gone.bin").getAbsolutePath());
        Result missing = new Result();
        CryptFileManager.getInstance().decryptFile(gone, missing);
        // A set code shows onException fired. Had no callback come, await's own assertion would
        // fail.
        assertEquals("", missing.await().code);
    }
}
