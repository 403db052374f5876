#!/usr/bin/env bash
# Starts the replication tool (023 pritenix.webomt.replication.Main) in its single-user mode: builds, lays the config
# folder (config-setup.sh) with the master and the slave (replication-setup.sh) under $WINFOLDERS_ROOT (default
# ~/.winfolders), and runs Main with the arguments given (default: 0 INFO en). Here, run it under xvfb-run -a.
# Log in to _DataWarehouse_ as admin/admin.
set -e
cd "$(dirname "$0")/.."
W=${WINFOLDERS_ROOT:-$HOME/.winfolders}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$PWD/target/classes:$(cat target/cp.txt)
JOPTS="--add-exports java.base/com.sun.crypto.provider=ALL-UNNAMED -Djava.library.path=$PWD/target/native -Dwinfolders.root=$W -Dpritenix.webomt.client.mode=standalone"
echo 'class ConfigDir { public static void main(String[] a) { System.out.println(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir()); } }' > target/ConfigDir.java
C=$(java $JOPTS -cp "$CP" target/ConfigDir.java)
bash scripts/config-setup.sh "$C"
bash scripts/replication-setup.sh "$C"
cd target/classes # the login dialog reads version.properties from the working folder
[ $# -gt 0 ] || set -- 0 INFO en
exec java $JOPTS -cp "$C:$CP" pritenix.webomt.replication.Main "$@"
