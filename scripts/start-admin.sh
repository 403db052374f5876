#!/usr/bin/env bash
# Starts the admin tool (010 pritenix.webomt.admin.OmtAdmin) with the given arguments (start type, language, e.g.
# "0 en" for the single-user installation, "1 en" for the server's: its web-server tab edits the files that
# scripts/server.sh lays out, so run "scripts/server.sh lay" (or start) first). Builds, lays the DAO configuration into
# the config folder of the start type's mode under $WINFOLDERS_ROOT (default ~/.winfolders) and runs OmtAdmin with that
# folder on its class path. Here, run it under xvfb-run -a.
# usage: scripts/start-admin.sh [start type [language]]
set -e
cd "$(dirname "$0")/.."
W=${WINFOLDERS_ROOT:-$HOME/.winfolders}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$PWD/target/classes:$(cat target/cp.txt)
MODE=
case "${1:-0}" in 0) MODE=standalone;; 4) MODE=webstart;; esac
JOPTS="--add-exports java.base/com.sun.crypto.provider=ALL-UNNAMED -Djava.locale.providers=COMPAT,CLDR -Djava.library.path=$PWD/target/native -Dwinfolders.root=$W"
echo 'class ConfigDir { public static void main(String[] a) { System.out.println(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir()); } }' > target/ConfigDir.java
C=$(java $JOPTS ${MODE:+-Dpritenix.webomt.client.mode=$MODE} -cp "$CP" target/ConfigDir.java)
bash scripts/config-setup.sh "$C"
cp -n 018_webomt/src/main/phoenix/starter.ini "$C/../../starter.ini"
mkdir -p "$C/logs"
# the admin's own resources (conf/log4j.properties names the server's log settings in the config folder too), then the
# config folder (its DAO configuration conf/omt/dao), then the build
exec java $JOPTS -cp "$PWD/010_pritenix/src/main/resources:$C:$CP" pritenix.webomt.admin.OmtAdmin "$@"
