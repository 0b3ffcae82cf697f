/*
 * Tests every bitsliced processor on zzcp states, whose public int fields are read and written
 * through reflection. The first test checks that each of the 32 bit positions is processed on its
 * own: it runs a processor once on a random state, then once per lane on a state whose fields are
 * all-ones or all-zero by that lane's bit, and compares the two. The second test checks that the
 * state lives in zzcp and not in the processor. Two processors made on one state must advance it
 * exactly as one processor called twice does.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcp;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class BitsliceTest {

    /**
     * Builds a processor bound to the given state, so each test can make fresh processors on fresh
     * or shared states.
     */
    interface Maker {
        BlockProcessor make(zzcp state);
    }

    private static final CipherParams PARAMS = new CipherParams();
    private static final Maker[] MAKERS = {
            s -> new BitsliceCipher(s, PARAMS), s -> new BitsliceCipherRound(s, PARAMS), s -> new BitsliceRound(s, PARAMS),
            s -> new BitslicedRoundFunction(s, PARAMS), s -> new StateMixer(s, PARAMS)};
    /**
     * read and make both index by this one array, so position i means the same field in every int
     * array the tests compare.
     */
    private static final Field[] FIELDS = zzcp.class.getFields();

    private static int[] read(zzcp state) throws IllegalAccessException {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }

    private static zzcp make(int[] values) throws IllegalAccessException {
        zzcp state = new zzcp();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setInt(state, values[i]);
        }
        return state;
    }

    @Test
    public void eachProcessorKeepsItsBitLanesIndependent() throws IllegalAccessException {
        Random random = new Random(7);
        for (Maker maker : MAKERS) {
            // A fresh random value per field for each processor, drawn from a fixed seed so
            // failures repeat.
            int[] start = random.ints(FIELDS.length).toArray();
            zzcp all = make(start);
            BlockProcessor processor = maker.make(all);
            processor.processBlock(new byte[0], new byte[0]);
            int[] allLanes = read(all);
            for (int lane = 0; lane < 32; lane++) {
                int[] one = new int[start.length];
                for (int i = 0; i < one.length; i++) {
                    // Spreads this lane's bit over the whole int: with start[i] = 5 (binary 101),
                    // lane 2 gives -1 and lane 1 gives 0.
                    one[i] = (start[i] >>> lane & 1) == 1 ? -1 : 0;
                }
                zzcp single = make(one);
                maker.make(single).processBlock(new byte[0], new byte[0]);
                int[] result = read(single);
                for (int i = 0; i < result.length; i++) {
                    // The lane's bit in the full run must match the single-lane run, which holds
                    // all-ones or all-zero in that lane.
                    assertEquals(processor.getClass().getSimpleName() + "." + FIELDS[i].getName() + " lane " + lane,
                            (allLanes[i] >>> lane & 1) == 1 ? -1 : 0, result[i]);
                }
            }
        }
    }

    @Test
    public void twoProcessorsOnOneStateAdvanceTheSameState() throws IllegalAccessException {
        Random random = new Random(11);
        for (Maker maker : MAKERS) {
            int[] start = random.ints(FIELDS.length).toArray();
            zzcp shared = make(start);
            // Two separate processors on one state; only the state can carry progress from the
            // first call to the second.
            maker.make(shared).processBlock(null, null);
            maker.make(shared).processBlock(null, null);
            zzcp alone = make(start);
            BlockProcessor processor = maker.make(alone);
            processor.processBlock(null, null);
            int[] once = read(alone);
            processor.processBlock(null, null);
            assertArrayEquals(read(alone), read(shared));
            // A second call must change the state, so an identity processor cannot pass the
            // comparison above.
            assertEquals(false, java.util.Arrays.equals(once, read(alone)));
        }
    }
}
