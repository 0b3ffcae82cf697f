/*
 * Fills every public field of one zzcp with a number from the command line, then calls each of
 * five BlockProcessor implementations in array order on that same object. Each one starts from the
 * state the previous one left. Before and after each call, every field is read by reflection, and
 * the fields whose value differs are printed.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcp;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Fills one zzcp from the arguments (field i, by name, takes argument i mod n rotated left by i
 * bits), runs each of the five rounds on it through BlockProcessor, one after the other, and
 * prints the fields each round changed.
 */
public final class BitsliceExample {

    public static void main(String[] args) throws IllegalAccessException {
        if (args.length == 0) {
            // With no arguments, two fixed seeds are used, so args.length is never zero in the
            // modulo below.
            args = new String[]{"0x12345678", "0x9abcdef0"};
        }
        Field[] fields = zzcp.class.getFields();
        // getFields returns fields in no fixed order, so sorting by name makes field i, and with
        // it its seed and rotation, the same on every run.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        zzcp state = new zzcp();
        for (int i = 0; i < fields.length; i++) {
            // Long.decode accepts 0x, # and leading-zero octal forms. Parsing as a long and
            // keeping the low 32 bits lets values above Integer.MAX_VALUE, such as 0x9abcdef0,
            // through. A malformed number throws NumberFormatException.
            int seed = Long.decode(args[i % args.length]).intValue();
            fields[i].setInt(state, Integer.rotateLeft(seed, i));
        }
        CipherParams params = new CipherParams();
        BlockProcessor[] processors = {
                new BitsliceCipher(state, params), new BitsliceCipherRound(state, params),
                new BitsliceRound(state, params), new BitslicedRoundFunction(state, params),
                new StateMixer(state, params)};
        for (BlockProcessor processor : processors) {
            // The snapshot is taken again for every processor, so each printed line shows only
            // that processor's changes.
            int[] before = new int[fields.length];
            for (int i = 0; i < fields.length; i++) {
                before[i] = fields[i].getInt(state);
            }
            processor.processBlock(new byte[0], new byte[0]);
            StringBuilder changed = new StringBuilder();
            int count = 0;
            for (int i = 0; i < fields.length; i++) {
                int after = fields[i].getInt(state);
                if (after != before[i]) {
                    // %08x prints the new value as eight hex digits with leading zeros.
                    changed.append(String.format(" %s=%08x", fields[i].getName(), after));
                    count++;
                }
            }
            System.out.println(processor.getClass().getSimpleName() + ": " + count + " fields changed:" + changed);
        }
    }
}
