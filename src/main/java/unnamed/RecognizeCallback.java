/*
 * Reports the stages of a recognition: the upload result, the analysis result, a recognition
 * failure with code and text, or a timeout.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;

public abstract interface RecognizeCallback {
	
   public abstract void onTimeout();

   public abstract void onResult(FaceAnalyzeResult result);

   public abstract void onImageUploaded(String mediaId);

   public abstract void onImageUploadFail(String errorCode, String errorInfo);

   public abstract void onRecognizeFail(String errorCode, String errorInfo);
}
