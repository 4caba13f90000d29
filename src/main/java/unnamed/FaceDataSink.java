/*
 * Toggleable receiver of face landmark arrays and of face data delivered through a callback.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.android.face3d.FaceDataLayout;

public interface FaceDataSink extends Toggleable {

	void setLandmarks( @NonNull float [] landmarks );

	void onFaceData( int timeout, int timestamp, @NonNull Callback4<FaceDataLayout> callback );

}
