/*
 * Turns a dotted name and a value into hashed or scaled numeric forms. Name tokens are replaced by
 * unsigned 32-bit MurmurHash values, except for the second token and the tokens daily, weekly and
 * monthly. Numeric values are multiplied by one of two scales, and comma-separated strings become
 * one hash per token. The custom flag picks the alternate scale or seed.
 */
package com.fenronor.jedai.ms_encoding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsEncoding {

    private static double msScale = 								0.4532761;
    private static int msValueSeed =    							79317931;
    private static double msCustomScale = 								0.7587342;
    private static int msCustumValueSeed =    							85643719;

    private static int msNameSeed =     							1232123;

    public static final class EncodingResult {
        private final String name;
        private final ArrayList<Double> values;

        public EncodingResult(String name, ArrayList<Double> values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return this.name;
        }

        public ArrayList<Double> getValues() {
            return this.values;
        }
    }

    /**
     * Encodes the name and a numeric value; the result list always holds exactly one element.
     */
    public static EncodingResult encode(String name, double value, boolean custom){
        String encodedName = encodeName(name);
        ArrayList<Double> values =  encodeValue(value, custom);
        return new EncodingResult(encodedName, values);
    }

    private static ArrayList<Double> encodeValue(double value, boolean custom){

        double msScale2 = msScale;
        if (custom)
            msScale2 = msCustomScale;
        ArrayList<Double> result = new ArrayList<>();
        // For example, 10.0 with custom false gives a single value of 4.532761.
        result.add((double) (value * msScale2));
        return result;
    }

    public static EncodingResult encode(String name, String value, boolean custom){
        String encodedName = encodeName(name);
        ArrayList<Double> values =  encodeValue(value, custom);
        return new EncodingResult(encodedName, values);
    }

    private static ArrayList<Double> encodeValue(String value, boolean custom){
        // Splitting "a, ,b" gives three tokens, but after trimming the blank one is skipped, so
        // two hashes result; a null value throws NullPointerException.
        String [] tokens = value.split(",");
        ArrayList<Double> result = new ArrayList<>();
        int seed = msValueSeed;
        if (custom) {
            seed = msCustumValueSeed;
        }
        for(String token: tokens){
            token = token.trim();
            if(token.length() > 0){
                // Values fit below 2^32, so they are held exactly as doubles.
                result.add((double) encodeMurmurhash(token, seed));
            }
        }
        return result;
    }


    /**
     * Hashes the whole string from offset 0 and widens the signed int, so -1 becomes 4294967295.
     */
    private static long encodeMurmurhash(String text, int seed) {

        // convert signed to unsigned
        return MurmurHash.murmurhash3_x86_32(text, 0, text.length(), seed) & 0x00000000FFFFFFFFL;
    }


    private static String encodeName(String name){
        // Splits on literal dots; a null name throws NullPointerException.
        List<String> tokens = Arrays.asList(name.split("\\."));
        StringBuilder resultName = new StringBuilder();
        resultName.append("P");
        int index = 0;
        for(String token: tokens){
            // For "app.screen.daily", app is hashed, screen is kept because it has index 1, and
            // daily is kept, giving "P<hash>.screen.daily".
            boolean skippedToken = index == 1
                    || token.equals("daily")
                    || token.equals("weekly")
                    || token.equals("monthly");
            if(!skippedToken){
                resultName.append(encodeMurmurhash(token, msNameSeed));
            }else{
                resultName.append(token);
            }
            // Every token is followed by a dot, so the final substring always removes exactly one
            // trailing character.
            resultName.append(".");
            index += 1;
        }
        // -1 for removing the last '.'
        return (resultName.subSequence(0, resultName.length() - 1)).toString();
    }

}
