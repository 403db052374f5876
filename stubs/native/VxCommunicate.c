/* Stand-in for VxCommunicate.dll, the library behind com.pritenix.VXP.Communicate (003_com) that reaches a
 * handheld analyser over Ethernet or USB. Here the device's file system is a folder: the Java system property
 * vxp.device (default <user.home>/.vxpdevice). Device ID, hardware serial number and firmware version are the
 * properties vxp.id (default ID_30123456), vxp.serial (default 20123, a first-generation device; 30001-49999
 * is a second-generation one, 60000-70000 a balancer) and vxp.version (default 310, i.e. 3.10).
 * Executed Linux commands and resets are appended to <device>/.commands; the calibration date lives in
 * <device>/.calibration. The module-licence password is never given (getWinPassword yields ""), so paid modules
 * stay unregistered. On load it listens on 127.0.0.1:55737, the device's Ethernet port that Java connects first.
 * Paths may use '\' or '/'. Built by stubs/native/build.sh as libVxCommunicate.so. */
#define _GNU_SOURCE
#include <jni.h>
#include "SystemProperty.h"
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <unistd.h>

#define LANGDIR "/data/.VIBXpert/.device/language"
#define HELPDIR "/data/.VIBXpert/.helpfiles"
static int bActive;

/* a Java string as a path: '\' becomes '/' */
static void Str(JNIEnv *env, jstring js, char *out, size_t n)
{
	const char *s = js ? (*env)->GetStringUTFChars(env, js, NULL) : "";
	snprintf(out, n, "%s", s);
	if (js) (*env)->ReleaseStringUTFChars(env, js, s);
	for (char *p = out; *p; p++) if (*p == '\\') *p = '/';
}

/* path in the device folder: <root>/<dir>[/<name>] */
static void Dev(JNIEnv *env, jstring dir, jstring name, char *out, size_t n)
{
	char root[2048], d[2048], f[1024] = "", home[1024];
	Prop(env, "user.home", "/tmp", home, sizeof home);
	snprintf(d, sizeof d, "%s/.vxpdevice", home);
	Prop(env, "vxp.device", d, root, sizeof root);
	Str(env, dir, d, sizeof d);
	if (name) Str(env, name, f, sizeof f);
	snprintf(out, n, "%s/%s%s%s", root, d, *f ? "/" : "", f);
}

static int MakeDirs(const char *path)
{
	char p[4096];
	snprintf(p, sizeof p, "%s", path);
	for (char *s = p + 1; *s; s++)
		if (*s == '/') { *s = 0; mkdir(p, 0777); *s = '/'; }
	return mkdir(p, 0777) == 0 || errno == EEXIST;
}

static int Copy(const char *from, const char *to)
{
	char dir[4096], buf[65536];
	size_t n;
	snprintf(dir, sizeof dir, "%s", to);
	char *slash = strrchr(dir, '/');
	if (slash && slash != dir) { *slash = 0; MakeDirs(dir); }
	FILE *in = fopen(from, "rb"), *out = in ? fopen(to, "wb") : NULL;
	if (!out) { if (in) fclose(in); return 0; }
	while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
	fclose(in);
	return fclose(out) == 0;
}

static void Record(JNIEnv *env, const char *line)
{
	char path[4096];
	Dev(env, NULL, NULL, path, sizeof path);
	strcat(path, ".commands");
	FILE *f = fopen(path, "a");
	if (f) { fprintf(f, "%s\n", line); fclose(f); }
}

/* Listing of a device folder as pairs "\name", attribute: "" for a folder, the size for a file.
 * mode 0: folders; 1: files with one of the extensions ("*" for all); 2: pairs language code, file of LANGDIR */
