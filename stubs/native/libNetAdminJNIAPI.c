/*
 * Stand-in for libNetAdminJNIAPI.so, which BusinessController.loadLib loads for the TDWY SDK.
 * The jobs call none of com.mobile.jni.NetAdminJNIAPI's native methods, so it is empty.
 */
