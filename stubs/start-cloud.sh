#!/bin/bash
# Starts the cloud stand-in (stubs/cloud_standin.py) in the background on 127.0.0.1:${CLOUD_PORT:-18080},
# with the modules of the controller stand-ins online (MAC=IP pairs in CLOUD_CONTROLLERS; the default is
# the default devices of start-controllers.sh).
# Writes its pid to ${CLOUD_PID:-/tmp/ledwifi-cloud.pid} and its log to ${CLOUD_LOG:-/tmp/ledwifi-cloud.log};
# returns once it listens. Stop it with stubs/stop-cloud.sh.
here=$(cd "$(dirname "$0")" && pwd)
port=${CLOUD_PORT:-18080}
pidf=${CLOUD_PID:-/tmp/ledwifi-cloud.pid}
logf=${CLOUD_LOG:-/tmp/ledwifi-cloud.log}
controllers=${CLOUD_CONTROLLERS:-"ACCF23000002=10.77.0.2 ACCF23000003=10.77.0.3 ACCF23000004=10.77.0.4 ACCF23000005=10.77.0.5 ACCF23000006=10.77.0.6"}

if [ -s "$pidf" ] && kill -0 "$(cat "$pidf")" 2>/dev/null; then
    echo "cloud stand-in already running (pid $(cat "$pidf"))"
    exit 0
fi
args=()
for c in $controllers; do args+=(--controller "$c"); done
PYTHONDONTWRITEBYTECODE=1 nohup python3 "$here/cloud_standin.py" "$port" "${args[@]}" >"$logf" 2>&1 9>&- &
pid=$!
echo "$pid" >"$pidf"
for _ in $(seq 100); do
    if ! kill -0 "$pid" 2>/dev/null; then
        echo "cloud stand-in failed to start:" >&2; cat "$logf" >&2; rm -f "$pidf"; exit 1
    fi
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "cloud stand-in listening on 127.0.0.1:$port (pid $pid, log $logf)"
        exit 0
    fi
    sleep 0.1
done
echo "cloud stand-in not listening on 127.0.0.1:$port after 10 s" >&2
kill "$pid" 2>/dev/null; rm -f "$pidf"; exit 1
