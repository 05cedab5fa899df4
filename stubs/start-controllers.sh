#!/bin/bash
# Starts the controller stand-in (controller_standin.py, stand-in for Wi-Fi LED controllers) in network
# namespace "ledns" (made by netns.sh), in the background; pid in /tmp/controller_standin.pid, log in
# /tmp/controller_standin.log. Needs root. With arguments, they replace the default devices, e.g.
#   start-controllers.sh --device ip=10.77.0.2,type=0x44 --device ip=10.77.0.3,module=HF-LPB100-ZJ002,type=0x33
here=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/controller_standin.pid
LOG=/tmp/controller_standin.log

if [ $# -eq 0 ]; then
	set -- \
		--device ip=10.77.0.2,mac=ACCF23000002,module=HF-LPB100-ZJ200,type=0x44,version=5,name=RGBW-bulb,cloud=on \
		--device ip=10.77.0.3,mac=ACCF23000003,module=HF-LPB100-ZJ002,type=0x33,version=4,name=RGB-mini \
		--device ip=10.77.0.4,mac=ACCF23000004,module=HF-LPB100-ZJ001,type=0x01,version=1,name=RGB-legacy \
		--device ip=10.77.0.5,mac=ACCF23000005,module=AK001-ZJ100,type=0x22,version=3,name=CCT-bulb,rgb=000000,ww=200,cw=60,white=1 \
		--device ip=10.77.0.6,mac=ACCF23000006,module=ZJ-Voice001,type=0xE0,version=1,name=VoiceBox
fi
ips=$(printf '%s\n' "$@" | grep -o 'ip=10\.77\.0\.[0-9]*' | cut -d= -f2 | sort -u)

bash "$here/stop-controllers.sh" >/dev/null 2>&1
bash "$here/netns.sh" up $ips || { echo "start-controllers.sh: netns.sh up failed" >&2; exit 1; }
: > "$LOG"
ip netns exec ledns python3 "$here/controller_standin.py" "$@" >>"$LOG" 2>&1 &
echo $! > "$PIDFILE"
for _ in $(seq 1 100); do
	if grep -q READY "$LOG"; then
		echo "controller stand-in running, pid $(cat "$PIDFILE"), log $LOG"
		exit 0
	fi
	kill -0 "$(cat "$PIDFILE")" 2>/dev/null || break
	sleep 0.1
done
echo "start-controllers.sh: stand-in did not start:" >&2
cat "$LOG" >&2
exit 1
