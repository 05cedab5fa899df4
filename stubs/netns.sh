#!/bin/bash
# Stand-in network for the controller stand-in: network namespace "ledns" joined to the host by a veth
# pair (host ledh0 10.77.0.1/24, namespace ledn0 10.77.0.2/24 and one more /24 address per device).
# Needs root. Usage: netns.sh up [IP...]   (default IPs 10.77.0.2-6; a stale namespace is removed first)
#                    netns.sh down
NS=ledns
HOST_IF=ledh0
NS_IF=ledn0
HOST_IP=10.77.0.1

down() {
	ip netns pids "$NS" 2>/dev/null | while read -r p; do
		echo "netns.sh: process $p still runs in $NS" >&2
	done
	ip netns del "$NS" 2>/dev/null
	ip link del "$HOST_IF" 2>/dev/null
	return 0
}

up() {
	local ips=("$@")
	[ ${#ips[@]} -eq 0 ] && ips=(10.77.0.2 10.77.0.3 10.77.0.4 10.77.0.5 10.77.0.6)
	down
	set -e
	ip netns add "$NS"
	ip link add "$HOST_IF" type veth peer name "$NS_IF"
	ip link set "$NS_IF" netns "$NS"
	ip addr add "$HOST_IP/24" brd + dev "$HOST_IF"
	ip link set "$HOST_IF" up
	for a in "${ips[@]}"; do
		case "$a" in
			10.77.0.*) ip -n "$NS" addr add "$a/24" brd + dev "$NS_IF" ;;
			*) echo "netns.sh: $a is outside 10.77.0.0/24, skipped" >&2 ;;
		esac
	done
	ip -n "$NS" link set lo up
	ip -n "$NS" link set "$NS_IF" up
	set +e
}

case "$1" in
	up) shift; up "$@" ;;
	down) down ;;
	*) echo "usage: $0 up [IP...] | down" >&2; exit 2 ;;
esac
