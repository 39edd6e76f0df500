/* Stand-in for the carrier billing SDK's native library libmegjb: an empty library, so that
 * System.loadLibrary("megjb") in CmgameApplication loads. */
