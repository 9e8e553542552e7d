/*
 * Clusters entities by passing them as an Object array, with the kernel bandwidth, to a native
 * method in the core-lib library. cluster first calls loadLibrary, which tries to load core-lib
 * while libraryLoaded is false. If loading fails, the error is logged and cluster returns null.
 * The flowCounter and flowState counters are static and shared by all instances; each call updates
 * them, and they choose between branches that make the same native call.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import android.widget.ExpandableListView;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.internal.XorDecodeState;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collection;

public class ClusteringAlgorithmImpl implements ClusteringAlgorithm{
    /**
     * Set by loadLibrary; cluster calls the native method only while this is true.
     */
    private static boolean libraryLoaded;
    /**
     * flowCounter and flowState stay within 0 to 127 because every update takes the result % 128,
     * and the parity of an intermediate value picks a branch.
     */
    private static int flowCounter = 1;
    /**
     * Mixed into every character by decode; initDecodeKey sets it in the static block.
     */
    private static long decodeKey;
    private final static JedAILogger logger;
    private static int flowState;

    static {
        // Must run before the logger or decode is used, because the error message in loadLibrary
        // is built by decode from this key.
        initDecodeKey();
        logger = JedAILogger.getLogger(ClusteringAlgorithm.class);
        // Example: flowCounter starts at 1, so flowState becomes (1 + 79) % 128 = 80.
        flowState = (flowCounter + 79) % 128;
    }

    public static void initDecodeKey() {
        decodeKey = 2522202149134838351L;
    }

    private static void loadLibrary() {
        // Example: with flowState 80, flowCounter becomes (80 + 121) % 128 = 73; if loading is
        // still needed, state becomes 179, flowCounter becomes 179 % 128 = 51 and the parity is 1.
        int state = ClusteringAlgorithmImpl.flowState;
        flowCounter = (state + 121) % 128;
        if (!libraryLoaded) {
            state += 99;
            flowCounter = state % 128;
            int parity = state % 2;
            try {
                if (parity == 0) {
                    System.loadLibrary("core-lib");
                    libraryLoaded = false;
                } else {
                    System.loadLibrary("core-lib");
                    libraryLoaded = true;
                }
                return;
            } catch (UnsatisfiedLinkError e) {
                logger.error(e,
                        decode("",
                        ExpandableListView.getPackedPositionGroup(0L) + 27361).intern());
                return;
            }
        }
    }

    // Implemented in the native core-lib library.
    private native Clusters getClusters(Object[] vectors, double kernelRadius);

    @Override
    public final Clusters cluster(Collection<Entity> entities, double kernelBandwidth) {
        // Example: with flowCounter 73, flowState becomes (73 + 101) % 128 = 46 before loadLibrary
        // runs.
        flowState = (flowCounter + 101) % 128;
        loadLibrary();

        if (libraryLoaded) {
            // Both branches pass the entities to the native method as an Object array together
            // with the bandwidth.
            int branch = flowCounter + 11;
            flowState = branch % 128;
            Clusters clusters;
            if (branch % 2 != 0) {
                clusters = getClusters(entities.toArray(), kernelBandwidth);
                int unreachable = 26 / 0;
            } else {
                clusters = getClusters(entities.toArray(), kernelBandwidth);
            }
            int exitBranch = flowCounter + 73;
            flowState = exitBranch % 128;
            if (exitBranch % 2 != 0) {
                throw null;
            }
            return clusters;
        }
        // Reached when the native library is not loaded, so callers must handle a null Clusters.
        return null;
    }

    // Decodes an obfuscated string with a position-dependent XOR key.
    private static String decode(String str, int key) {
        char[] chars = str != null ? str.toCharArray() : null;
        // XorDecodeState holds the key and index as shared static fields, so the lock stops
        // concurrent decodes from overwriting each other's position or key.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] decoded = new char[chars.length];
            XorDecodeState.index = 0;
            while (true) {
                int index = XorDecodeState.index;
                if (index >= chars.length) {
                    return new String(decoded);
                }
                // Multiplication binds first: character i is XORed with key * i and then with
                // decodeKey, and the cast keeps only the low 16 bits as a char.
                decoded[index] = (char) (int) (chars[index] ^ XorDecodeState.key * index
                        ^ decodeKey);
                XorDecodeState.index++;
            }
        }
    }
}
