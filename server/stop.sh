#!/usr/bin/env bash
# Stops what start.sh started.
cd "$(dirname "$0")"
[ -f parse.pid ] && kill "$(cat parse.pid)" 2>/dev/null; rm -f parse.pid
runuser -u postgres -- /usr/lib/postgresql/15/bin/pg_ctl -D pgdata -w stop >/dev/null 2>&1
exit 0
