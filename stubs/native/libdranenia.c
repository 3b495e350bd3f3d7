/*
 * Stand-in for the telecom vendor's native media library (libdranenia) behind com.dranenia.jni.NativeMethodSet.
 * register opens a TCP session to the address it is given ("REGISTER user" line) and reports 0 through
 * NativeMethodSet.onRegister, or 183 (server unavailable) when nothing answers there; logout closes the session. Play (live or recorded)
 * needs a session (else error 503), then a thread reports the video size (onVideoSize) and hands a generated
 * colour-bar frame to onVideoFrame ten times a second until stop; frames and bytes are counted, and written
 * to the recording file while one is open. PTZ has no camera to move here.
 */
#include <jni.h>
#include <pthread.h>
#include <unistd.h>
#include <string.h>
#include <stdio.h>
#include <stdlib.h>
#include <fcntl.h>
#include <poll.h>
#include <netdb.h>
#include <sys/socket.h>

#define W 352
#define H 288

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int session = -1;
static volatile int playing, paused, user_error = -1;
static jint px[W * H];
static volatile long frames, bytes;
static pthread_t player;
static jobject target;
static FILE *record;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

/* TCP connect with a 5 s limit; returns the socket or -1 */
static int connect_to(const char *host, int port) {
    struct addrinfo hints = {0}, *res;
    char service[16];
    int fd = -1;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    fd = socket(res->ai_family, SOCK_STREAM, 0);
    if (fd >= 0) {
        fcntl(fd, F_SETFL, O_NONBLOCK);
        int rc = connect(fd, res->ai_addr, res->ai_addrlen);
        if (rc != 0) {
            struct pollfd p = {fd, POLLOUT, 0};
            int err = 0;
            socklen_t len = sizeof err;
            if (poll(&p, 1, 5000) != 1 || getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) != 0 || err != 0) {
                close(fd);
                fd = -1;
            }
        }
        if (fd >= 0) fcntl(fd, F_SETFL, 0);
    }
    freeaddrinfo(res);
    return fd;
}

static void *stream(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    jclass cls = (*env)->GetObjectClass(env, target);
    jmethodID onSize = (*env)->GetMethodID(env, cls, "onVideoSize", "(II)V");
    jmethodID onFrame = (*env)->GetMethodID(env, cls, "onVideoFrame", "([III)V");
    jintArray arr = (*env)->NewIntArray(env, W * H);
    static const jint bars[] = {0xFFFFFFFF, 0xFFFFFF00, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF, 0xFFFF0000, 0xFF0000FF, 0xFF000000};
    (*env)->CallVoidMethod(env, target, onSize, W, H);
    while (playing) {
        if (!paused) {
            for (int y = 0; y < H; y++)
                for (int x = 0; x < W; x++)
                    px[y * W + x] = bars[((x + frames * 4) * 8 / W) % 8];
            (*env)->SetIntArrayRegion(env, arr, 0, W * H, px);
            (*env)->CallVoidMethod(env, target, onFrame, arr, W, H);
            pthread_mutex_lock(&lock);
            if (record) fwrite(px, sizeof px, 1, record);
            pthread_mutex_unlock(&lock);
            frames++;
            bytes += W * H * 3 / 2;
        }
        usleep(100000);
    }
    (*env)->DeleteLocalRef(env, arr);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void start_play(JNIEnv *env, jobject thiz) {
    if (playing) return;
    frames = 0;
    bytes = 0;
    paused = 0;
    if (session < 0) {
        user_error = 503;
        return;
    }
    user_error = -1;
    target = (*env)->NewGlobalRef(env, thiz);
    playing = 1;
    pthread_create(&player, NULL, stream, NULL);
}

static void stop_play(JNIEnv *env) {
    if (!playing) return;
    playing = 0;
    pthread_join(player, NULL);
    (*env)->DeleteGlobalRef(env, target);
    target = NULL;
}

static void close_session(void) {
    if (session >= 0) close(session);
    session = -1;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_init(JNIEnv *env, jobject thiz) {
    user_error = -1;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_destory(JNIEnv *env, jobject thiz) {
    stop_play(env);
    close_session();
    pthread_mutex_lock(&lock);
    if (record) fclose(record);
    record = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_dranenia_jni_NativeMethodSet_register(JNIEnv *env, jobject thiz, jstring localIp,
        jstring serverIp, jint port, jstring user, jstring password) {
    const char *ip = (*env)->GetStringUTFChars(env, serverIp, NULL);
    const char *name = (*env)->GetStringUTFChars(env, user, NULL);
    char line[256];
    close_session();
    session = connect_to(ip, port);
    snprintf(line, sizeof line, "REGISTER %s\r\n", name);
    if (session >= 0 && write(session, line, strlen(line)) < 0) close_session();
    (*env)->ReleaseStringUTFChars(env, serverIp, ip);
    (*env)->ReleaseStringUTFChars(env, user, name);
    jmethodID cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "onRegister", "(I)V");
    (*env)->CallVoidMethod(env, thiz, cb, session >= 0 ? 0 : 183);
    return 1;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_logout(JNIEnv *env, jobject thiz) {
    close_session();
}

/* the media server address and transport: the session already carries them here */
JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_setIpPort(JNIEnv *env, jobject thiz, jstring ip,
        jint port) {
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_setTransType(JNIEnv *env, jobject thiz, jint type) {
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_playRealTimeVedio(JNIEnv *env, jobject thiz,
        jstring dev, jstring chl, jint quality, jint trans) {
    start_play(env, thiz);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_playRealTimeVedioEx(JNIEnv *env, jobject thiz,
        jstring dev, jstring chl, jint quality, jint trans, jint logicChl) {
    start_play(env, thiz);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_playHistoryVedio(JNIEnv *env, jobject thiz,
        jstring dev, jstring chl, jlong start, jlong end, jint trans) {
    start_play(env, thiz);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_playHistoryVedioEx(JNIEnv *env, jobject thiz,
        jstring dev, jstring chl, jlong start, jlong end, jint trans, jint file) {
    start_play(env, thiz);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_TrackVideoProgress(JNIEnv *env, jobject thiz,
        jstring dev, jstring progress) {
    paused = 0;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_pasueVideo(JNIEnv *env, jobject thiz) {
    paused = 1;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_stopRealTimeVedio(JNIEnv *env, jobject thiz) {
    stop_play(env);
}

JNIEXPORT jint JNICALL Java_com_dranenia_jni_NativeMethodSet_getUsererrorCode(JNIEnv *env, jobject thiz) {
    return user_error;
}

JNIEXPORT jlong JNICALL Java_com_dranenia_jni_NativeMethodSet_getframecount(JNIEnv *env, jobject thiz) {
    return frames;
}

JNIEXPORT jlong JNICALL Java_com_dranenia_jni_NativeMethodSet_getframedatalen(JNIEnv *env, jobject thiz) {
    return bytes;
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_startrecordingtofile(JNIEnv *env, jobject thiz,
        jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&lock);
    if (!record) record = fopen(p, "wb");
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_stoprecordingtofile(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    if (record) fclose(record);
    record = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_dranenia_jni_NativeMethodSet_sendPTZcontrol(JNIEnv *env, jobject thiz,
        jstring dev, jstring chl, jint speed, jint bstart, jint cmd, jint preset) {
}
