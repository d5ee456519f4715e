#!/usr/bin/env bash
# Starts the MariaDB that the service and its tests use: 127.0.0.1:3307, root with an empty
# password, lower_case_table_names=1, database worktool. Does nothing when the port answers.
set -euo pipefail
dir=${WORKTOOL_DB_DIR:-/var/tmp/worktool-mariadb}
up() { (echo > /dev/tcp/127.0.0.1/3307) 2>/dev/null; }
if ! up; then
  if ! command -v mariadbd >/dev/null; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
  fi
  if [ ! -d "$dir/mysql" ]; then
    mkdir -p "$dir"
    mariadb-install-db --no-defaults --user=root --datadir="$dir" --lower-case-table-names=1 \
      --auth-root-authentication-method=normal >/dev/null
  fi
  setsid mariadbd --no-defaults --user=root --datadir="$dir" --bind-address=127.0.0.1 --port=3307 \
    --socket="$dir/mariadb.sock" --pid-file="$dir/mariadb.pid" --lower-case-table-names=1 \
    >"$dir/mariadb.log" 2>&1 < /dev/null &
  for _ in $(seq 60); do up && break; sleep 1; done
fi
mariadb -h 127.0.0.1 -P 3307 -u root -e "CREATE DATABASE IF NOT EXISTS worktool"
