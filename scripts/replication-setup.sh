#!/usr/bin/env bash
# Lays the replication tool's databases into a config folder that config-setup.sh laid, unless they are there:
# conf/omt/dao/dao2update.xml with the data warehouse "_DataWarehouse_" (the master; the tool moves it into
# dao2.xml), on the database of db-setup.sh, and the context "Slave" in dao2.xml, on a second database that
# db-setup.sh makes from the same schema (scripts/db-setup.sh /var/lib/firebird/3.0/data/WebReportSlave.fdb).
# usage: scripts/replication-setup.sh CONFIG_DIR [slave database file]
set -e
RES="$(cd "$(dirname "$0")/.." && pwd)/017_webomt/src/main/resources/conf/omt/dao"
D=${1:?usage: $0 CONFIG_DIR [slave database file]}/conf/omt/dao
SLAVE=${2:-/var/lib/firebird/3.0/data/WebReportSlave.fdb}
if [ ! -e "$D/db/_DataWarehouse_.xml" ]; then
  cp "$RES/dao2update.xml" "$D/"
  cp "$D/db/WebReport.xml" "$D/db/_DataWarehouse_.xml"
fi
if [ ! -e "$D/db/Slave.xml" ]; then
  sed "s#jdbc:firebirdsql:localhost:[^\"]*#jdbc:firebirdsql:localhost:$SLAVE#" "$RES/sql-map-config.xml" > "$D/db/Slave.xml"
  sed -i 's#</daoConfig>#  <context id="Slave">\n    <transactionManager type="SQLMAP">\n      <property name="SqlMapConfigResource" value="conf/omt/dao/db/Slave.xml" />\n      <property name="SchedulersDisabled" value="1" />\n      <property name="OPCDisabled" value="1" />\n    </transactionManager>\n  </context>\n</daoConfig>#' "$D/dao2.xml"
fi
