#!/usr/bin/env bash
# Installs Debian's Firebird 3.0 server, starts it on this machine only (localhost:3050), sets the SYSDBA
# password to "masterkey" (the code's default) and creates the suite's database from 017's schema, with its
# administrator "admin" (password "admin"), unless the database exists, and beside it WebReportInit.fdb. Run as root.
# usage: scripts/db-setup.sh [database file, default /var/lib/firebird/3.0/data/WebReport.fdb]
set -e
cd "$(dirname "$0")/.."
DB=${1:-/var/lib/firebird/3.0/data/WebReport.fdb}
dpkg -s firebird3.0-server >/dev/null 2>&1 || DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server >/dev/null
/etc/init.d/firebird3.0 start
for i in $(seq 30); do (echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 1; done
. /etc/firebird/3.0/SYSDBA.password
if [ ! -e "$DB" ]; then
  echo "create database 'localhost:$DB' user 'SYSDBA' password '$ISC_PASSWORD' default character set UTF8;" | isql-fb -q
  isql-fb -q -b -user SYSDBA -password "$ISC_PASSWORD" -i 017_webomt/src/main/resources/conf/omt/dao/firebird.sql "localhost:$DB"
fi
# the database of the reserved context _WebReportInit_ (config-setup.sh): the same schema with the base data of webreportinit.sql
INIT=$(dirname "$DB")/WebReportInit.fdb
if [ ! -e "$INIT" ]; then
  echo "create database 'localhost:$INIT' user 'SYSDBA' password '$ISC_PASSWORD' default character set UTF8;" | isql-fb -q
  for F in firebird.sql webreportinit.sql; do
    isql-fb -q -b -user SYSDBA -password "$ISC_PASSWORD" -i 017_webomt/src/main/resources/conf/omt/dao/$F "localhost:$INIT"
  done
fi
if [ "$ISC_PASSWORD" != masterkey ]; then
  echo "alter user SYSDBA password 'masterkey';" | isql-fb -q -b -user SYSDBA -password "$ISC_PASSWORD" "localhost:$DB"
  sed -i 's/^ISC_PASSWORD=.*/ISC_PASSWORD="masterkey"/' /etc/firebird/3.0/SYSDBA.password
fi