static jobjectArray List(JNIEnv *env, const char *path, int mode, char exts[][64], int nExt)
{
	struct dirent **e = NULL;	/* a folder that is missing lists nothing */
	char name[4096], attr[256];
	int n = scandir(path, &e, NULL, alphasort), k = 0;
	if (n < 0) n = 0;
	jobjectArray a = (*env)->NewObjectArray(env, 2 * n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++) {
		struct stat st;
		const char *d = e[i]->d_name;
		int ok = strcmp(d, ".") && strcmp(d, "..");
		snprintf(name, sizeof name, "%s/%s", path, d);
		if (ok && stat(name, &st) == 0 && S_ISDIR(st.st_mode) == (mode == 0)) {
			size_t len = strlen(d);
			int fit = mode != 1;
			for (int x = 0; x < nExt && !fit; x++) {
				size_t l = strlen(exts[x]);
				fit = !strcmp(exts[x], "*") || (len > l && d[len - l - 1] == '.' && !strcasecmp(d + len - l, exts[x]));
			}
			if (mode == 2) {	/* language file <name>_<code>.qm */
				const char *u = strrchr(d, '_'), *dot = strrchr(d, '.');
				fit = u && dot > u;
				if (fit) snprintf(name, sizeof name, "%.*s", (int) (dot - u - 1), u + 1);
			} else
				snprintf(name, sizeof name, "\\%s", d);
			snprintf(attr, sizeof attr, mode == 0 ? "" : "%lld", (long long) st.st_size);
			if (mode == 2) snprintf(attr, sizeof attr, "%s", d);
			if (fit) {
				(*env)->SetObjectArrayElement(env, a, k++, (*env)->NewStringUTF(env, name));
				(*env)->SetObjectArrayElement(env, a, k++, (*env)->NewStringUTF(env, attr));
			}
		}
		free(e[i]);
	}
	free(e);
	if (k == 2 * n) return a;
	jobjectArray b = (*env)->NewObjectArray(env, k, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < k; i++)
		(*env)->SetObjectArrayElement(env, b, i, (*env)->GetObjectArrayElement(env, a, i));
	return b;
}

/* copies the nr-th file (in listing order) of a device folder into the PC folder */
static jboolean GetNth(JNIEnv *env, const char *sub, jstring pcDir, int nr)
{
	struct dirent **e;
	char path[4096], from[4096], to[4096], pc[2048];
	jstring js = (*env)->NewStringUTF(env, sub);
	Dev(env, js, NULL, path, sizeof path);
	Str(env, pcDir, pc, sizeof pc);
	int n = scandir(path, &e, NULL, alphasort), k = 0, ok = 0;
	for (int i = 0; i < n; i++) {
		struct stat st;
		snprintf(from, sizeof from, "%s/%s", path, e[i]->d_name);
		if (stat(from, &st) == 0 && S_ISREG(st.st_mode) && k++ == nr) {
			snprintf(to, sizeof to, "%s/%s", pc, e[i]->d_name);
			ok = Copy(from, to);
		}
		free(e[i]);
	}
	if (n >= 0) free(e);
	return ok;
}

static int Remove(const char *p, const struct stat *s, int flag, struct FTW *f)
{
	return remove(p);
}

static void *Listen(void *arg)
{
	int s = socket(AF_INET, SOCK_STREAM, 0), on = 1;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(55737), .sin_addr.s_addr = htonl(INADDR_LOOPBACK) };
	setsockopt(s, SOL_SOCKET, SO_REUSEADDR, &on, sizeof on);
	if (bind(s, (struct sockaddr *) &a, sizeof a) || listen(s, 4)) { close(s); return NULL; }
	for (;;) {	/* one connection at a time, held until Java closes it */
		char buf[256];
		int c = accept(s, NULL, NULL);
		while (c >= 0 && read(c, buf, sizeof buf) > 0) ;
		if (c >= 0) close(c);
	}
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	pthread_t t;
	pthread_create(&t, NULL, Listen, NULL);
	pthread_detach(t);
	return JNI_VERSION_1_6;
}

#define F(ret, name) JNIEXPORT ret JNICALL Java_com_pritenix_VXP_Communicate_##name
#define DEVPATH(var, dir, name) char var[4096]; Dev(env, dir, name, var, sizeof var)

F(jstring, getWinComputername)(JNIEnv *env, jclass c)
{
	char h[256] = "";
	gethostname(h, sizeof h - 1);
	return (*env)->NewStringUTF(env, h);
}

F(jstring, getWinTempFolder)(JNIEnv *env, jclass c)
{
	char t[2048];
	Prop(env, "java.io.tmpdir", "/tmp", t, sizeof t);
	strcat(t, "/");
	return (*env)->NewStringUTF(env, t);
}

