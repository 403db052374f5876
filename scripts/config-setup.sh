#!/usr/bin/env bash
# Lays the data layer's settings into a config folder, unless they are there: conf/basicconfig.xml and the DAO
# configuration conf/omt/dao (dao2.xml with its database WebReport in db/WebReport.xml, newdao.xml, daos.xml), and the
# reserved context _WebReportInit_ on the database WebReportInit.fdb of db-setup.sh.
# The config folder is the one that 001 Configuration names under <winfolders.root>/CommonAppData for its mode; it has to be on the classpath of the program, which reads conf/omt/dao/new/ from there.
# usage: scripts/config-setup.sh CONFIG_DIR
set -e
RES="$(cd "$(dirname "$0")/.." && pwd)/017_webomt/src/main/resources/conf"
DIR=${1:?usage: $0 CONFIG_DIR}
[ -e "$DIR/conf/omt/dao/dao2.xml" ] && exit 0
mkdir -p "$DIR/conf/omt/dao/db" "$DIR/conf/omt/dao/new"
cp "$RES/basicconfig.xml" "$DIR/conf/"
cp "$RES/omt/dao/dao2.xml" "$RES/omt/dao/newdao.xml" "$RES/omt/dao/daos.xml" "$DIR/conf/omt/dao/"
cp "$RES/omt/dao/sql-map-config.xml" "$DIR/conf/omt/dao/db/WebReport.xml"
cp "$RES/omt/dao/sql-map-config.xml" "$DIR/conf/omt/dao/new/WebReport.xml"
sed 's#/WebReport\.fdb#/WebReportInit.fdb#' "$RES/omt/dao/sql-map-config.xml" > "$DIR/conf/omt/dao/db/_WebReportInit_.xml"
cp "$DIR/conf/omt/dao/db/_WebReportInit_.xml" "$DIR/conf/omt/dao/new/"
