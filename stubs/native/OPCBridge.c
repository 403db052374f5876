/* Stand-in for OPCBridge.dll, the native side of 004's com.galtaro.jpc.driver.opc classes, which reaches an OPC DA
 * (COM/DCOM) server. Here it is a plain OPC DA server on this machine: its servers and items are the lines of a file,
 * the Java system property opc.servers (default <user.home>/.opcservers), one item a line:
 *     <server name> <item id> <value>
 * ('#' starts a comment); a value reads as a long, a double, true/false, or else a string. The file is read anew at
 * each connect and each read, so changed values show at the next read. A server answers only on this machine (host
 * empty, localhost, 127.0.0.1 or this host's name or address); its name space is flat. A read gives each item's value with
 * quality good and the time of the read. Objects go to Java as int handles (index+1 in a table), freed only by
 * deleteJNIObject. Only the native methods that 024's OPCClient and OPCClientHandler reach are here.
 * Built by stubs/native/build.sh as libOPCBridge.so. */
#include <jni.h>
#include "SystemProperty.h"
#include <arpa/inet.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/time.h>
#include <unistd.h>

#define MAXOBJ 65536
#define DATA_DOUBLE 1
#define DATA_LONG 2
#define DATA_BOOL 3
#define DATA_STRING 4
#define OPC_NS_FLAT 2
#define OPC_QUALITY_GOOD 0xC0
/* HRESULTs of a failed connect: the server's class is not registered, the host can't be reached */
#define CO_E_CLASSSTRING 0x800401F3
#define RPC_S_SERVER_UNAVAILABLE 0x800706BA

enum { T_SERVER = 1, T_GROUP, T_ITEM, T_STATUS };

typedef struct {
	int type;
	char name[256];      /* server: its name; group: its name */
	int server;          /* group: its server's handle */
	int nItems;          /* group: its items' ids and client handles, server handle = index + 1 */
	char **ids;
	int *clients;
	int valueType;       /* item value */
	double d;
	long long l;
	char *s;
	int client;
	long long filetime;
} Obj;

static Obj *aObj[MAXOBJ];
static pthread_mutex_t Lock = PTHREAD_MUTEX_INITIALIZER;

static int New(int type)
{
	pthread_mutex_lock(&Lock);
	for (int i = 0; i < MAXOBJ; i++)
		if (!aObj[i]) {
			aObj[i] = calloc(1, sizeof(Obj));
			aObj[i]->type = type;
			pthread_mutex_unlock(&Lock);
			return i + 1;
		}
	pthread_mutex_unlock(&Lock);
	return 0;
}

static Obj *Get(int h, int type)
{
	Obj *o = (h > 0 && h <= MAXOBJ) ? aObj[h - 1] : NULL;
	return (o && o->type == type) ? o : NULL;
}

static FILE *OpenServers(JNIEnv *env)
{
	char home[1024], def[2048], path[2048];
	Prop(env, "user.home", "/tmp", home, sizeof home);
	snprintf(def, sizeof def, "%s/.opcservers", home);
	Prop(env, "opc.servers", def, path, sizeof path);
	return fopen(path, "r");
}

/* the next item line of the file: server, item id and value text */
static int NextItem(FILE *f, char *server, char *id, char *value)
{
	char line[4096];
	while (fgets(line, sizeof line, f)) {
		char *p = strchr(line, '#');
		int n = 0;
		if (p) *p = 0;
		line[strcspn(line, "\r\n")] = 0;
		if (sscanf(line, "%255s %1023s %n", server, id, &n) == 2 && n > 0 && line[n]) {
			snprintf(value, 1024, "%s", line + n);
			for (char *e = value + strlen(value); e > value && (e[-1] == ' ' || e[-1] == '\t'); ) *--e = 0;
			return 1;
		}
	}
	return 0;
}

