/*
 * Stand-in for the cocos2d-x engine's native side (libcocos2dlua): only the native that the Java
 * code calls, ZxSDKHelper.nativeonSdkQuitApp, which logs its call through android.util.Log.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_zx_lib_ZxSDKHelper_nativeonSdkQuitApp(JNIEnv *env, jclass helper)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dlua"),
                                (*env)->NewStringUTF(env, "nativeonSdkQuitApp"));
}
