/*
 * Numeric helpers: one turns a MAC address string into a long, the other computes a file's CRC32
 * checksum.
 */
package com.obmevia.libreplaydecode.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class NumberCalcUtils {
    public static long calcMac(String mac) {
        // Each hex letter becomes its two-digit decimal value and colons are dropped, so the
        // digits are read as decimal, not hex: "0a:1b" becomes "010111", giving 10111.
        String macNumber = mac.replace("a", "10").replace("A", "10").replace("b", "11").replace("B", "11").
                replace("c", "12").replace("C", "12").replace("d", "13").replace("D", "13").
                replace("e", "14").replace("E", "14").replace("f", "15").replace("F", "15");
        Log.d("mac replace -> ", mac + " : " + macNumber);
        long result = 0;
        try {
            // 字母多时数字超出long，取低64位
            result = new BigInteger(macNumber.replace(":", "")).longValue();
        } catch (NumberFormatException e) {
            // Any remaining character that is not a decimal digit makes parsing fail, and 0 is
            // returned after the stack trace is printed.
            e.printStackTrace();
        }
        Log.d("mac number -> ", String.valueOf(result));
        return result;
    }


    /**
     * CRC32校验值
     *
     * @param dtFile
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static long checksumCrc32(File dtFile) throws FileNotFoundException, IOException {
        CRC32 crc = new CRC32();
        CheckedInputStream cis = null;
        long checksum = 0;
        try {
            cis = new CheckedInputStream(new FileInputStream(dtFile), crc);
            byte[] buf = new byte[128];
            // The loop body is empty because each read through CheckedInputStream already updates
            // the CRC; -1 at end of file ends the loop.
            while (cis.read(buf) >= 0) {

            }
            checksum = crc.getValue();
        } finally {
            // Close failures are ignored, so a checksum already computed is still returned.
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                }
            }
        }
        return checksum;

    }

}