static int HasServer(JNIEnv *env, const char *name)
{
	char server[256], id[1024], value[1024];
	int found = 0;
	FILE *f = OpenServers(env);
	if (!f) return 0;
	while (!found && NextItem(f, server, id, value)) found = !strcmp(server, name);
	fclose(f);
	return found;
}

/* host empty, localhost, this host's name or one of its addresses */
static int IsThisMachine(const char *host)
{
	char me[256] = "", addr[64];
	struct addrinfo *list, *a;
	int found;
	gethostname(me, sizeof me);
	found = !*host || !strcasecmp(host, "localhost") || !strcmp(host, "127.0.0.1") || !strcasecmp(host, me);
	if (!found && getaddrinfo(me, NULL, NULL, &list) == 0) {
		for (a = list; a && !found; a = a->ai_next)
			found = a->ai_family == AF_INET && inet_ntop(AF_INET, &((struct sockaddr_in *) a->ai_addr)->sin_addr, addr, sizeof addr)
				&& !strcmp(host, addr);
		freeaddrinfo(list);
	}
	return found;
}

/* now as a FILETIME: 100 ns since 1601 */
static long long FileTimeNow(void)
{
	struct timeval tv;
	gettimeofday(&tv, NULL);
	return ((long long) tv.tv_sec * 1000000 + tv.tv_usec) * 10 + 116444736000000000LL;
}

static void SetValue(Obj *item, const char *text)
{
	char *end;
	long long l = strtoll(text, &end, 10);
	if (*text && !*end) { item->valueType = DATA_LONG; item->l = l; return; }
	double d = strtod(text, &end);
	if (*text && !*end) { item->valueType = DATA_DOUBLE; item->d = d; return; }
	if (!strcasecmp(text, "true") || !strcasecmp(text, "false")) { item->valueType = DATA_BOOL; item->l = !strcasecmp(text, "true"); return; }
	item->valueType = DATA_STRING;
	item->s = strdup(text);
}

#define F(ret, cls, name) JNIEXPORT ret JNICALL Java_com_galtaro_jpc_driver_opc_##cls##_##name

F(void, JNIObject, deleteJNIObject)(JNIEnv *env, jobject o, jint h)
{
	pthread_mutex_lock(&Lock);
	Obj *obj = (h > 0 && h <= MAXOBJ) ? aObj[h - 1] : NULL;
	if (obj) {
		for (int i = 0; i < obj->nItems; i++) free(obj->ids[i]);
		free(obj->ids);
		free(obj->clients);
		free(obj->s);
		free(obj);
		aObj[h - 1] = NULL;
	}
	pthread_mutex_unlock(&Lock);
}

F(jint, OpcServer, newJNIObject)(JNIEnv *env, jobject o)
{
	return New(T_SERVER);
}

/* 0 when connected, else the HRESULT of the failure */
F(jint, OpcServer, connect)(JNIEnv *env, jobject o, jint h, jstring host, jstring name)
{
	Obj *server = Get(h, T_SERVER);
	const char *szHost = host ? (*env)->GetStringUTFChars(env, host, NULL) : "";
	const char *szName = (*env)->GetStringUTFChars(env, name, NULL);
	jint r = !IsThisMachine(szHost) ? (jint) RPC_S_SERVER_UNAVAILABLE : !HasServer(env, szName) ? (jint) CO_E_CLASSSTRING : 0;
	if (server && !r) snprintf(server->name, sizeof server->name, "%s", szName);
	if (host) (*env)->ReleaseStringUTFChars(env, host, szHost);
	(*env)->ReleaseStringUTFChars(env, name, szName);
	return server ? r : -1;
}

F(jint, OpcServer, getQueryOrganization)(JNIEnv *env, jobject o, jint h)
{
	return OPC_NS_FLAT;
}

