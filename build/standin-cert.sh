#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate (not committed) for every host in stubs/hosts,
# and a trust store holding it for the test JVM (-Djavax.net.ssl.trustStore in the pom); writes the hosts
# file the test JVM reads, with the stand-in's loopback address (first argument, default 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin IP=${1:-127.0.0.1}
mkdir -p $D
sed "s/^127\.0\.0\.1 /$IP /" stubs/hosts > $D/hosts
[ -f $D/trust.p12 ] && [ $D/trust.p12 -nt stubs/hosts ] && exit 0
rm -f $D/*.p12 $D/*.cer
SAN="ip:127.0.0.1$(awk '{printf ",dns:%s", $2}' stubs/hosts)"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$SAN" \
  -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias standin -keystore $D/server.p12 -storepass changeit -file $D/standin.cer >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file $D/standin.cer -keystore $D/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
