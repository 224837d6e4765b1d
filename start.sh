#!/usr/bin/env bash
# The start: builds, then runs the app in its host (Robolectric, launched as the launcher does;
# it prints what the screens show) in the background, and the parking server stand-in in the
# foreground: type its commands here ("help" lists them). Ctrl-D or Ctrl-C stops both.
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
mvn -B -ntp surefire:test -Dtest=AppStart -Dlcd.size="$size" "${app[@]}" "$@" \
  -Dsurefire.timeout=0 -DtrimStackTrace=false &
pid=$!
trap 'kill $pid 2>/dev/null; pkill -f "Dtest=AppStart" 2>/dev/null || true' EXIT
java -cp target/classes standin.ParkingServer "${server[@]}" --http 15980 target/standin-files
