#!/usr/bin/env bash
# Starts the client (016 pritenix.webomt.client.Main) in its standalone mode, on the database that db-setup.sh made:
# builds, lays the config folder that 001 Configuration names under $WINFOLDERS_ROOT (default ~/.winfolders), and runs
# Main with the arguments that lead to the login dialog. Here, run it under xvfb-run -a. Log in as admin/admin.
set -e
cd "$(dirname "$0")/.."
W=${WINFOLDERS_ROOT:-$HOME/.winfolders}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$PWD/target/classes:$(cat target/cp.txt)
JOPTS="--add-exports java.base/com.sun.crypto.provider=ALL-UNNAMED -Djava.library.path=$PWD/target/native -Dwinfolders.root=$W -Dpritenix.webomt.client.mode=standalone"
echo 'class ConfigDir { public static void main(String[] a) { System.out.println(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir()); } }' > target/ConfigDir.java
C=$(java $JOPTS -cp "$CP" target/ConfigDir.java)
bash scripts/config-setup.sh "$C"
cd target/classes # Main reads version.properties from its working folder
exec java $JOPTS -cp "$C:$CP" pritenix.webomt.client.Main --log omt=INFO "$@"
