#!/usr/bin/env bash
# Starts the app's backend on this machine: PostgreSQL on 127.0.0.1:55432 and parse-server on
# http://127.0.0.1:1337/parse, both in the background, then loads data.json when the classes are
# not there yet. Their data, uploaded files and logs stay in /tmp/inout-server, where the postgres
# user can reach them. stop.sh stops both.
set -euo pipefail
server=$(cd "$(dirname "$0")" && pwd)
state=/tmp/inout-server
pg=/usr/lib/postgresql/15/bin
cd "$server"
[ -d node_modules ] || npm ci --no-audit --no-fund
if [ ! -f $state/pgdata/PG_VERSION ]; then
    mkdir -p $state/pgdata && chown postgres $state/pgdata
    runuser -u postgres -- $pg/initdb -D $state/pgdata -A trust -U postgres >/dev/null
fi
runuser -u postgres -- $pg/pg_ctl -D $state/pgdata status >/dev/null ||
    runuser -u postgres -- $pg/pg_ctl -D $state/pgdata -l $state/pgdata/log -w start \
        -o "-c listen_addresses=127.0.0.1 -p 55432 -k /tmp" >/dev/null
psql -h 127.0.0.1 -p 55432 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 ||
    psql -h 127.0.0.1 -p 55432 -U postgres -qc "CREATE DATABASE parse"
# parse-server keeps uploaded files in ./files and its logs in ./logs.
cd $state
if ! curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
    node "$server/node_modules/.bin/parse-server" "$server/config.json" > parse.log 2>&1 &
    echo $! > parse.pid
fi
for _ in $(seq 120); do
    curl -sf http://127.0.0.1:1337/parse/health | grep -q '"ok"' && exec node "$server/seed.js"
    sleep 0.5
done
echo "parse-server did not start; see $state/parse.log" >&2
exit 1
