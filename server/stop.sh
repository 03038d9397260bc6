#!/usr/bin/env bash
# Stops what start.sh started.
state=/tmp/inout-server
[ -f $state/parse.pid ] && kill "$(cat $state/parse.pid)" 2>/dev/null; rm -f $state/parse.pid
runuser -u postgres -- /usr/lib/postgresql/15/bin/pg_ctl -D $state/pgdata -w stop >/dev/null 2>&1
exit 0
