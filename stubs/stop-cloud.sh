#!/bin/bash
# Stops the cloud stand-in started by stubs/start-cloud.sh (pid in ${CLOUD_PID:-/tmp/ledwifi-cloud.pid}).
pidf=${CLOUD_PID:-/tmp/ledwifi-cloud.pid}
[ -s "$pidf" ] || exit 0
pid=$(cat "$pidf")
if [ -n "$pid" ] && grep -q cloud_standin.py "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
fi
rm -f "$pidf"
