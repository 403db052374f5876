/* Part of the JNI stand-ins in stubs/native (included by OPCBridge.c and VxCommunicate.c, not built on its own):
 * Prop copies the Java system property name, or def where it is not set, into out (n bytes). */
#include <jni.h>
#include <stdio.h>

static void Prop(JNIEnv *env, const char *name, const char *def, char *out, size_t n)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
	if (!v) { snprintf(out, n, "%s", def); return; }
	const char *s = (*env)->GetStringUTFChars(env, v, NULL);
	snprintf(out, n, "%s", s);
	(*env)->ReleaseStringUTFChars(env, v, s);
}
