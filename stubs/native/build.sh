#!/usr/bin/env bash
# Compiles each JNI stand-in stubs/native/<Name>.c into target/native/lib<Name>.so (run by the build).
# usage: stubs/native/build.sh JAVA_HOME
set -e
mkdir -p target/native
for c in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "target/native/lib$(basename "$c" .c).so" "$c"
done
