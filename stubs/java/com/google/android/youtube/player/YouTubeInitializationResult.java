// Stands in for the YouTube player API YouTubeInitializationResult (the stand-in never fails).
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
