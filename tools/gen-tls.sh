#!/usr/bin/env bash
# Makes, with keytool only, a throwaway CA and one server certificate whose SANs are every name of stubs/hosts, plus a
# trust store holding just that CA (given to the JVM by -Djavax.net.ssl.trustStore). Idempotent: it does nothing while
# both stores are newer than the hosts file.
# It also writes OUT_DIR/hosts: the hosts file with a loopback address of this checkout's own (127.0.0.N, from the
# checkout's path), so that test runs of several checkouts on one machine don't contend for one address's port 443;
# the stub server binds to the address the names resolve to.
# usage: gen-tls.sh HOSTS_FILE OUT_DIR [PASSWORD]
set -euo pipefail
hosts=$(realpath "$1"); out=$2; pw=${3:-changeit}
mkdir -p "$out"
ip=127.0.0.$(( $(realpath "$out" | cksum | cut -d' ' -f1) % 250 + 2 ))
sed "s/^127\.0\.0\.1[[:space:]]/$ip /" "$hosts" > "$out/hosts"
[[ $out/server.p12 -nt $hosts && $out/truststore.p12 -nt $hosts ]] && exit 0
cd "$out"; rm -f ca.p12 server.p12 truststore.p12 ca.pem server.pem server.csr
san=$(grep -v '^#' "$hosts" | awk 'NF>1 {print "dns:" $2}' | sort -u | paste -sd, -)
kt() { keytool "$@" -storepass "$pw" 2>&1 | grep -v -E '^(Generating|[[:space:]]+for: |Certificate (was added|reply was installed|stored in))' || true; }
kt -genkeypair -alias ca -keyalg EC -groupname secp256r1 -validity 3650 -dname "CN=Stub servers test CA" \
   -ext bc:c -ext KU=keyCertSign,cRLSign -keystore ca.p12 -storetype PKCS12
kt -exportcert -rfc -alias ca -keystore ca.p12 -file ca.pem
kt -genkeypair -alias server -keyalg EC -groupname secp256r1 -validity 3650 -dname "CN=stub servers" \
   -keystore server.p12 -storetype PKCS12
kt -certreq -alias server -keystore server.p12 -file server.csr
kt -gencert -alias ca -keystore ca.p12 -infile server.csr -outfile server.pem -rfc -validity 825 \
   -ext "SAN=$san" -ext KU=digitalSignature -ext EKU=serverAuth
kt -importcert -noprompt -alias ca -file ca.pem -keystore server.p12           # so the reply chains
kt -importcert -noprompt -alias server -file server.pem -keystore server.p12   # chain [server, ca]
kt -importcert -noprompt -alias stub-ca -file ca.pem -keystore truststore.p12 -storetype PKCS12
[[ -s server.p12 && -s truststore.p12 ]] || { echo "gen-tls failed" >&2; exit 1; }
