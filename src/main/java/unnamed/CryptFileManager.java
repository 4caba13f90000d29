/*
 * Encrypts and decrypts cloud-space files on background workers and reports through AsyncCallback.
 * encryptFile writes into the app's files directory and checks the boolean result and the status
 * left in CryptionDo. decryptFile builds a destination with getDecryptFilePath. It then uses the
 * encryption SDK when EncryptManager is enabled, or IMInterface otherwise. A SDK format-invalid
 * error falls back to IMInterface. Every successful decrypt records the new path in the dentry
 * datasource before calling back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.dingtalk.encryptlib.ErrorCodeEnum;
import com.pnf.dex2jar8;

import java.io.File;

public final class CryptFileManager {

  private CryptFileManager() {
  }

  /**
   * Created lazily in the synchronized getInstance, so concurrent first calls share one instance;
   * the field itself is public and can be overwritten.
   */
  public static CryptFileManager instance;

  public synchronized static CryptFileManager getInstance() {
    if (instance == null) {
      instance = new CryptFileManager();
    }
    return instance;
  }

  /**
   * file for encrypt
   */
  public final void encryptFile(final String spaceId, final String fileUrl,
      final long tenantId, final AsyncCallback<CryptionDo> listener) {
    if (TextUtils.isEmpty(fileUrl)) {
      if (listener != null) {
        listener.onException(SDKError.FavriteParamError.getErrorCode(),
            SDKError.FavriteParamError.getErrorMsg());
      }
      return;
    }
    AppUtils.createWorker("crypt_file", 3).start(new Runnable() {

      @Override
      public void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // encrypt file
        String tmp;
        // The output keeps the source file's name but goes into the app's files directory. For
        // example, "/sdcard/a/report.pdf" becomes "<filesDir>/report.pdf".
        File saveDirFile = AppContextHolder.getInstance().getContext()
            .getFilesDir();
        if (!saveDirFile.exists()) {
          saveDirFile.mkdirs();
        }
        File srcFile = new File(fileUrl);
        // A missing source file leaves the destination null, and CryptionDo is still built and
        // passed to encryptFile.
        if (!srcFile.exists()) {
          tmp = null;
        } else {
          tmp = AppStringUtils.join(new String[]{saveDirFile.getPath(),
              "/", srcFile.getName()});
        }

        CryptionDo cryptionDo = new CryptionDo(tenantId,
            fileUrl,
            tmp);
        cryptionDo.spaceId = spaceId;

        boolean result = false;
        result = IMInterface.getInstance().encryptFile(cryptionDo);
        // A false return and a non-zero status both count as failure; the status, as a decimal
        // string, becomes the error code.
        if (!result || 0 != cryptionDo.status) {
          Logger4.log("CSpace", "CryptFileManager", ErrorFormatter
              .format("encrypt", Integer.toString(cryptionDo.status),
                  "file encrypt error", null));
          if (listener != null) {
            listener.onException(Integer.toString(cryptionDo.status),
                AppContextHolder.getInstance().getContext()
                    .getString(
                        R.string.dt_file_encrypt_error_common));
          }
          return;
        }
        // srcPath is set back to fileUrl before delivery, whatever value encryptFile left in it.
        cryptionDo.srcPath = fileUrl;
        if (listener != null) {
          listener.onDataReceived(cryptionDo);
        }
      }
    });
  }

  /**
   * Work runs on a "crypt_file" worker. The callback is used without a null check, so it must be
   * non-null; every path ends in exactly one callback call.
   */
  public final void decryptFile(final DentryModel model,
      final AsyncCallback<CryptionDo> callback) {
    dex2jar8.b(dex2jar8.a() ? 1 : 0);
    AppUtils.createWorker("crypt_file",
        1).start(new Runnable() {
      @Override
      public void run() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // A null model or a missing local file is reported with an empty error code before any
        // path is built.
        if ((model == null) || (!FileHelper.isLocalFileExist(
            model.getLocalUrl()))) {
          callback.onException("",
              "file not exist");
          return;
        }
        // Passing true gives a destination with the model id appended to the name; null comes back
        // when there is no directory or the name is unsafe, and both cases are reported as storage
        // unavailable.
        final String dstPath =
            getDecryptFilePath(true, model);
        if (TextUtils.isEmpty(dstPath)) {
          callback.onException("",
              AppContextHolder.getInstance().getContext()
                  .getString(
                      R.string
                          .and_sdcard_unavailable));
          Logger4.log("CSpace", "CryptFileManager",
              "sdcard is unable");
          return;
        }
        // The tenant value is the long hash of the corp id; creatorId is the resolved id of the
        // creator's email, turned into a string.
        final CryptionDo cryptionDo = new CryptionDo(
            HashUtil.toLongHash(model.getCorpId()),
            model.getLocalUrl(), dstPath);
        cryptionDo.spaceId = model.getSpaceId();
        cryptionDo.fileId = model.getServerId();
        cryptionDo.priority = model.getProirity();
        cryptionDo.appId = model.getAppId();
        cryptionDo.creatorId = String.valueOf(
            UserIdResolver.resolve(model.getCreatorEmail()));
        EncryptManager.getInstance();
        // When enabled, the SDK decrypts asynchronously. On success the datasource records dstPath
        // as the decrypted local url, sets the crypt status to true and removes the plain local
        // url, all before the callback runs.
        if (EncryptManager.isEnabled()) {
          EncryptManager.getInstance().getSdk().decrypt(
              cryptionDo.srcPath,
              cryptionDo.dstPath,
              new CryptResultCallback() {
                @Override
                public void onSuccess(Object result) {
                  dex2jar8.b(dex2jar8.a() ? 1 : 0);
                  IDentryDatasource datasource = DatasourceCenter.getDentryDatasouce();
                  datasource.updateCryptLocalUrl(
                      model.getId(), dstPath);
                  datasource.updateCryptStatus(model.getId(), true);
                  datasource.removeLocalUrl(model.getId());
                  callback.onDataReceived(cryptionDo);
                }

                @Override
                public void onFailure(String errorCode,
                    String reason) {
                  dex2jar8.b(dex2jar8.a() ? 1 : 0);
                  // Only the format-invalid code triggers the IMInterface fallback; any other SDK
                  // error is logged and passed through with its own code and reason.
                  if (TextUtils.equals(errorCode,
                      ErrorCodeEnum.DECRYPT_FORMAT_INVALID
                          .getCodeString())) {
                    try {
                      if (IMInterface.getInstance().decryptFile(
                          cryptionDo)) {
                        IDentryDatasource datasource = DatasourceCenter.getDentryDatasouce();
                        datasource.updateCryptLocalUrl(
                            model.getId(), dstPath); 
                        datasource.updateCryptStatus(
                            model.getId(), true);
                        datasource.removeLocalUrl(
                            model.getId());
                      } else {
                         Logger4.log("CSpace", "CryptFileManager",
                                ErrorFormatter.format("decrypt",
                                    Integer.toString(
                                        cryptionDo.status),
                                    "file decrypt error", null));
                        callback.onException(
                            Integer.toString(cryptionDo.status),
                            AppContextHolder
                                .getInstance()
                                .getContext()
                                .getString(
                                    R.string
                                        .dt_file_decrypt_error_common));
                        return;
                      }
                      // Reached only when the fallback succeeds; a false result is logged and
                      // reported through onException with the status as the error code.
                      callback.onDataReceived(
                          cryptionDo);
                    } catch (Exception e) {
                      Logger4.log("CSpace", "CryptFileManager",
                          AppStringUtils
                              .join(new String[]{
                                  "decryptByAnHeng exception =",
                                  e.getMessage()}));
                      callback.onException("400",
                          AppContextHolder
                              .getInstance()
                              .getContext()
                              .getString(
                                  R.string
                                      .dt_file_decrypt_error_common));
                    }
                  } else {
                    Logger4.log("CSpace", "CryptFileManager",
                        AppStringUtils.join(
                            "decrypt space by open encrypt exception, code=",
                            errorCode, ", reason ", reason));
                    callback.onException(errorCode, reason);
                  }
                }
              });
        } else {
          // With EncryptManager disabled, IMInterface decrypts synchronously on this worker, and
          // success makes the same three datasource updates.
          try {
            if (IMInterface.getInstance().decryptFile(cryptionDo)) {
              IDentryDatasource datasource = DatasourceCenter.getDentryDatasouce();
              datasource.updateCryptLocalUrl(
                  model.getId(), dstPath); 
              datasource.updateCryptStatus(model.getId(),
                  true);
              datasource.removeLocalUrl(model.getId());
            } else {
              Logger4.log("CSpace", "CryptFileManager",
                  ErrorFormatter.format("decrypt",
                      Integer.toString(cryptionDo.status),
                      "file decrypt error", null));
              callback.onException(
                  Integer.toString(cryptionDo.status),
                  AppContextHolder
                      .getInstance()
                      .getContext()
                      .getString(
                          R.string.dt_file_decrypt_error_common));
              return;
            }
            // Same rule as the fallback: a false result is logged and reported through
            // onException, so only a success reaches onDataReceived.
            callback.onDataReceived(cryptionDo);
          } catch (Exception e) {
            Logger4.log("CSpace", "CryptFileManager",
                AppStringUtils
                    .join(new String[]{
                        "decryptByAnHeng exception =",
                        e.getMessage()}));
            callback.onException("400",
                AppContextHolder
                    .getInstance()
                    .getContext()
                    .getString(
                        R.string.dt_file_decrypt_error_common));
          }
        }
      }
    });
  }

  /**
   * For image or video extensions the destination goes under the media directory, otherwise under
   * the default directory. The base name is taken up to its last dot, then "_" and the id when
   * asked for, then "." and the extension. Example: "report.v2.pdf" with extension "pdf" and id 42
   * gives "<dir>/report.v2_42.pdf". A name without a dot contributes no base, so "README" with id
   * 7 gives "<dir>/_7". An empty name yields "<dir>/".
   */
  static String getDecryptFilePath(boolean isAppendFileIdAndSpaceId,
      DentryModel dentryModel) {
    StringBuilder sbFileName = new StringBuilder();
    // 获取目录
    String parentDir = null;
    if (FileTypeChecker
        .isImageExtension(dentryModel.getExtension())
        || FileTypeChecker
        .isVideoExtension(dentryModel.getExtension())) {
      parentDir = FileHelper.getMediaDir();
    } else {
      parentDir = FileHelper.getDefaultDir();
    }
    // The parent directory is created when missing, so the decrypt writes into an existing folder.
    if (!TextUtils.isEmpty(parentDir)) {
      File f = new File(parentDir);
      if (!f.exists()) {
        f.mkdirs();
      }
    }
    if (!TextUtils.isEmpty(parentDir)) {
      sbFileName.append(parentDir);

      // 获取文件名
      sbFileName.append(File.separator);
      if (!TextUtils.isEmpty(dentryModel.getName())) {
        // A name that fails isSafeName is logged and returns null, so no path outside parentDir is
        // built; decryptFile then reports storage unavailable.
        if (!TextFileUtils
            .isSafeName(dentryModel.getName())) {
          Logger4.log("CSpace", "CryptFileManager",
              AppStringUtils.join(new String[]{
                  "getDecryptFilePath: illegal dentry name (zip slip): ",
                  dentryModel.getName()}));
          return null;
        }
        int end = dentryModel.getName().lastIndexOf(".");
        if (end != -1) {
          sbFileName.append(dentryModel.getName().substring(0,
              end));
        }
        if (isAppendFileIdAndSpaceId) {
          sbFileName.append("_");
          sbFileName.append(dentryModel.getId());
        }
        if (!TextUtils.isEmpty(dentryModel.getExtension())) {
          sbFileName.append(".");
          sbFileName.append(dentryModel.getExtension());
        }
      }

      return sbFileName.toString();
    }

    // An empty parentDir gives null, which callers treat as no usable storage.
    return null;
  }

}
