/* Stands for Fresco 0.9.0's libmemchunk (com.facebook.imagepipeline.memory.NativeMemoryChunk), built only for Android: a block of native memory. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define ADDR(p) ((char *) (intptr_t) (p))

JNIEXPORT jlong JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass clazz, jint size)
{
    return (jlong) (intptr_t) malloc(size);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass clazz, jlong address)
{
    free(ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass clazz,
        jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass clazz,
        jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass clazz,
        jlong dst, jlong src, jint count)
{
    memcpy(ADDR(dst), ADDR(src), count);
}

JNIEXPORT jbyte JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass clazz, jlong address)
{
    return *ADDR(address);
}
