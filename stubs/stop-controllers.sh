#!/bin/bash
# Stops the controller stand-in started by start-controllers.sh (by the pid it wrote) and removes the
# network namespace "ledns".
here=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/controller_standin.pid
if [ -f "$PIDFILE" ]; then
	pid=$(cat "$PIDFILE")
	if [ -n "$pid" ] && grep -q controller_standin.py "/proc/$pid/cmdline" 2>/dev/null; then
		kill "$pid"
		for _ in $(seq 1 30); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
		kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
	fi
	rm -f "$PIDFILE"
fi
bash "$here/netns.sh" down
