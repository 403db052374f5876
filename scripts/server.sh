#!/usr/bin/env bash
# Starts or stops the server: the Phoenix 4.0.4 application "webomt" (018/024's blocks), run by Phoenix's own launcher
# without the Tanuki wrapper. "start" builds, lays the Phoenix home out in the config folder that 001 Configuration
# names for mode web-server under $WINFOLDERS_ROOT (default ~/.winfolders): bin/phoenix-loader.jar and the engine in
# bin/lib (from Maven; Excalibur's ThreadContext, not served, from stubs/), lib (shared), conf/kernel.xml, apps/webomt.sar (SAR-INF/assembly.xml, config.xml, environment.xml), the
# Web Start folder bin/webstart (omt.jnlp) with the client's jars in webstart/, starter.ini two folders up, and the DAO
# configuration (config-setup.sh); files that are there already (e.g. edited by the admin tool) are kept. Then it starts
# the launcher in the background (log: <config folder>/logs/phoenix.log, the application's logs/webomt.log).
# "stop" ends it through Phoenix's shutdown hook, which stops and disposes every block.
# "lay" lays the folder out without starting (for the admin tool, which edits these files).
# usage: scripts/server.sh start|lay|stop
set -e
cd "$(dirname "$0")/.."
W=${WINFOLDERS_ROOT:-$HOME/.winfolders}
JOPTS="--add-exports java.base/com.sun.crypto.provider=ALL-UNNAMED -Djava.locale.providers=COMPAT,CLDR -Djava.library.path=$PWD/target/native -Dwinfolders.root=$W"
[ -e target/cp.txt ] && [ "$1" = stop ] || mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$PWD/target/classes:$(cat target/cp.txt)
echo 'class ConfigDir { public static void main(String[] a) { System.out.println(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir()); } }' > target/ConfigDir.java
C=$(java $JOPTS -cp "$CP" target/ConfigDir.java)
PID=$C/logs/phoenix.pid
case "$1" in
stop)
  [ -e "$PID" ] || { echo "server not running"; exit 0; }
  P=$(cat "$PID"); kill "$P" 2>/dev/null || true
  # a JVM that hangs in its own exit (the configuration update's restart without the wrapper) is killed after 60 s
  for i in $(seq 60); do kill -0 "$P" 2>/dev/null || break; sleep 1; done
  kill -9 "$P" 2>/dev/null || true
  rm -f "$PID"; echo "server stopped"; exit 0;;
start|lay) ;;
*) echo "usage: $0 start|lay|stop"; exit 1;;
esac
bash scripts/config-setup.sh "$C"
T=018_webomt/src/main/phoenix
mkdir -p "$C/bin/lib" "$C/lib" "$C/ext" "$C/logs" "$C/conf/webomt" "$C/default" "$C/webstart" "$C/soap" "$C/soa2"
get() { # groupId:artifactId:version into folder
  local f=$2/${1#*:}; f=${f/:/-}.jar
  [ -e "$f" ] || mvn -q dependency:copy -Dartifact="$1" -DoutputDirectory="$2" -Dmdep.stripVersion=false
}
get avalon-phoenix:avalon-phoenix-loader:4.0.4 "$C/bin"
[ -e "$C/bin/phoenix-loader.jar" ] || cp "$C/bin/avalon-phoenix-loader-4.0.4.jar" "$C/bin/phoenix-loader.jar"
for a in avalon-phoenix:avalon-phoenix-engine:4.0.4 excalibur-containerkit:excalibur-containerkit:1.0 excalibur-io:excalibur-io:1.1 excalibur-extension:excalibur-extension:1.0
do get $a "$C/bin/lib"; done
# shared by the engine and the application, as phoenix-client and avalon-framework (on the build's class path) are
get excalibur-i18n:excalibur-i18n:1.1 "$C/lib"
# Jetty 5's JSP engine (Jasper 5.5, as Jetty 5 ships it): without it every web application's JSP servlet fails and with
# it the whole context
for a in tomcat:jasper-compiler:5.5.15 tomcat:jasper-runtime:5.5.15 commons-el:commons-el:1.0 javax.servlet:jsp-api:2.0
do get $a "$C/lib"; done
cp -rn $T/conf $T/bin "$C/"
mkdir -p "$C/apps/webomt"
cp -rn $T/apps/webomt/SAR-INF "$C/apps/webomt/"
(cd $T/apps/webomt && rm -f "$C/apps/webomt.sar" && jar cfM "$C/apps/webomt.sar" SAR-INF)
cp -n $T/starter.ini "$C/../../starter.ini"
# the Web Start folder's web.xml (its sign-in) is web-inf/web.xml to the admin tool, as on Windows, and WEB-INF/web.xml to Jetty
[ -e "$C/bin/webstart/WEB-INF" ] || ln -s web-inf "$C/bin/webstart/WEB-INF"
# the admin tool validates the Web Start folder's web.xml against the servlet 2.2 DTD, read from the classpath
unzip -p "$(tr ':' '\n' < target/cp.txt | grep servlet-api)" javax/servlet/resources/web-app_2_2.dtd > "$C/conf/webomt/web-app_2_2.dtd"
# the client's jars for /startjars/, named in omt.jnlp
(cd target/classes && jar cf "$C/webstart/webomt.jar" .)
for j in $(tr ':' '\n' < target/cp.txt); do cp -u "$j" "$C/webstart/"; done
if grep -q '<!-- jars -->' "$C/bin/webstart/omt.jnlp"; then
  L='<jar href="webomt.jar" main="true"/>'
  for j in $(tr ':' '\n' < target/cp.txt); do L="$L<jar href=\"$(basename "$j")\"/>"; done
  sed -i "s|<!-- jars -->|$L|" "$C/bin/webstart/omt.jnlp"
fi
[ "$1" = lay ] && { echo "laid out in $C"; exit 0; }
cd "$C"
nohup java $JOPTS -Dphoenix.home="$C" -Dlog4j.configuration="file:$C/conf/log4j.properties" \
  -cp "$C/bin/phoenix-loader.jar:$C/lib/*:$C:$CP" org.apache.avalon.phoenix.launcher.Main -l logs/phoenix.log > logs/console.log 2>&1 &
echo $! > "$PID"
echo "server started (pid $!), config folder $C"
