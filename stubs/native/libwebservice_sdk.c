/*
 * Stand-in for libwebservice_sdk.so, one of the native libraries the TDWY SDK loads in
 * BusinessController.loadLib. No Java code calls into it directly, so it is empty.
 */
