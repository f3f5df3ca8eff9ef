#!/usr/bin/env bash
# Starts the program in MicroEmulator's window, with the stand-ins of stubs/: the map, places and
# tracking server on 127.0.0.1 (port $PORT, 8089 by default), reached through the emulator's
# http.proxyHost / http.proxyPort, and the GPS replaying stubs/resources/nmea/belgrade.nmea.
# The phone's record store and file system (JSR-75) are kept in phone/; the settings' default
# tracklog folder e:/temp is phone/.microemulator/filesystem/e:/temp.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
mkdir -p "phone/.microemulator/filesystem/e:/temp"
java -Djava.awt.headless=true -cp "$CP" mapserver.MapServer "$PORT" &
trap 'kill $!' EXIT
java -Duser.home="$PWD/phone" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
    -Dnmea.track=stubs/resources/nmea/belgrade.nmea -cp "$CP" org.microemu.app.Main \
    --impl org.microemu.cldc.file.FileSystem --appclassloader system oblavo.OblavoMidlet
