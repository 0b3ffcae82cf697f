package unnamed;

/**
 * Marker passed to the public constructors of the bitsliced rounds; it selects the overload and
 * carries nothing.
 */
public final class CipherParams {
}
