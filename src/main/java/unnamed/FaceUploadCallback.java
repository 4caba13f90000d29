/*
 * Reports the outcome of an image upload: a media id, an error code with text, or a timeout.
 */
package unnamed;

public abstract interface FaceUploadCallback {
	
   public abstract void onUploadSuccess(String mediaId);

   public abstract void onUploadFail(String errorCode, String errorInfo);

   public abstract void onTimeout();
}
