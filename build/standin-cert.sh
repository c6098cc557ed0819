#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate (not committed) for every host in stubs/hosts,
# and a trust store holding it for the test JVM (-Djavax.net.ssl.trustStore in the pom).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
[ -f $D/trust.p12 ] && [ $D/trust.p12 -nt stubs/hosts ] && exit 0
rm -rf $D && mkdir -p $D
SAN="ip:127.0.0.1$(awk '{printf ",dns:%s", $2}' stubs/hosts)"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$SAN" \
  -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias standin -keystore $D/server.p12 -storepass changeit -file $D/standin.cer >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file $D/standin.cer -keystore $D/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
