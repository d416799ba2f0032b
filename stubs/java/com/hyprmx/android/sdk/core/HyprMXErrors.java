// Stand-in for the HyprMX SDK's display errors (a type only: no display fails here).
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors {
}
