/*
 * Stand-in for the game's native library (libgame.so), which is not in this repository. It takes
 * what SdkModule hands the game and logs it through android.util.Log under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void logToGame(JNIEnv *env, const char *what, jstring value)
{
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    char msg[1024];
    snprintf(msg, sizeof msg, "%s %s", what, chars ? chars : "null");
    if (chars)
        (*env)->ReleaseStringUTFChars(env, value, chars);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_notifySdkInitResult(JNIEnv *env, jobject self, jboolean ok)
{
    logToGame(env, "init", (*env)->NewStringUTF(env, ok ? "true" : "false"));
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_onLoginSuccess(JNIEnv *env, jobject self, jstring info)
{
    logToGame(env, "login", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_notifyLoginOut(JNIEnv *env, jobject self, jstring msg)
{
    logToGame(env, "logout", msg);
}
