#!/usr/bin/env bash
# Stand-ins (stubs/): compiles and starts the local replacements for the outside servers (see StandIns.java):
# makes the self-signed certificate, trust store and hosts file in temp/stubs/, starts the own web service on port ${1:-9443}
# and the public services on 443 and 80 (root needed), and prints the JVM options and settings to use.
# Run from anywhere after `mvn package` (needs lib/); stop with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-*-jdk-* | sort -V | tail -1)}
mkdir -p temp/stubs/classes
# the program's hosts file: stubs/hosts and this machine's name (InetAddress.getLocalHost, e.g. feature requests)
{ cat stubs/hosts; echo "127.0.0.1 $(hostname)"; } > temp/stubs/hosts
"$JAVA_HOME/bin/javac" --release 21 -encoding UTF-8 -nowarn -d temp/stubs/classes -cp "lib/*" stubs/*.java
exec "$JAVA_HOME/bin/java" -cp "temp/stubs/classes:lib/*" StandIns temp/stubs "${1:-9443}"
