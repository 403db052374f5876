# Sourced (from the project folder) by start-client.sh and start-replication.sh: builds, sets the class path CP and the
# Java options JOPTS of the standalone mode, and lays the config folder C that 001 Configuration names under
# $WINFOLDERS_ROOT (default ~/.winfolders) with config-setup.sh.
W=${WINFOLDERS_ROOT:-$HOME/.winfolders}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=$PWD/target/classes:$(cat target/cp.txt)
JOPTS="--add-exports java.base/com.sun.crypto.provider=ALL-UNNAMED -Djava.locale.providers=COMPAT,CLDR -Djava.library.path=$PWD/target/native -Dwinfolders.root=$W -Dpritenix.webomt.client.mode=standalone"
echo 'class ConfigDir { public static void main(String[] a) { System.out.println(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir()); } }' > target/ConfigDir.java
C=$(java $JOPTS -cp "$CP" target/ConfigDir.java)
bash scripts/config-setup.sh "$C"
