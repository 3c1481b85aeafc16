/*
 * Declares a transform that reads a run of 16-bit samples from one buffer position and writes
 * results to another, with three shared preset instances.
 */
package app.audio;

import java.nio.ShortBuffer;

import samples.SampleTransform;

import buffers.BufferTransform;

import ads.bridge.BridgeTransform;

public interface ShortTransform {
    ShortTransform FIRST_INSTANCE  = new BufferTransform(7);
    ShortTransform SECOND_INSTANCE = new BridgeTransform(5);
    ShortTransform THIRD_INSTANCE  = new SampleTransform(2);

    void process(ShortBuffer input, int inputStartIndex, ShortBuffer output, int outputStartIndex, int numSamples);

}
