/*
 * Stand-in for libpapcore.so, one of the native libraries the TDWY SDK loads in
 * BusinessController.loadLib. No Java code calls into it directly, so it is empty.
 */
