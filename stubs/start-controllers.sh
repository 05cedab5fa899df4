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
		--device 'ip=10.77.0.6,mac=ACCF23000006,module=ZJ-Voice001,type=0xE0,version=1,name=VoiceBox,subs=10.77.0.2;10.77.0.3;10.77.0.4;10.77.0.5' \
		--device ip=10.77.0.7,mac=ACCF23000007,module=HF-LPB100-ZJ200,type=0x04,version=3,name=RGBW-UFO,on=0,rgb=102030,ww=40 \
		--device ip=10.77.0.8,mac=ACCF23000008,module=HF-LPB100-ZJ200,type=0x80,version=3,name=Aquarium,on=0 \
		--device ip=10.77.0.9,mac=ACCF23000009,module=HF-LPB100-ZJ200,type=0x81,version=3,name=Strip,on=0 \
		--device ip=10.77.0.10,mac=ACCF2300000A,module=HF-LPB100-ZJ200,type=0xA0,version=3,name=LampHolder,on=0,ww=77 \
		--device ip=10.77.0.11,mac=ACCF2300000B,module=HF-LPB100-ZJ001,type=0x14,version=3,name=RGBW-bulb-legacy,on=0,rgb=336699 \
		--device ip=10.77.0.12,mac=ACCF2300000C,module=HF-LPB100-ZJ001,type=0x13,version=2,name=CCT-bulb-legacy,on=0,ww=150,cw=0 \
		--device ip=10.77.0.13,mac=ACCF2300000D,module=HF-LPB100-ZJ001,type=0x03,version=1,name=Mini-CCT,on=0,ww=90,cw=30 \
		--device ip=10.77.0.14,mac=ACCF2300000E,module=HF-LPB100-ZJ200,type=0x12,version=3,name=CCT-controller,on=0,ww=120,cw=40 \
		--device ip=10.77.0.15,mac=ACCF2300000F,module=HF-LPB100-ZJ200,type=0x15,version=3,name=RGBCW-single,on=0,rgb=804020 \
		--device ip=10.77.0.16,mac=ACCF23000010,module=HF-LPB100-ZJ001,type=0x02,version=1,name=Mini-dimmer,on=0,ww=128 \
		--device ip=10.77.0.17,mac=ACCF23000011,module=HF-LPB100-ZJ200,type=0x31,version=3,name=Dimmer,on=0,ww=64 \
		--device ip=10.77.0.18,mac=ACCF23000012,module=HF-LPB100-ZJ200,type=0x42,version=3,name=Ceiling,on=0,ww=150,cw=50 \
		--device ip=10.77.0.19,mac=ACCF23000013,module=HF-LPB100-ZJ200,type=0x83,version=3,name=Fishbowl,on=0 \
		--device ip=10.77.0.20,mac=ACCF23000014,module=HF-LPB100-ZJ200,type=0x25,version=3,name=RGBCW,on=0,rgb=204080,ww=200,cw=50 \
		--device ip=10.77.0.21,mac=ACCF23000015,module=HF-LPB100-ZJ200,type=0x44,version=7,name=RGBW-bulb-v7,on=0 \
		--device ip=10.77.0.40,mac=ACCF23000028,module=HF-LPB100-ZJ200,type=0x44,version=5,name=Unprovisioned,unprovisioned=1
fi
ips=$(printf '%s\n' "$@" | grep -o 'ip=10\.77\.0\.[0-9]*' | cut -d= -f2 | sort -u)

bash "$here/stop-controllers.sh" >/dev/null 2>&1
bash "$here/netns.sh" up $ips || { echo "start-controllers.sh: netns.sh up failed" >&2; exit 1; }
: > "$LOG"
ip netns exec ledns python3 "$here/controller_standin.py" "$@" >>"$LOG" 2>&1 9>&- &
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
