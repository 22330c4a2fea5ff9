package com.google.firebase.remoteconfig;

/**
 * Stand-in for the remote config client (a hosted service, not rebuilt): only a field's type;
 * nothing calls it.
 */
public class FirebaseRemoteConfig {
}
