/*
 * Stand-in for the TDWY vendor's libSW_DecodePlayerJNIAPI.so (the software decoder behind
 * com.mobile.jni.SW_DecodePlayerJNIAPI). It decodes nothing: registerPlayerController accepts the
 * controller, and setVideoPlayerHandle fills the RGB_565 buffer a new SW_VideoPlayer hands over with one
 * plain grey-blue frame, which the player draws on its SurfaceView.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_mobile_jni_SW_1DecodePlayerJNIAPI_registerPlayerController(JNIEnv *env,
		jobject self, jint picRender, jstring typeClass, jobject controller)
{
	return controller == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_SW_1DecodePlayerJNIAPI_setVideoPlayerHandle(JNIEnv *env,
		jobject self, jint picRender, jbyteArray buffer)
{
	if (buffer == NULL)
		return -1;
	jsize n = (*env)->GetArrayLength(env, buffer);
	jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
	for (jsize i = 0; i + 1 < n; i += 2) {	/* RGB 565, little endian: (64, 96, 128) */
		b[i] = 0x10;
		b[i + 1] = 0x43;
	}
	(*env)->ReleaseByteArrayElements(env, buffer, b, 0);
	return 0;
}
