/*
 * The single call through which the example drives each pass in turn.
 */
package unnamed;

/**
 * One pass over a state that the implementation holds; the byte arrays are part of the call's form
 * and the bitsliced rounds here do not read them.
 */
public interface BlockProcessor {
    void processBlock(byte[] input, byte[] output);
}
