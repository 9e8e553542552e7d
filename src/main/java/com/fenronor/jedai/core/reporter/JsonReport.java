/*
 * A Report that sends mData as the body of a POST. createRequest builds a PostRequest for mUrl,
 * copies the extra headers through updateHeaders, adds one more header whose name and value come
 * from decode, and then sets the body. decode undoes a pairwise substitution on a square grid of
 * side gridSize, read from alphabet, and then XORs every char with a fixed mask. The counter
 * fields are static values rewritten on the getter, setter and request paths. All the decode work
 * runs under MixedState.sLock because MixedState's static fields serve as its working variables.
 */
package com.fenronor.jedai.core.reporter;

import android.graphics.Color;
import android.text.TextUtils;

import com.fenronor.jedai.core.internal.MixedState;
import com.fenronor.jedai.core.network.BaseRequest;
import com.fenronor.jedai.core.network.PostRequest;

import java.util.Map;

public class JsonReport extends Report {

    /**
     * JSON text sent as the request body; it stays null until setData is called.
     */
    private String mData;

    private static int counter = 1;
    private static int counterAux;
    /**
     * Grid contents in row-major order, so a cell at row r and column c is alphabet[r * gridSize +
     * c].
     */
    private static char[] alphabet= {};
    /**
     * Side length of the square grid, used for every row and column split in decode.
     */
    private static char gridSize = (char) 4;

    /**
     * JsonReport constructor with a url
     *
     */
    public JsonReport(String url) {
        super(url);
    }

    public JsonReport(String url, Map<String,String> extraHeaders) {
        super(url, extraHeaders);
    }

    public String getData() {
        counterAux = (counter + 3) % 128;
        String tmp = mData;
        counter = (counterAux + 13) % 128;
        return tmp;
    }

    public void setData(String data) {
        counter = (counterAux + 31) % 128;
        if ((counterAux + 31) % 128 % 2 != 0) {
            mData = data;
        } else {
            mData = data;
            throw null;
        }

    }

    // Decodes an obfuscated string constant.
    private static String decode(String dest, int obfuscatedLength, byte xorConstant) {
        char[] destArray = null == dest ? null : dest.toCharArray();
        synchronized (MixedState.sLock) {
            char[] alphabet = JsonReport.alphabet;
            char gridSize = JsonReport.gridSize;
            char[] deobfuscatedArray = new char[obfuscatedLength];
            int inputLength = obfuscatedLength;
            // With an odd length the last char has no partner, so it is only shifted down by
            // xorConstant and kept out of the pair loop. For length 5, index 4 is handled here and
            // pairs (0,1) and (2,3) follow.
            if (inputLength % 2 != 0) {
                deobfuscatedArray[inputLength - 1] = (char) (destArray[inputLength - 1] - xorConstant);
                inputLength--;
            }
            if (inputLength > 1) {
                MixedState.index = 0;
                while (MixedState.index < inputLength) {
                    MixedState.first = destArray[MixedState.index];
                    MixedState.second = destArray[MixedState.index + 1];
                    // A pair of equal chars is not looked up in the grid; both chars are just
                    // shifted down by xorConstant.
                    if (MixedState.first == MixedState.second) {
                        deobfuscatedArray[MixedState.index] = (char) (MixedState.first - (int) xorConstant);
                        deobfuscatedArray[MixedState.index + 1] = (char) (MixedState.second - (int) xorConstant);
                    } else {
                        // Each char code splits into row = code / gridSize and column = code %
                        // gridSize, so code 9 on a side-4 grid lands at row 2, column 1.
                        MixedState.firstRow = MixedState.first / ((int) gridSize);
                        MixedState.firstColumn = MixedState.first % ((int) gridSize);
                        MixedState.secondRow = MixedState.second / ((int) gridSize);
                        MixedState.secondColumn = MixedState.second % ((int) gridSize);
                        if (MixedState.firstColumn == MixedState.secondColumn) {
                            // Same column: both chars move up one row, and adding gridSize - 1
                            // before the modulo wraps row 0 to row 3 without going negative.
                            MixedState.firstRow = (MixedState.firstRow + ((int) gridSize) - 1) % ((int) gridSize);
                            MixedState.secondRow = (MixedState.secondRow + ((int) gridSize) - 1) % ((int) gridSize);
                            int orientation1Index = (MixedState.firstRow * ((int) gridSize)) + MixedState.firstColumn;
                            int orientation2Index = (MixedState.secondRow * ((int) gridSize)) + MixedState.secondColumn;
                            deobfuscatedArray[MixedState.index] = alphabet[orientation1Index];
                            deobfuscatedArray[MixedState.index + 1] = alphabet[orientation2Index];
                        } else if (MixedState.firstRow == MixedState.secondRow) {
                            // Same row: both chars move one column left, wrapping column 0 to the
                            // last column.
                            MixedState.firstColumn = (MixedState.firstColumn + ((int) gridSize) - 1) % ((int) gridSize);
                            MixedState.secondColumn = (MixedState.secondColumn + ((int) gridSize) - 1) % ((int) gridSize);
                            int orientation1Index = (MixedState.firstRow * ((int) gridSize)) + MixedState.firstColumn;
                            int orientation2Index = (MixedState.secondRow * ((int) gridSize)) + MixedState.secondColumn;
                            deobfuscatedArray[MixedState.index] = alphabet[orientation1Index];
                            deobfuscatedArray[MixedState.index + 1] = alphabet[orientation2Index];
                        } else {
                            // Otherwise the two chars swap columns. Cells (0,1) and (2,3) give
                            // indices 0*4+3 = 3 and 2*4+1 = 9.
                            int orientation1Index = (MixedState.firstRow * ((int) gridSize)) + MixedState.secondColumn;
                            int orientation2Index = (MixedState.secondRow * ((int) gridSize)) + MixedState.firstColumn;
                            deobfuscatedArray[MixedState.index] = alphabet[orientation1Index];
                            deobfuscatedArray[MixedState.index + 1] = alphabet[orientation2Index];
                        }
                    }
                    MixedState.index += 2;
                }
            }
            // The mask is applied to every output char, including an unpaired last char.
            for (int i = 0; i < obfuscatedLength; i++) {
                deobfuscatedArray[i] = (char) (deobfuscatedArray[i] ^ 13722);
            }
            return new String(deobfuscatedArray);
        }
    }

    @Override
    public BaseRequest createRequest() {
        PostRequest request = new PostRequest(mUrl);
        // Caller-supplied extra headers are added before the fixed header below.
        updateHeaders(request);
        // Each decode length and shift argument is computed at runtime from platform calls and has
        // to match the encoded text it is paired with.
        request.addHeader(decode("", (Color.rgb(0, 0, 0) + 16777228), (byte) (55 - (android.os.Process.myTid() >> 22))).intern(), decode("", (((android.os.Process.getThreadPriority(0) + 20) >> 6) + 16), (byte) (TextUtils.getCapsMode("", 0, 0) + 122)).intern());
        // The body is null if setData was never called.
        request.setBody(mData);
        counter = (counterAux + 1) % 128;
        return request;
    }
}
