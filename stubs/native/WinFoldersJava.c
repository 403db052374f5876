/* Stand-in for WinFoldersJava.dll, the Windows host library behind com.galverio.winfolders.WinFoldersJava
 * (003_com). It answers each CSIDL folder id with a folder under the Java system property winfolders.root
 * (default <user.home>/.winfolders): 0x0023 (common application data) gives <root>/CommonAppData, an id
 * without a name here gives <root>/csidl-<id>. Built by the pom as libWinFoldersJava.so. */
#include <jni.h>
#include <stdio.h>
#include "SystemProperty.h"

JNIEXPORT jstring JNICALL Java_com_galverio_winfolders_WinFoldersJava_getSpecialFolderPath(JNIEnv *env, jclass cls, jint id)
{
	static const struct { int id; const char *name; } names[] = {
		{ 0x05, "Documents" }, { 0x10, "Desktop" }, { 0x19, "CommonDesktop" }, { 0x1a, "AppData" },
		{ 0x1c, "LocalAppData" }, { 0x23, "CommonAppData" }, { 0x27, "Pictures" }, { 0x2e, "CommonDocuments" } };
	char name[32], home[4096], def[4096], root[4096], path[8192];
	snprintf(name, sizeof name, "csidl-%d", (int) id);
	for (unsigned i = 0; i < sizeof names / sizeof names[0]; i++)
		if (names[i].id == id)
			snprintf(name, sizeof name, "%s", names[i].name);
	Prop(env, "user.home", "", home, sizeof home);
	snprintf(def, sizeof def, "%s/.winfolders", home);
	Prop(env, "winfolders.root", def, root, sizeof root);
	snprintf(path, sizeof path, "%s/%s", root, name);
	return (*env)->NewStringUTF(env, path);
}