/* the flat name space: every item id of the server that contains the filter */
F(jobjectArray, OpcServer, browse)(JNIEnv *env, jobject o, jint h, jint mode, jstring filter)
{
	Obj *server = Get(h, T_SERVER);
	char srv[256], id[1024], value[1024];
	const char *szFilter = filter ? (*env)->GetStringUTFChars(env, filter, NULL) : "";
	jobjectArray result;
	int n = 0;
	for (int pass = 0; pass < 2; pass++) {
		FILE *f = server ? OpenServers(env) : NULL;
		int k = 0;
		if (pass) result = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
		while (f && NextItem(f, srv, id, value))
			if (!strcmp(srv, server->name) && strstr(id, szFilter)) {
				if (pass) (*env)->SetObjectArrayElement(env, result, k, (*env)->NewStringUTF(env, id));
				k++;
			}
		if (f) fclose(f);
		n = k;
	}
	if (filter) (*env)->ReleaseStringUTFChars(env, filter, szFilter);
	return result;
}

F(void, OpcServer, disconnect)(JNIEnv *env, jobject o, jint h)
{
	Obj *server = Get(h, T_SERVER);
	if (server) server->name[0] = 0;
}

F(jint, OpcServer, addGroup)(JNIEnv *env, jobject o, jint h, jstring groupID, jint client)
{
	int g = Get(h, T_SERVER) ? New(T_GROUP) : 0;
	Obj *group = Get(g, T_GROUP);
	if (group) {
		const char *s = (*env)->GetStringUTFChars(env, groupID, NULL);
		snprintf(group->name, sizeof group->name, "%s", s);
		(*env)->ReleaseStringUTFChars(env, groupID, s);
		group->server = h;
	}
	return g;
}

F(jint, OpcServer, removeGroup)(JNIEnv *env, jobject o, jint h, jint g)
{
	Obj *group = Get(g, T_GROUP);
	if (!group) return -1;
	group->server = 0;
	return 0;
}

/* a status object while the server is connected, else 0 */
F(jint, OpcServer, getStatus)(JNIEnv *env, jobject o, jint h)
{
	Obj *server = Get(h, T_SERVER);
	return (server && server->name[0] && HasServer(env, server->name)) ? New(T_STATUS) : 0;
}

/* the server handles of the items (index + 1 in the group), 0 for an id the server doesn't have */
F(jintArray, OpcGroup, addItems)(JNIEnv *env, jobject o, jint g, jobjectArray itemIDs, jintArray clientHandles)
{
	Obj *group = Get(g, T_GROUP);
	Obj *server = group ? Get(group->server, T_SERVER) : NULL;
	int n = (*env)->GetArrayLength(env, itemIDs);
	jint *clients = (*env)->GetIntArrayElements(env, clientHandles, NULL);
	jint *handles = calloc(n ? n : 1, sizeof(jint));
	char srv[256], id[1024], value[1024];
	for (int i = 0; server && i < n; i++) {
		jstring js = (jstring) (*env)->GetObjectArrayElement(env, itemIDs, i);
		const char *s = (*env)->GetStringUTFChars(env, js, NULL);
		FILE *f = OpenServers(env);
		int found = 0;
		while (f && !found && NextItem(f, srv, id, value)) found = !strcmp(srv, server->name) && !strcmp(id, s);
		if (f) fclose(f);
		if (found) {
			group->ids = realloc(group->ids, (group->nItems + 1) * sizeof(char *));
			group->clients = realloc(group->clients, (group->nItems + 1) * sizeof(int));
			group->ids[group->nItems] = strdup(s);
			group->clients[group->nItems] = clients[i];
			handles[i] = ++group->nItems;
		}
		(*env)->ReleaseStringUTFChars(env, js, s);
	}
	(*env)->ReleaseIntArrayElements(env, clientHandles, clients, JNI_ABORT);
	jintArray result = (*env)->NewIntArray(env, n);
	(*env)->SetIntArrayRegion(env, result, 0, n, handles);
	free(handles);
	return result;
}

