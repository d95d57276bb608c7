#!/bin/bash
# Starts a local PostgreSQL (its own folder in /tmp, which the postgres user can reach wherever
# the project lies; port 54329) and Parse Server (port 1337) for the app's tests.
set -e
cd "$(dirname "$0")"
PG=/usr/lib/postgresql/15/bin
DATA=/tmp/worldrugbyconfex-pgdata
PORT=54329
HEALTH=http://localhost:1337/parse/health

if curl -sf "$HEALTH" >/dev/null; then
    echo "Parse Server is already running"
    exit 0
fi

# As root, PostgreSQL must run as the postgres user.
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if [ ! -f "$DATA/PG_VERSION" ]; then
    mkdir -p "$DATA"
    [ "$(id -u)" = 0 ] && chown postgres: "$DATA"
    as_pg "$PG/initdb" -D "$DATA" -A trust -U postgres >/dev/null
    NEW=1
fi
if ! as_pg "$PG/pg_ctl" -D "$DATA" status >/dev/null; then
    as_pg "$PG/pg_ctl" -D "$DATA" -l "$DATA/postgres.log" -w \
        -o "-c listen_addresses=127.0.0.1 -c port=$PORT -c unix_socket_directories=$DATA" start >/dev/null
fi
if [ -n "$NEW" ]; then
    as_pg "$PG/psql" -q -h "$DATA" -p $PORT -U postgres -c "CREATE USER parse" -c "CREATE DATABASE parse OWNER parse"
fi

[ -d node_modules ] || npm install
nohup node_modules/.bin/parse-server config.json >server.log 2>&1 &
echo $! >server.pid

for i in $(seq 60); do
    if curl -sf "$HEALTH" >/dev/null; then
        echo "Parse Server is up at http://localhost:1337/parse"
        exit 0
    fi
    sleep 1
done
echo "Parse Server did not answer within 60 s:" >&2
tail -n 30 server.log >&2
exit 1
