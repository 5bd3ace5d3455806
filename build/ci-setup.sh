#!/usr/bin/env bash
# One-time machine setup, run by CI (as root) before `mvn -B test`.
# Debian bookworm: aapt 1:10.0.0+r36-10 (API 29) and the API 29 framework-res.apk it links against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
aapt version
