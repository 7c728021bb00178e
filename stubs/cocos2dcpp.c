/* Stand-in for the game's native library libcocos2dcpp.so: the game's C++ side is not rebuilt.
 * It takes the item that king05 hands back after a purchase and writes its type to standard error. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_alvolix_dianzhixing_com_king05_backAction(JNIEnv *env, jclass cls, jint num)
{
	fprintf(stderr, "backAction(%d)\n", num);
}
