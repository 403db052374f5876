#!/usr/bin/env bash
# Starts the client (016 pritenix.webomt.client.Main) in its standalone mode, on the database that db-setup.sh made:
# builds, lays the config folder that 001 Configuration names under $WINFOLDERS_ROOT (default ~/.winfolders), and runs
# Main with the arguments that lead to the login dialog. Here, run it under xvfb-run -a. Log in as admin/admin.
set -e
cd "$(dirname "$0")/.."
. scripts/config-folder.sh
cd target/classes # Main reads version.properties from its working folder
exec java $JOPTS -cp "$C:$CP" pritenix.webomt.client.Main --log omt=INFO "$@"
