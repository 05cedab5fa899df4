#!/bin/bash
# Starts the stand-ins (controllers in network namespace "ledns", cloud on 127.0.0.1), runs the given
# command, then stops them. Needs root for the namespace. Usage: bash stubs/with-standins.sh mvn -B test
here=$(cd "$(dirname "$0")" && pwd)
for s in "$here"/start-*.sh; do [ -e "$s" ] && { bash "$s" || exit 1; }; done
"$@"; rc=$?
for s in "$here"/stop-*.sh; do [ -e "$s" ] && bash "$s"; done
exit $rc
