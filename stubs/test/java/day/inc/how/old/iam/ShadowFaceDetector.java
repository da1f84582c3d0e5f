// Stand-in for the device's face finder, which finds no face under Robolectric: findFaces reports
// the faces that setFaces was given, each as its midpoint x, y and eye distance, and 0 when none.
package day.inc.how.old.iam;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
	static float[][] faces = {};

	@RealObject
	FaceDetector realDetector;

	public static void setFaces(float[]... midXYAndEyesDistance) {
		faces = midXYAndEyesDistance;
	}

	@Resetter
	public static void reset() {
		faces = new float[0][];
	}

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] found) {
		int count = Math.min(faces.length, found.length);
		for (int i = 0; i < count; i++) {
			found[i] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
					ClassParameter.from(FaceDetector.class, realDetector));
			ReflectionHelpers.setField(found[i], "mMidPointX", faces[i][0]);
			ReflectionHelpers.setField(found[i], "mMidPointY", faces[i][1]);
			ReflectionHelpers.setField(found[i], "mEyesDist", faces[i][2]);
		}
		return count;
	}
}
