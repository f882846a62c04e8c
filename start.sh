#!/bin/bash
# The start: builds if needed, starts the backend replacement (stubs/server) on 127.0.0.1, then runs the app
# under Robolectric through the host class AppHost, which prints each screen and saves its PNG in target/screens/.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP="target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/cp.txt)"
PORT=${PORT:-18080}
java -cp "$CP" stubserver.StubServer "$PORT" 6004 6041 > target/stub-server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 1 50); do grep -q 'stub server ready' target/stub-server.log && break; sleep 0.2; done
rm -rf target/screens
java -Drobolectric.usePreinstrumentedJars=false -Dwelnetro.server=http://127.0.0.1:$PORT \
	-Dwelnetro.oss=http://127.0.0.1:$PORT -Dwelnetro.push.host=127.0.0.1 \
	-cp "$CP" org.junit.runner.JUnitCore cn.com.welnetro.driver.AppHost
