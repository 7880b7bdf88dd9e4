#!/usr/bin/env bash
# Starts or stops the app's Parse server on this machine and its PostgreSQL database:
#   stubs/parse-server/server.sh start|stop
# start installs the npm packages if missing, makes the database (in /tmp, where the postgres user
# can reach it whatever the checkout's folder; port 54338 on 127.0.0.1) and a self-signed
# certificate for the server's host names with a Java trust store holding it (run/truststore.p12,
# which the tests' JVM settings name), then serves HTTPS on port 1338 and waits until it answers.
set -euo pipefail
cd "$(dirname "$0")"
run="$PWD/run"
pgdata=/tmp/tabata-parse-pgdata
pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
as_pg() { if [ "$(id -u)" = 0 ]; then (cd / && runuser -u postgres -- "$@"); else "$@"; fi; }

stop() {
	[ -f "$run/node.pid" ] && kill "$(cat "$run/node.pid")" 2>/dev/null || true
	rm -f "$run/node.pid"
	[ -f "$pgdata/postmaster.pid" ] && as_pg "$pgbin/pg_ctl" -D "$pgdata" -m fast -w stop >/dev/null || true
}

start() {
	stop
	[ -d node_modules ] || npm ci --no-audit --no-fund >/dev/null
	mkdir -p "$run"
	if [ ! -d "$pgdata" ]; then
		mkdir "$pgdata"
		[ "$(id -u)" = 0 ] && chown postgres "$pgdata"
		as_pg "$pgbin/initdb" -D "$pgdata" -U postgres -A trust >/dev/null
	fi
	as_pg "$pgbin/pg_ctl" -D "$pgdata" -l "$pgdata/postgres.log" -w \
		-o "-p 54338 -c listen_addresses=127.0.0.1 -k $pgdata" start >/dev/null
	as_pg "$pgbin/psql" -h 127.0.0.1 -p 54338 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 \
		|| as_pg "$pgbin/createdb" -h 127.0.0.1 -p 54338 -U postgres parse
	if [ ! -f "$run/truststore.p12" ]; then
		openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=primary.example" \
			-addext "subjectAltName=DNS:primary.example,DNS:backup.example,DNS:localhost,IP:127.0.0.1" \
			-keyout "$run/key.pem" -out "$run/cert.pem" 2>/dev/null
		keytool -importcert -noprompt -alias parse -file "$run/cert.pem" -keystore "$run/truststore.p12" \
			-storetype PKCS12 -storepass changeit >/dev/null 2>&1
	fi
	PARSE_RUN_DIR="$run" PARSE_DATABASE_URI="postgres://postgres@127.0.0.1:54338/parse" \
		PARSE_MASTER_KEY="$(openssl rand -hex 16)" PARSE_SERVER_LOGS_FOLDER="$run/logs" \
		nohup node index.js >"$run/node.log" 2>&1 &
	echo $! >"$run/node.pid"
	for _ in $(seq 60); do
		curl -sf --cacert "$run/cert.pem" https://localhost:1338/parse/health >/dev/null && return 0
		kill -0 "$(cat "$run/node.pid")" 2>/dev/null || break
		sleep 1
	done
	echo "The Parse server did not start; see $run/node.log" >&2
	tail -20 "$run/node.log" >&2
	return 1
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
