package com.mivorio.dev691939.app732685;

/**
 * Names the audio events that InterstitialHelperBase.AudioServiceReceiver reads.
 */
public final class AudioService {

    public enum Type {
        Paused
    }
}
