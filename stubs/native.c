/* Stand-in for the native libfmod.so and libGCloudVoice.so: an empty shared object, so that
 * System.loadLibrary finds them. The build compiles this file under both names. */
