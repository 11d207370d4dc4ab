#!/bin/bash
# One-off: makes the server stand-in's TLS key (stub-server.p12) and the matching client trust store
# (stub-trust.p12, passed to the test JVM as javax.net.ssl.trustStore). Add a host to SAN and re-run.
set -euo pipefail
D=stubs/server/data; P=changeit; mkdir -p $D; rm -f $D/stub-server.p12 $D/stub-trust.p12 $D/stub.crt
SAN=dns:*.example,dns:*.service.example,dns:*.sdkvendor.example,dns:api.sms.jpush.cn,dns:localhost
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname CN=stub \
  -ext SAN=$SAN -ext BC:c=ca:false -keystore $D/stub-server.p12 -storetype PKCS12 -storepass $P -keypass $P
keytool -exportcert -alias stub -keystore $D/stub-server.p12 -storepass $P -rfc -file $D/stub.crt
keytool -importcert -noprompt -alias stub -file $D/stub.crt -keystore $D/stub-trust.p12 -storetype PKCS12 -storepass $P
rm $D/stub.crt
