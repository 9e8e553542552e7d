/*
 * Converts strings to and from a Base64 text in which each UTF-8 byte is XORed with the xorKey
 * entry chosen by the byte's position modulo 64. decode undoes the same steps in the reverse
 * order.
 */
package com.fenronor.jedai.extension;

import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.StandardCharsets;

// XOR with a fixed key, then Base64
public final class XorBase64Codec {
    public static final int[] xorKey={};

    /**
     * Null or empty input returns an empty string. Base64 flag 0 is DEFAULT, which breaks long
     * output into lines.
     */
    public static String encode(String str){
        if(str!=null&&str.length()>0){
            byte[] bytes=str.getBytes(StandardCharsets.UTF_8);
            int length=bytes.length;
            byte[] bArr=new byte[length];
            for(int i=0;i<length;i++){
                bArr[i]=(byte)(bytes[i]^xorKey[i%64]);
            }
            return Base64.encodeToString(bArr,0);
        }
        return "";
    }
    /**
     * Any failure, such as malformed Base64, is logged and returns an empty string, which callers
     * cannot tell apart from empty input.
     */
    public static String decode(String str){
        try{
            if(str!=null&&str.length()>0){
                byte[] decode=Base64.decode(str,0);
                int length=decode.length;
                byte[] bArr=new byte[length];
                for(int i=0;i<length;i++){
                    bArr[i]=(byte)(decode[i]^xorKey[i%64]);
                }
                return new String(bArr,StandardCharsets.UTF_8);
            }
        }catch(Exception exception){
            String sb=exception.toString();
            JedAILogger.getLogger(XorBase64Codec.class).error(sb);
        }
        return "";
    }
}
