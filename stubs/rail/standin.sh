#!/usr/bin/env bash
# Runs the command given with the rail stand-in (RailStandIn.java) listening on 127.0.0.1:18089,
# the port that pom.xml gives the test JVM as its proxy, and stops the stand-in after it.
cd "$(dirname "$0")/../.."
java stubs/rail/RailStandIn.java 18089 target/standin stubs/rail/timetable.txt &
standin=$!
trap 'kill $standin' EXIT
for i in $(seq 150); do kill -0 $standin || exit 1; (exec 3<>/dev/tcp/127.0.0.1/18089) 2>/dev/null && break; sleep 0.2; done
"$@"
