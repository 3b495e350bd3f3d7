# Builds each stubs/native/libNAME.c into TARGET/libNAME.so (found through -Djava.library.path):
# native-stubs.sh SRC_DIR TARGET JAVA_HOME
set -euo pipefail
SRC=$1 T=$2 JH=$3
for c in "$SRC"/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/$(basename "${c%.c}").so" "$c"
done
