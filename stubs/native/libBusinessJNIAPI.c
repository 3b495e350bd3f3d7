/*
 * Stand-in for the TDWY vendor's libBusinessJNIAPI.so (the native side of com.mobile.jni.BusinessJNIAPI).
 * Only the calls TDWYActivity makes: buss_pt_init_ex keeps the callback object (BusinessController);
 * buss_sdk_logon_host_by_type opens a TCP connection to the relay named by client_sup_ip/client_sup_port
 * and reports login success (3) or failure (4) through MainNotifyFun; buss_sdk_realplay_start hands a
 * plain grey frame to the software player (SW_PlayerController) and reports play start (13) and first
 * frame (40), or play failure (14) for a host that is not logged on; buss_sdk_realplay_stop accepts a handle
 * that realplay_start returned; buss_sdk_logoff_host releases the handle.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define MAX_HOSTS 64
#define FRAME_W 352
#define FRAME_H 288

enum { FREE = 0, LOGON_FAILED, LOGGED_ON };

static jobject callback;
static int state[MAX_HOSTS];
static int fds[MAX_HOSTS];
static int plays;

static void notify(JNIEnv *env, int handle, int type, jstring title)
{
	if (callback == NULL)
		return;
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "MainNotifyFun",
			"(IILjava/lang/String;ILjava/lang/Object;)V");
	(*env)->CallVoidMethod(env, callback, m, handle, type, title, 0, NULL);
}

static int connect_to(const char *host, int port)
{
	struct addrinfo hints, *res;
	char service[16];
	struct timeval tv = { 3, 0 };
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_INET;
	hints.ai_socktype = SOCK_STREAM;
	hints.ai_flags = AI_NUMERICHOST;	/* an address, as client_sup_ip names: no name look-up */
	snprintf(service, sizeof service, "%d", port);
	if (host == NULL || getaddrinfo(host, service, &hints, &res) != 0)
		return -1;
	int fd = socket(AF_INET, SOCK_STREAM, 0);
	if (fd >= 0 && (setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv) != 0
			|| connect(fd, res->ai_addr, res->ai_addrlen) != 0)) {
		close(fd);
		fd = -1;
	}
	freeaddrinfo(res);
	return fd;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_BusinessJNIAPI_buss_1pt_1init_1ex(JNIEnv *env, jobject self,
		jstring config, jobject cb)
{
	if (callback != NULL)
		(*env)->DeleteGlobalRef(env, callback);
	callback = cb == NULL ? NULL : (*env)->NewGlobalRef(env, cb);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_BusinessJNIAPI_buss_1sdk_1logon_1host_1by_1type(JNIEnv *env,
		jobject self, jstring hostId, jint type, jobject info)
{
	int h = 0;
	while (h < MAX_HOSTS && state[h] != FREE)
		h++;
	if (h == MAX_HOSTS || info == NULL)
		return -1;
	jclass c = (*env)->GetObjectClass(env, info);
	jfieldID ipField = (*env)->GetFieldID(env, c, "client_sup_ip", "Ljava/lang/String;");
	jfieldID portField = ipField == NULL ? NULL : (*env)->GetFieldID(env, c, "client_sup_port", "I");
	int fd = -1;
	if (portField == NULL) {
		(*env)->ExceptionClear(env);
	} else {
		jstring ip = (*env)->GetObjectField(env, info, ipField);
		const char *s = ip == NULL ? NULL : (*env)->GetStringUTFChars(env, ip, NULL);
		fd = connect_to(s, (*env)->GetIntField(env, info, portField));
		if (s != NULL)
			(*env)->ReleaseStringUTFChars(env, ip, s);
	}
	fds[h] = fd;
	state[h] = fd >= 0 ? LOGGED_ON : LOGON_FAILED;
	notify(env, h, fd >= 0 ? 3 : 4, hostId);
	return h;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_BusinessJNIAPI_buss_1sdk_1logoff_1host(JNIEnv *env, jobject self,
		jint h)
{
	if (h < 0 || h >= MAX_HOSTS || state[h] == FREE)
		return -1;
	if (fds[h] >= 0)
		close(fds[h]);
	state[h] = FREE;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_BusinessJNIAPI_buss_1sdk_1realplay_1stop(JNIEnv *env, jobject self,
		jint play)
{
	return play > 0 && play <= plays ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_mobile_jni_BusinessJNIAPI_buss_1sdk_1realplay_1start(JNIEnv *env, jobject self,
		jint h, jobject info, jobject userData1, jobject userData2)
{
	if (h < 0 || h >= MAX_HOSTS || state[h] == FREE || info == NULL)
		return -1;
	if (state[h] != LOGGED_ON) {
		notify(env, h, 14, NULL);
		return -1;
	}
	int play = ++plays;
	jint hwnd = (*env)->GetIntField(env, info,
			(*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "m_lHwnd", "I"));
	jclass pc = (*env)->FindClass(env, "com/mobile/wiget/audiovideo/SW_PlayerController");
	jobject controller = (*env)->CallStaticObjectMethod(env, pc,
			(*env)->GetStaticMethodID(env, pc, "getInstance", "()Lcom/mobile/wiget/audiovideo/SW_PlayerController;"));
	jobject player = (*env)->CallObjectMethod(env, controller,
			(*env)->GetMethodID(env, pc, "createSWVideoPlayer", "(IIIIII)Ljava/lang/Object;"),
			play, hwnd, FRAME_W, FRAME_H, 0, 0);
	if ((*env)->ExceptionCheck(env))
		return -1;
	notify(env, h, 13, NULL);
	if (player != NULL) {
		/* the frame was written into the player's buffer by setVideoPlayerHandle */
		(*env)->CallIntMethod(env, player,
				(*env)->GetMethodID(env, (*env)->GetObjectClass(env, player), "refreashVideoView", "()I"));
		if ((*env)->ExceptionCheck(env))
			return -1;
		notify(env, h, 40, NULL);
	}
	return play;
}
