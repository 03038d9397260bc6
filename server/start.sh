#!/usr/bin/env bash
# Starts the app's backend on this machine: PostgreSQL (its own data folder, 127.0.0.1:55432) and
# parse-server (http://127.0.0.1:1337/parse), both in the background, then loads data.json when
# the classes are not there yet. stop.sh stops both.
set -euo pipefail
cd "$(dirname "$0")"
pg=/usr/lib/postgresql/15/bin
[ -d node_modules ] || npm ci --no-audit --no-fund
if [ ! -f pgdata/PG_VERSION ]; then
    mkdir -p pgdata && chown postgres pgdata
    runuser -u postgres -- $pg/initdb -D pgdata -A trust -U postgres >/dev/null
fi
runuser -u postgres -- $pg/pg_ctl -D pgdata status >/dev/null ||
    runuser -u postgres -- $pg/pg_ctl -D pgdata -l pgdata/log -w start \
        -o "-c listen_addresses=127.0.0.1 -p 55432 -k /tmp" >/dev/null
psql -h 127.0.0.1 -p 55432 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 ||
    psql -h 127.0.0.1 -p 55432 -U postgres -qc "CREATE DATABASE parse"
node node_modules/.bin/parse-server config.json > parse.log 2>&1 &
echo $! > parse.pid
for _ in $(seq 120); do
    curl -sf http://127.0.0.1:1337/parse/health | grep -q '"ok"' && exec node seed.js
    sleep 0.5
done
echo "parse-server did not start; see server/parse.log" >&2
exit 1
