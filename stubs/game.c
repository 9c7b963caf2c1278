/* Stand-in for the game's native library (libgame.so): the engine and game are not rebuilt here.
 * It exports QJCommit91.loginOK alone, which notes the call through android.util.Log (on stderr in a run). */
#include <jni.h>

JNIEXPORT void JNICALL Java_cn_com_dramevia_pocket91_QJCommit91_loginOK(JNIEnv *env, jclass cls) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libgame"), (*env)->NewStringUTF(env, "loginOK"));
}