/* the licence server's answer: none, so no password ever matches */
F(jstring, getWinPassword)(JNIEnv *env, jclass c, jint part1, jlong part2)
{
	return (*env)->NewStringUTF(env, "");
}

F(void, activateEthernet)(JNIEnv *env, jobject o, jlong ip) { bActive = 1; }
F(void, activateUSB)(JNIEnv *env, jobject o) { bActive = 1; }
F(void, deInitializeCommunication)(JNIEnv *env, jclass c) { bActive = 0; }
F(void, releaseBuffer)(JNIEnv *env, jclass c) { }
F(jint, getLibVersion)(JNIEnv *env, jclass c) { return 203; }

F(jboolean, initializeCommunication)(JNIEnv *env, jobject o)
{
	struct stat st;
	DEVPATH(root, NULL, NULL);
	return bActive && stat(root, &st) == 0 && S_ISDIR(st.st_mode);
}

F(jstring, getVXPID)(JNIEnv *env, jobject o)
{
	char id[256];
	Prop(env, "vxp.id", "ID_30123456", id, sizeof id);
	return (*env)->NewStringUTF(env, id);
}

F(jlong, getHWSerialNumber)(JNIEnv *env, jobject o)
{
	char s[64];
	Prop(env, "vxp.serial", "20123", s, sizeof s);
	return atol(s);
}

F(jdouble, getVersion)(JNIEnv *env, jobject o)
{
	char s[64];
	Prop(env, "vxp.version", "310", s, sizeof s);
	return atof(s);
}

F(jboolean, getFile)(JNIEnv *env, jobject o, jstring name, jstring devDir, jstring pcDir)
{
	char to[4096], pc[2048], f[1024];
	DEVPATH(from, devDir, name);
	Str(env, pcDir, pc, sizeof pc);
	Str(env, name, f, sizeof f);
	snprintf(to, sizeof to, "%s/%s", pc, f);
	return Copy(from, to);
}

static jboolean Send(JNIEnv *env, jstring pcDir, jstring devDir, jstring name)
{
	char from[4096], pc[2048], f[1024];
	DEVPATH(to, devDir, name);
	Str(env, pcDir, pc, sizeof pc);
	Str(env, name, f, sizeof f);
	snprintf(from, sizeof from, "%s/%s", pc, f);
	return Copy(from, to);
}

F(jboolean, sendFiles)(JNIEnv *env, jobject o, jstring pcDir, jstring devDir, jstring name)
{
	return Send(env, pcDir, devDir, name);
}

F(jboolean, sendHelpFiles)(JNIEnv *env, jobject o, jstring pcDir, jstring devDir, jstring name)
{
	return Send(env, pcDir, devDir, name);
}

F(jboolean, writeFile)(JNIEnv *env, jobject o, jstring pcFile, jstring devFile)
{
	char from[4096];
	DEVPATH(to, devFile, NULL);
	Str(env, pcFile, from, sizeof from);
	return Copy(from, to);
}

F(jboolean, deleteFile)(JNIEnv *env, jobject o, jstring path)
{
	DEVPATH(p, path, NULL);
	return nftw(p, Remove, 16, FTW_DEPTH | FTW_PHYS) == 0;
}

F(jboolean, createDir)(JNIEnv *env, jobject o, jstring dir)
{
	DEVPATH(p, dir, NULL);
	return MakeDirs(p);
}

/* the data card is /data; its format leaves the card's version file .cfversion */
F(jboolean, formatCFCard)(JNIEnv *env, jclass c)
{
	DEVPATH(root, NULL, NULL);
	strcat(root, "data");
	struct dirent **e;
	char p[4096];
	int n = scandir(root, &e, NULL, alphasort), ok = n >= 0;
	for (int i = 0; i < n; i++) {
		if (strcmp(e[i]->d_name, ".") && strcmp(e[i]->d_name, "..") && strcmp(e[i]->d_name, ".cfversion")) {
			snprintf(p, sizeof p, "%s/%s", root, e[i]->d_name);
			ok &= nftw(p, Remove, 16, FTW_DEPTH | FTW_PHYS) == 0;
		}
		free(e[i]);
	}
	if (n >= 0) free(e);
	return ok;
}

