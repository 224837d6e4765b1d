#!/usr/bin/env bash
# The start: builds, then runs the app in its host (Robolectric, launched as the launcher does;
# it prints what the screens show) in the background, and the parking server stand-in in the
# foreground: type its commands here ("help" lists them). Ctrl-D or Ctrl-C stops both; when the
# app ends its process, the start says so and both stop.
#   ./start.sh [SIZE] [bs|remote] [-Dlcd.model=3566X ...]
# SIZE is 7, 12, 17 or 32 (default 17). bs (default): the app's embedded UDP server on 15800 and
# the stand-in on 15799. remote: a DeviceSetting (id LCD001) pointing at the stand-in on 15900.
set -euo pipefail
cd "$(dirname "$0")"
size=${1:-17}
mode=${2:-bs}
shift $(( $# > 2 ? 2 : $# ))
mvn -B -q test-compile
mkdir -p target/standin-files
if [ "$mode" = remote ]; then
  app=(-Dlcd.server=127.0.0.1:15900) server=(--remote 15900)
else
  app=(-Dlcd.discovery=127.0.0.1:15799) server=(--bs)
fi
# The app's run in a process group of its own, so that stopping it stops its test JVM too and no
# other start's; the stand-in reads this terminal. Whichever ends first ends the other.
setsid mvn -B -ntp surefire:test -Dtest=AppStart -Dlcd.size="$size" "${app[@]}" "$@" \
  -Dsurefire.timeout=0 -DtrimStackTrace=false &
pid=$!
java -cp target/classes standin.ParkingServer "${server[@]}" --http 15980 target/standin-files <&0 &
spid=$!
trap 'kill $spid 2>/dev/null || true; kill -- -$pid 2>/dev/null || true' EXIT
wait -n || true
if ! kill -0 $pid 2>/dev/null; then
  echo "start: the app has ended; the parking server stand-in stops"
fi