F(jint, OpcGroup, removeItems)(JNIEnv *env, jobject o, jint g, jintArray serverHandles)
{
	Obj *group = Get(g, T_GROUP);
	if (!group) return -1;
	int n = serverHandles ? (*env)->GetArrayLength(env, serverHandles) : 0;
	jint *handles = n ? (*env)->GetIntArrayElements(env, serverHandles, NULL) : NULL;
	for (int i = 0; i < n; i++)
		if (handles[i] > 0 && handles[i] <= group->nItems && group->ids[handles[i] - 1]) {
			free(group->ids[handles[i] - 1]);
			group->ids[handles[i] - 1] = NULL;
		}
	if (handles) (*env)->ReleaseIntArrayElements(env, serverHandles, handles, JNI_ABORT);
	return 0;
}

/* one item object per handle with the file's current value, 0 where the item is gone */
F(jintArray, OpcGroup, read)(JNIEnv *env, jobject o, jint g, jint dataSource, jintArray serverHandles)
{
	Obj *group = Get(g, T_GROUP);
	Obj *server = group ? Get(group->server, T_SERVER) : NULL;
	int n = (*env)->GetArrayLength(env, serverHandles);
	jint *handles = (*env)->GetIntArrayElements(env, serverHandles, NULL);
	jint *items = calloc(n ? n : 1, sizeof(jint));
	long long now = FileTimeNow();
	char srv[256], id[1024], value[1024];
	for (int i = 0; server && server->name[0] && i < n; i++) {
		int k = handles[i] - 1;
		if (k < 0 || k >= group->nItems || !group->ids[k]) continue;
		FILE *f = OpenServers(env);
		int found = 0;
		while (f && !found && NextItem(f, srv, id, value)) found = !strcmp(srv, server->name) && !strcmp(id, group->ids[k]);
		if (f) fclose(f);
		if (!found) continue;
		items[i] = New(T_ITEM);
		Obj *item = Get(items[i], T_ITEM);
		if (!item) continue;
		SetValue(item, value);
		item->client = group->clients[k];
		item->filetime = now;
	}
	(*env)->ReleaseIntArrayElements(env, serverHandles, handles, JNI_ABORT);
	jintArray result = (*env)->NewIntArray(env, n);
	(*env)->SetIntArrayRegion(env, result, 0, n, items);
	free(items);
	return result;
}

#define ITEM(var) Obj *var = Get(h, T_ITEM); if (!var) return 0
F(jint, OpcItem, getType)(JNIEnv *env, jobject o, jint h) { ITEM(i); return i->valueType; }
F(jdouble, OpcItem, getDouble)(JNIEnv *env, jobject o, jint h) { ITEM(i); return i->valueType == DATA_DOUBLE ? i->d : (double) i->l; }
F(jlong, OpcItem, getLong)(JNIEnv *env, jobject o, jint h) { ITEM(i); return i->valueType == DATA_DOUBLE ? (jlong) i->d : i->l; }
F(jboolean, OpcItem, getBoolean)(JNIEnv *env, jobject o, jint h) { ITEM(i); return i->l != 0; }
F(jstring, OpcItem, getString)(JNIEnv *env, jobject o, jint h) { ITEM(i); return (*env)->NewStringUTF(env, i->s ? i->s : ""); }
F(jint, OpcItem, getClientHandle)(JNIEnv *env, jobject o, jint h) { ITEM(i); return i->client; }
F(jint, OpcItem, getTimestampLow)(JNIEnv *env, jobject o, jint h) { ITEM(i); return (jint) (i->filetime & 0xFFFFFFFFLL); }
F(jint, OpcItem, getTimestampHigh)(JNIEnv *env, jobject o, jint h) { ITEM(i); return (jint) (i->filetime >> 32); }
F(jshort, OpcItem, getQuality)(JNIEnv *env, jobject o, jint h) { ITEM(i); return OPC_QUALITY_GOOD; }
