/* Stand-in for MMKV's log levels (MMKV needs its JNI library libmmkv.so, which does not load on a
 * JVM). */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