F(jboolean, executeLinuxCommand)(JNIEnv *env, jobject o, jstring cmd, jint ms)
{
	char c[4096];
	const char *s = (*env)->GetStringUTFChars(env, cmd, NULL);
	snprintf(c, sizeof c, "%s", s);
	(*env)->ReleaseStringUTFChars(env, cmd, s);
	Record(env, c);
	return JNI_TRUE;
}

F(void, resetDevice)(JNIEnv *env, jobject o) { Record(env, "reset"); }

F(jstring, getFreeSpace)(JNIEnv *env, jobject o)
{
	struct statvfs s;
	char v[32] = "-1";
	DEVPATH(root, NULL, NULL);
	if (statvfs(root, &s) == 0) snprintf(v, sizeof v, "%lld", (long long) s.f_bavail * s.f_frsize);
	return (*env)->NewStringUTF(env, v);
}

F(jobjectArray, getDirWithExtension)(JNIEnv *env, jobject o, jstring dir, jstring ext)
{
	char x[1][64];
	DEVPATH(p, dir, NULL);
	Str(env, ext, x[0], sizeof x[0]);
	return List(env, p, *x[0] ? 1 : 0, x, 1);
}

F(jobjectArray, getDir)(JNIEnv *env, jobject o, jstring dir, jobjectArray exts, jint n)
{
	char x[16][64];
	DEVPATH(p, dir, NULL);
	if (n > 16) n = 16;
	for (int i = 0; i < n; i++) Str(env, (jstring) (*env)->GetObjectArrayElement(env, exts, i), x[i], sizeof x[i]);
	return List(env, p, 1, x, n);
}

F(jobjectArray, getLangDirectory)(JNIEnv *env, jobject o)
{
	char x[1][64] = { "*" };
	DEVPATH(p, (*env)->NewStringUTF(env, LANGDIR), NULL);
	return List(env, p, 1, x, 1);
}

F(jobjectArray, getAvailableLanguages)(JNIEnv *env, jobject o)
{
	DEVPATH(p, (*env)->NewStringUTF(env, LANGDIR), NULL);
	return List(env, p, 2, NULL, 0);
}

F(jobjectArray, getHelpDirectory)(JNIEnv *env, jobject o)
{
	char x[1][64] = { "*" };
	DEVPATH(p, (*env)->NewStringUTF(env, HELPDIR), NULL);
	return List(env, p, 1, x, 1);
}

F(jboolean, getLanguageFile)(JNIEnv *env, jobject o, jstring pcDir, jint nr)
{
	return GetNth(env, LANGDIR, pcDir, nr);
}

F(jboolean, getHelpFiles)(JNIEnv *env, jobject o, jstring pcDir, jint nr)
{
	return GetNth(env, HELPDIR, pcDir, nr);
}

/* the device's log files (/var/log) into the PC folder */
F(jboolean, getAllLogFiles)(JNIEnv *env, jobject o, jstring pcDir)
{
	int ok = 1;
	for (int i = 0; ok; i++) ok = GetNth(env, "/var/log", pcDir, i);
	return JNI_TRUE;
}

F(jintArray, getCalibration)(JNIEnv *env, jobject o)
{
	jint d[3] = { -1, -1, -1 };
	DEVPATH(p, (*env)->NewStringUTF(env, ".calibration"), NULL);
	FILE *f = fopen(p, "r");
	if (f) { if (fscanf(f, "%d %d %d", &d[0], &d[1], &d[2]) != 3) d[0] = -1; fclose(f); }
	jintArray a = (*env)->NewIntArray(env, 3);
	(*env)->SetIntArrayRegion(env, a, 0, 3, d);
	return a;
}

F(void, setCalibration)(JNIEnv *env, jobject o, jint y, jint m, jint d)
{
	DEVPATH(p, (*env)->NewStringUTF(env, ".calibration"), NULL);
	FILE *f = fopen(p, "w");
	if (f) { fprintf(f, "%d %d %d\n", y, m, d); fclose(f); }
}
