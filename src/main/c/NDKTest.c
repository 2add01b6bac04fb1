/*
 * libNDKTest: the native side of com.quamevo.zhaoyixia.map3d.NDKTest, loaded with
 * System.loadLibrary("NDKTest"). testNDK is a round trip through the native library: it answers
 * the string it was given, prefixed with "Hello from NDK: ".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char PREFIX[] = "Hello from NDK: ";

JNIEXPORT jstring JNICALL
Java_com_quamevo_zhaoyixia_map3d_NDKTest_testNDK(JNIEnv *env, jclass clazz, jstring str)
{
    const char *in = str != NULL ? (*env)->GetStringUTFChars(env, str, NULL) : "";
    size_t len = strlen(PREFIX) + strlen(in) + 1;
    char *out = malloc(len);
    jstring result;

    strcpy(out, PREFIX);
    strcat(out, in);
    result = (*env)->NewStringUTF(env, out);
    free(out);
    if (str != NULL)
        (*env)->ReleaseStringUTFChars(env, str, in);
    return result;
}
