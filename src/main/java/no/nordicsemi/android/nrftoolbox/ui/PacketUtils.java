/*
 * Static helpers for a hex-string packet format and its supporting data. buildTimePacket reads the
 * current clock, appends each field as two hex digits, converts the result with hexStringToBytes
 * and copyBytes, runs it through the table-driven computeCrc, and adds the checksum and the frame
 * header. The remaining methods convert between hex strings and bytes, work on "yyyy-MM-dd" date
 * strings, swap byte order in an 8-digit hex string, and read a file's size or its contents in
 * 128-byte chunks. The only state that changes is packetList, which readFileChunks replaces on
 * every call.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PacketUtils {
    /**
     * 数据包帧头及命令码
     */
    public static String frameHeader = "AA55";
    public static String commandCode0600 = "0600";
    public static String commandCode0B = "0B";
    public static String commandCode0800 = "0800";
    public static String commandCode0C = "0C";
    public static String commandCode1E00 = "1E00";
    public static String commandCode0A = "0A";
    public static String commandCode0500 = "0500";
    public static String commandCode0D = "0D";
    public static String commandCode8900 = "8900";
    public static String commandCode04 = "04";
    public static String commandCode0700 = "0700";
    public static String commandCode03 = "03";
    /**
     * Written only by readFileChunks; each call points it at a new list, so a list returned
     * earlier is no longer the one this field holds.
     */
    private static List<byte[]> packetList;


    /**
     * Lookup table of 256 entries, one for each possible index byte; read only by computeCrc.
     */
    private static char[] crcTable = new char[]{
            0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50a5, 0x60c6, 0x70e7,
            0x8108, 0x9129, 0xa14a, 0xb16b, 0xc18c, 0xd1ad, 0xe1ce, 0xf1ef,
            0x1231, 0x0210, 0x3273, 0x2252, 0x52b5, 0x4294, 0x72f7, 0x62d6,
            0x9339, 0x8318, 0xb37b, 0xa35a, 0xd3bd, 0xc39c, 0xf3ff, 0xe3de,
            0x2462, 0x3443, 0x0420, 0x1401, 0x64e6, 0x74c7, 0x44a4, 0x5485,
            0xa56a, 0xb54b, 0x8528, 0x9509, 0xe5ee, 0xf5cf, 0xc5ac, 0xd58d,
            0x3653, 0x2672, 0x1611, 0x0630, 0x76d7, 0x66f6, 0x5695, 0x46b4,
            0xb75b, 0xa77a, 0x9719, 0x8738, 0xf7df, 0xe7fe, 0xd79d, 0xc7bc,
            0x48c4, 0x58e5, 0x6886, 0x78a7, 0x0840, 0x1861, 0x2802, 0x3823,
            0xc9cc, 0xd9ed, 0xe98e, 0xf9af, 0x8948, 0x9969, 0xa90a, 0xb92b,
            0x5af5, 0x4ad4, 0x7ab7, 0x6a96, 0x1a71, 0x0a50, 0x3a33, 0x2a12,
            0xdbfd, 0xcbdc, 0xfbbf, 0xeb9e, 0x9b79, 0x8b58, 0xbb3b, 0xab1a,
            0x6ca6, 0x7c87, 0x4ce4, 0x5cc5, 0x2c22, 0x3c03, 0x0c60, 0x1c41,
            0xedae, 0xfd8f, 0xcdec, 0xddcd, 0xad2a, 0xbd0b, 0x8d68, 0x9d49,
            0x7e97, 0x6eb6, 0x5ed5, 0x4ef4, 0x3e13, 0x2e32, 0x1e51, 0x0e70,
            0xff9f, 0xefbe, 0xdfdd, 0xcffc, 0xbf1b, 0xaf3a, 0x9f59, 0x8f78,
            0x9188, 0x81a9, 0xb1ca, 0xa1eb, 0xd10c, 0xc12d, 0xf14e, 0xe16f,
            0x1080, 0x00a1, 0x30c2, 0x20e3, 0x5004, 0x4025, 0x7046, 0x6067,
            0x83b9, 0x9398, 0xa3fb, 0xb3da, 0xc33d, 0xd31c, 0xe37f, 0xf35e,
            0x02b1, 0x1290, 0x22f3, 0x32d2, 0x4235, 0x5214, 0x6277, 0x7256,
            0xb5ea, 0xa5cb, 0x95a8, 0x8589, 0xf56e, 0xe54f, 0xd52c, 0xc50d,
            0x34e2, 0x24c3, 0x14a0, 0x0481, 0x7466, 0x6447, 0x5424, 0x4405,
            0xa7db, 0xb7fa, 0x8799, 0x97b8, 0xe75f, 0xf77e, 0xc71d, 0xd73c,
            0x26d3, 0x36f2, 0x0691, 0x16b0, 0x6657, 0x7676, 0x4615, 0x5634,
            0xd94c, 0xc96d, 0xf90e, 0xe92f, 0x99c8, 0x89e9, 0xb98a, 0xa9ab,
            0x5844, 0x4865, 0x7806, 0x6827, 0x18c0, 0x08e1, 0x3882, 0x28a3,
            0xcb7d, 0xdb5c, 0xeb3f, 0xfb1e, 0x8bf9, 0x9bd8, 0xabbb, 0xbb9a,
            0x4a75, 0x5a54, 0x6a37, 0x7a16, 0x0af1, 0x1ad0, 0x2ab3, 0x3a92,
            0xfd2e, 0xed0f, 0xdd6c, 0xcd4d, 0xbdaa, 0xad8b, 0x9de8, 0x8dc9,
            0x7c26, 0x6c07, 0x5c64, 0x4c45, 0x3ca2, 0x2c83, 0x1ce0, 0x0cc1,
            0xef1f, 0xff3e, 0xcf5d, 0xdf7c, 0xaf9b, 0xbfba, 0x8fd9, 0x9ff8,
            0x6e17, 0x7e36, 0x4e55, 0x5e74, 0x2e93, 0x3eb2, 0x0ed1, 0x1ef0
    };

    /**
     * 构建时间同步数据包
     *
     * @return 时间同步数据包
     */
    public static String buildTimePacket() {
        String finalPacket;
        SimpleDateFormat sdf;
        String grp;
        Date ds;
        int calendarYear;
        int calendarMonth;
        int calendarDay;
        int calendarHour;
        int calendarMinute;
        int calendarSecond;
        String timePacket;
        String crc16;
        /**
         * 获取时间
         */
        ds = new Date();
        // The Date and its formatted string are only printed; the packet fields come from the
        // separate Calendar read below.
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        grp = sdf.format(ds);
        System.out.println(grp);
        Calendar c = Calendar.getInstance();
        calendarYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual 1 to 12.
        calendarMonth = c.get(Calendar.MONTH) + 1;
        calendarDay = c.get(Calendar.DAY_OF_MONTH);
        calendarHour = c.get(Calendar.HOUR_OF_DAY);
        calendarMinute = c.get(Calendar.MINUTE);
        calendarSecond = c.get(Calendar.SECOND);
        System.out.println(calendarYear + "/"
                + calendarMonth + "/" + calendarDay + " " + calendarHour + ":"
                + calendarMinute);
        // Fixed prefix that comes before the six time fields and is included in the CRC input.
        timePacket = "090006";
        /**
         * 按两位十六进制依次拼接年月日时分秒
         */

        if (Integer.toHexString(calendarYear - 2000).length() == 1) {
            timePacket = (timePacket + "0" + Integer.toHexString(calendarYear - 2000));
        } else {
            timePacket = (timePacket + Integer.toHexString(calendarYear - 2000));
        }
        if (Integer.toHexString(calendarMonth).length() == 1) {
            timePacket = timePacket + "0" + Integer.toHexString(calendarMonth);
        } else {
            timePacket = timePacket + Integer.toHexString(calendarMonth);
        }
        if (Integer.toHexString(calendarDay).length() == 1) {
            timePacket = timePacket + "0" + Integer.toHexString(calendarDay);
        } else {
            timePacket = timePacket + Integer.toHexString(calendarDay);
        }
        if (Integer.toHexString(calendarHour).length() == 1) {
            timePacket = timePacket + "0" + Integer.toHexString(calendarHour);
        } else {
            timePacket = timePacket + Integer.toHexString(calendarHour);
        }
        if (Integer.toHexString(calendarMinute).length() == 1) {
            timePacket = timePacket + "0" + Integer.toHexString(calendarMinute);
        } else {
            timePacket = timePacket + Integer.toHexString(calendarMinute);
        }
        if (Integer.toHexString(calendarSecond).length() == 1) {
            timePacket = timePacket + "0" + Integer.toHexString(calendarSecond);
        } else {
            timePacket = timePacket + Integer.toHexString(calendarSecond);
        }
        /**
         * 获取CRC校验码
         */
        crc16 = Integer.toHexString(computeCrc(copyBytes(hexStringToBytes(timePacket))));
        // 不足四位时补零，保证能按字节交换
        while (crc16.length() < 4) {
            crc16 = "0" + crc16;
        }
        // The checksum is appended low byte first: a CRC of 0x1a2b adds "2b1a", and a padded
        // "003f" adds "3f00". The packet is then 4 + 6 + 12 + 4 = 26 hex digits, or 13 bytes.
        finalPacket = timePacket + crc16.substring(2, 4) + crc16.substring(0, 2);
        finalPacket = frameHeader + finalPacket;
        return finalPacket;
    }


    /**
     * 十六进制字符串转成byte数组
     *
     * @param hexString hx
     * @return 字节格式
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two characters make one byte, so an odd trailing character is ignored: "ABC" gives the
        // single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit's index becomes the high nibble and the second the low one: "1F"
            // gives 1 << 4 | 15 = 0x1F. Input was uppercased above, so "1f" works as well.
            d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 逐字节复制byte数组
     *
     * @param b src
     * @return byte
     */
    public static byte[] copyBytes(byte[] b) {
        // Masking to 0..255 and casting back restores each original byte, so the result has the
        // same contents in a new array.
        byte[] des = new byte[b.length];
        int[] temp = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            temp[i] = b[i] & 0xFF;
        }
        for (int i = 0; i < temp.length; i++) {
            des[i] = (byte) temp[i];
        }
        return des;
    }

    /**
     * CRC校验算法中的计算部分，采用查表法
     *
     * @param by src
     * @return char
     */
    public static char computeCrc(byte[] by) {
        // Each byte is processed once, from first to last. An empty array returns 0.
        int len = by.length;
        int curIndex = 0;
        int tableIndex;
        char crc = 0;
        while (len-- != 0) {

            // crc / 256 is the high byte of the 16-bit register, and XORing it with the next data
            // byte chooses the table entry.
            tableIndex = ((byte) (crc / 256) ^ by[curIndex]);
            // The XOR of two signed bytes is negative when bit 7 is set, for example 0x80 gives
            // -128, and adding 256 brings it to 128 so it stays inside the table's 0..255 range.
            if (tableIndex < 0)
                tableIndex = tableIndex + 256;
            // Shifting left by 8 and casting to char drops the old high byte and keeps the
            // register at 16 bits before the table entry is XORed in.
            crc = (char) (crcTable[tableIndex] ^ (crc << 8));
            curIndex++;
        }
        return crc;
    }

    /**
     * 根据得到的日期判定当前日期的星期，结果会是1为星期一
     *
     * @param strData data
     * @return 星期
     * @throws ParseException tt
     */
    public static int getWeekday(String strData) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // A string that cannot be parsed as yyyy-MM-dd throws ParseException to the caller.
        c.setTime(df.parse(strData));
        int day = c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 and Saturday as 7. Sunday is moved to 7 and every other day
        // goes down by one, so Monday (2) becomes 1 and Saturday (7) becomes 6.
        if (day == 1) {
            day = 7;
        } else {
            day = day - 1;
        }
        System.out.println("日期为：" + strData + "星期为" + day);
        return day;
    }

    /**
     * 计算时间加1,获取下一天
     *
     * @param strData data
     * @return 获取到的时间
     */
    public static String nextDay(String strData) {
        // Stays null when parsing fails, because the exception is caught and ignored, so a
        // malformed input returns null.
        String nextDayDate = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(df.parse(strData));
            // Calendar.add carries into the month and the year, so the last day of a month gives
            // the first day of the next one.
            c.add(Calendar.DATE, 1);// 日期加1(增加一天的意思)
            nextDayDate = df.format(c.getTime());// 将计算的结果转为时间

        } catch (Exception e) {

        }
        return nextDayDate;
    }

    /**
     * byte数组转十六进制字符串
     *
     * @param b src
     * @return 字符串
     */
    public static String bytesToHex(byte[] b) {
        // An empty array returns "".
        String packet = "";
        for (int i = 0; i < b.length; ++i) {
            // Masking with 255 stops sign extension, so (byte) 0xF0 gives "f0" and not a long
            // negative form. The output is lowercase.
            String hex = Integer.toHexString(b[i] & 255);
            if (hex.length() == 1) {
                packet = packet + "0" + hex;
            } else {
                packet = packet + hex;
            }
        }
        return packet;
    }

    /**
     * Returns the size in kilobytes rounded up, based on available(): 0 bytes gives 0, 1024 gives
     * 1, 1025 gives 2. If the FileInputStream cannot be opened, the IOException is printed and 0
     * is returned.
     */
    public static int getFileSizeKb(String readFile) {
        int bytes = 0;

        try {
            Log.e("tester", "#####################readFile : " + readFile);
            Log.e("tester", "#####################readFile : " + readFile);
            Log.e("tester", "#####################readFile : " + readFile);


            File file = new File(readFile);
            InputStream in = new FileInputStream(file);
            bytes = in.available();
            in.close();
            bytes = (int) Math.ceil(bytes / 1024.00);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 按128字节分块读取文件
     *
     * @param readFile 文件路径
     * @return 读取到的结果
     */
    public static List<byte[]> readFileChunks(String readFile) {
        // A new list is created on every call and assigned to the shared static field, and that
        // same list object is returned.
        packetList = new ArrayList<>();
        try {
            int bytes = 0;
            Log.e("tester", "#####################readFile : " + readFile);
            Log.e("tester", "#####################readFile : " + readFile);
            Log.e("tester", "#####################readFile : " + readFile);
            Log.e("tester", "#####################readFile : " + readFile);


            File file = new File(readFile);
            InputStream in = new FileInputStream(file);
            bytes = in.available();
            System.out.println("大小为：" + (int) Math.ceil(bytes / 1024.00) + "  K");
            System.out.println("一共有：" + bytes);
            // This read buffer is reused on every pass.
            byte[] buf = new byte[128];

            // Every entry is 128 bytes long, including the last, which is filled up with zeros, so
            // a 300-byte file gives three entries. On an exception the list holds whatever was
            // added before it.
            int read;
            while ((read = in.read(buf)) != -1) {
                // Each entry gets its own new array, so the next read into buf does not overwrite
                // entries that were already added.
                byte[] buf2 = new byte[128];
                System.arraycopy(buf, 0, buf2, 0, read);
                packetList.add(buf2);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packetList;
    }

    /**
     * 将4字节十六进制字符串按字节倒序
     *
     * @param str src
     * @return str 结果
     */
    public static String reverseHexBytes(String str) {
        // Reverses the order of the first four byte pairs: "11223344" gives "44332211". Characters
        // after the eighth are dropped, and input shorter than 8 throws
        // StringIndexOutOfBoundsException.
        String packet = "";
        String str4 = str.substring(6, 8);
        packet = packet + str4;
        String str3 = str.substring(4, 6);
        packet = packet + str3;
        String str2 = str.substring(2, 4);
        packet = packet + str2;
        String str1 = str.substring(0, 2);
        packet = packet + str1;
        return packet;
    }
}
