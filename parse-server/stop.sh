#!/bin/bash
# Stops Parse Server and the local PostgreSQL started by start.sh.
cd "$(dirname "$0")"
if [ -f server.pid ]; then
    kill "$(cat server.pid)" 2>/dev/null
    rm -f server.pid
fi
if [ -f /tmp/worldrugbyconfex-pgdata/PG_VERSION ]; then
    if [ "$(id -u)" = 0 ]; then
        runuser -u postgres -- /usr/lib/postgresql/15/bin/pg_ctl -D /tmp/worldrugbyconfex-pgdata -m fast -s stop 2>/dev/null
    else
        /usr/lib/postgresql/15/bin/pg_ctl -D /tmp/worldrugbyconfex-pgdata -m fast -s stop 2>/dev/null
    fi
fi
exit 0
