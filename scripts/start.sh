#!/usr/bin/env bash
# Starts the app as a user would here: brings up PostgreSQL + Parse Server, then opens the launcher
# activity under Robolectric and prints what the screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d parse-server/node_modules ] || (cd parse-server && npm ci --no-audit --no-fund)
bash parse-server/start.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true
