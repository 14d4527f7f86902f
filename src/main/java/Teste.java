/*
 * Checks the welvilor encoding, date, string-list and crypt helpers against fixed expected values.
 * It also offers console tools that drive the license client or decode codes typed on standard
 * input. Every check goes through grant, which prints its label and exits with status 1 on the
 * first mismatch, so the order of calls inside each group decides what still runs. binToAscs and
 * ascsToBin turn binary strings into dotted decimal text and back, so that byte-exact values can
 * be written as literals. main runs only decodeAnswerCodes.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import welvilor.RPAnswerCode;
import welvilor.RPBits;
import welvilor.RPCRC16;
import welvilor.RPClient;
import welvilor.RPCrypt;
import welvilor.RPOperationalCode;
import welvilor.RPStrings;
import welvilor.RPUtils;

/**
 * Self-checking tests for the welvilor classes, plus interactive tools that read codes from
 * standard input. A failed check prints its message and ends the process with status 1, so the
 * checks after it never run.
 */
public class Teste {

    // TESTES DE RP

    static void grantEqual(long expect, long obtain, String msg) {
        // int arguments widen to long here, so this one overload serves the byte, word and 32-bit
        // checks alike; the failure text shows both numbers after the label.
        grant(expect == obtain, msg,
                ("int expected " + expect + ", obtained " + obtain));
    }
    /**
     * Compares by content; expect must not be null because equals is called on it, while a null
     * obtain simply fails the check.
     */
    static void grantEqual(String expect, String obtain, String msg) {
        grant(expect.equals(obtain), msg,
                ("string expected " + expect + ", obtained " + obtain));
    }
    static void grantEqual(Date expect, Date obtain, String msg) {
        // Both dates go through the same day/month/year pattern, so only the calendar day is
        // compared: two values at different times of the same day pass, and a failure shows both
        // in that form.
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        String expectText = f.format(expect);
        String obtainText = f.format(obtain);
        grant(expectText.equals(obtainText), msg,
                ("date expected " + expectText + ", obtained " + obtainText));
    }
    static void grant(boolean truth, String msg) {
        // Passes an empty extra text, so a failure line is just the label followed by FAILED!.
        grant(truth, msg, "");
    }
    static void grant(boolean truth, String msg, String extra) {
        // Nothing is printed on success; the first false check prints and calls System.exit, which
        // skips every later check in the run.
        if (!truth) {
            System.out.println(msg + ": FAILED! " + extra);
            System.exit(1);
        }
    }

    static String binToAscs(String str) {
        // Renders each char as its decimal code and joins them with dots, so "AB" becomes "65.66"
        // and an empty string stays empty; this is the form of the expected literals in the crypt
        // checks.
        String ret = "";
        for (int i = 0; i < str.length(); i++) {
            ret += (i > 0 ? "." : "") + (int)str.charAt(i);
        }
        return ret;
    }
    static String ascsToBin(String str) {
        // Inverse of binToAscs: "65.66" gives "AB". Each dot-separated number becomes one char
        // through a cast, so a number above 65535 wraps.
        String ret = "";
        int p = 0, i = 0;
        for (i = 0; i < str.length(); i = p + 1) {
            // For "65.66": i=0 finds the dot at 2 and reads "65"; the loop then sets i=3, finds no
            // dot, uses the length 5 as the end and reads "66".
            p = str.indexOf(".", i);
            if (p < 0) {
                p = str.length();
            }
            // An empty piece, as in "65..66" or a leading dot, makes parseInt throw
            // NumberFormatException; a trailing dot is tolerated because the loop ends once i
            // reaches the length.
            ret += (char)Integer.parseInt(str.substring(i, p));
        }
        return ret;
    }

    // RPCRC16

    static void testRPCRC16$calc() {
        // The crc4 and crc5 inputs differ only in one accented letter and expect different values,
        // so the CRC covers that character as given rather than a plain-letter form of it.
        grantEqual(42253, RPCRC16.calculate("ronaldo"), "crc1");
        grantEqual(43301, RPCRC16.calculate("1234567890"), "crc2");
        grantEqual(23781, RPCRC16.calculate("a b"), "crc3");
        grantEqual(21318, RPCRC16.calculate("acme tecnologica comercial"), "crc4");
        grantEqual(44743, RPCRC16.calculate("acme tecnológica comercial"), "crc5");
        grantEqual(54723, RPCRC16.calculate("acme tecnológica comercial. " +
                "empresa que atua no ramo há mais de 9999 anos..."), "crc6");
    }
    static void testRPCRC16$WordHi() {
        // wordHi yields bits 8 to 15: 0xff00 gives 0xff and 0x0100 gives 1.
        grantEqual(0xff, RPCRC16.wordHi(0xff00), "wordhi1");
        grantEqual(0x01, RPCRC16.wordHi(0x0100), "wordhi2");
    }
    static void testRPCRC16$WordLo() {
        // wordLo keeps only the low 8 bits: 0x100 gives 0, so higher bits are dropped.
        grantEqual(0xff, RPCRC16.wordLo(0xff), "wordlo1");
        grantEqual(0x01, RPCRC16.wordLo(0x01), "wordlo2");
        grantEqual(0x00, RPCRC16.wordLo(0x100), "wordlo3");
    }
    static void testRPCRC16() {
        // Runs the CRC checks first; a failing CRC value stops the run before the word helpers are
        // checked.
        testRPCRC16$calc();
        testRPCRC16$WordHi();
        testRPCRC16$WordLo();
    }

    // RPANSWERCODE

    static void testRPAnswerCode$getText() throws Exception {
        // A fresh code with every field at zero renders as "1111", the shortest text these checks
        // expect.
        RPAnswerCode an = new RPAnswerCode();
        grantEqual("1111", an.getText(), "answerget1");
        // Each field gets the largest value of the width used for it here: one byte for actions,
        // counters, flags and checksum, two bytes for the application id, hash and crash day, and
        // four bytes for the installation id.
        an.setActions(0xff);
        an.setApplicationId(0xffff);
        an.setInstallationId(0xffffffff);
        an.setResetCounter(0xff);
        an.setNewResetCounter(0xff);
        an.setProtectionFlags(0xff);
        an.setCustomerHash(0xffff);
        an.setNextCrashDate(0xffff);
        an.setCheckSum(0xff);
        grantEqual("zzzz.zzzz.zzzz.zzzz.zzzz.zzzz.zzz1", an.getText(), "answerget2");
        // Listed in the order they are set here and read low byte first, these values give the
        // bytes 1 to 15: 770 is 0x0302, 117835012 is 0x07060504, 3083 is 0x0C0B and 3597 is
        // 0x0E0D. The operational-code check operget3 expects the same text for values that also
        // give bytes 1 to 15.
        an.setActions(1);
        an.setApplicationId(770);
        an.setInstallationId(117835012);
        an.setResetCounter(8);
        an.setNewResetCounter(9);
        an.setProtectionFlags(10);
        an.setCustomerHash(3083);
        an.setNextCrashDate(3597);
        an.setCheckSum(15);
        grantEqual("4h3r.252p.1eh8.95d3.b2qh.dr7n.4y21", an.getText(), "answerget3");
    }
    static void testRPAnswerCode$setText() {
        // The three texts parsed here are the ones getText is checked to produce, so these checks
        // confirm that parsing inverts rendering for the zero, maximal and stepped values.
        RPAnswerCode an = new RPAnswerCode("1111");
        grant((an.getActions() == 0) && (an.getApplicationId() == 0) &&
              (an.getInstallationId() == 0) && (an.getResetCounter() == 0) &&
              (an.getNewResetCounter() == 0) && (an.getProtectionFlags() == 0) &&
              (an.getCustomerHash() == 0) && (an.getNextCrashDate() == 0) &&
              (an.getCheckSum() == 0), "answerset1");
        // setText on an existing instance overwrites every field, as the switch from all-zero to
        // all-maximal values shows.
        an.setText("zzzz.zzzz.zzzz.zzzz.zzzz.zzzz.zzz1");
        grant((an.getActions() == 0xff) && (an.getApplicationId() == 0xffff) &&
              (an.getInstallationId() == 0xffffffff) && (an.getResetCounter() == 0xff) &&
              (an.getNewResetCounter() == 0xff) && (an.getProtectionFlags() == 0xff) &&
              (an.getCustomerHash() == 0xffff) && (an.getNextCrashDate() == 0xffff) &&
              (an.getCheckSum() == 0xff), "answerset2");
        an.setText("4h3r.252p.1eh8.95d3.b2qh.dr7n.4y21");
        grant((an.getActions() == 1) && (an.getApplicationId() == 770) &&
              (an.getInstallationId() == 117835012) && (an.getResetCounter() == 8) &&
              (an.getNewResetCounter() == 9) && (an.getProtectionFlags() == 10) &&
              (an.getCustomerHash() == 3083) && (an.getNextCrashDate() == 3597) &&
              (an.getCheckSum() == 15), "answerset3");
    }
    static void testRPAnswerCode$SetAndGet() throws Exception {
        // Also sets userCount, enabledModules and variantCode, which the fixed-text checks leave
        // at their defaults. Every field is then checked after a round trip through getText and
        // the text constructor.
        RPAnswerCode an = new RPAnswerCode();
        an.setActions(123);
        an.setApplicationId(456);
        // Setters run in a different order than in the fixed-text checks, so passing shows the
        // fields do not depend on the order in which they are set.
        an.setCheckSum(0xff);
        an.setCustomerHash(1123);
        an.setInstallationId(345);
        an.setNewResetCounter(178);
        an.setNextCrashDate(9221);
        an.setProtectionFlags(234);
        an.setResetCounter(251);
        an.setUserCount(1);
        an.setEnabledModules(3031);
        an.setVariantCode(233);
        String s = an.getText();
        RPAnswerCode an2 = new RPAnswerCode(s);
        // Each label is the expected number, so a failure names the value that did not survive the
        // round trip.
        grant(an2.getActions() == 123, "123");
        grant(an2.getApplicationId() == 456, "456");
        grant(an2.getCheckSum() == 0xff, "255");
        grant(an2.getCustomerHash() == 1123, "1123");
        grant(an2.getInstallationId() == 345, "345");
        grant(an2.getNewResetCounter() == 178, "178");
        grant(an2.getNextCrashDate() == 9221, "9221");
        grant(an2.getProtectionFlags() == 234, "234");
        grant(an2.getResetCounter() == 251, "251");
        grant(an2.getUserCount() == 1, "1");
        grant(an2.getEnabledModules() == 3031, "3031");
        grant(an2.getVariantCode() == 233, "233");
    }
    static void testRPAnswerCode() throws Exception {
        // Rendering is checked before parsing, and the round trip comes last.
        testRPAnswerCode$getText();
        testRPAnswerCode$setText();
        testRPAnswerCode$SetAndGet();
    }

    // RPBITS

    static void testRPBits$byteBin() {
        // byteBin maps a byte to one char with that code: 65 gives "A".
        grantEqual("A", RPBits.byteBin(65), "bytebin1");
    }
    static void testRPBits$wordBin() {
        // 16961 is 0x4241, and the expected "AB" puts 0x41 first, so words are written low byte
        // first.
        grantEqual("AB", RPBits.wordBin(16961), "wordbin1");
    }
    static void testRPBits$intBin() {
        // 1145258561 is 0x44434241; "ABCD" again puts the lowest byte first across all four bytes.
        grantEqual("ABCD", RPBits.intBin(1145258561), "intbin1");
    }
    static void testRPBits$binByte() {
        // The bin* readers use the same low-byte-first layout, so each one expects the number that
        // its *Bin counterpart was given.
        grantEqual(65, RPBits.binByte("A"), "binbyte1");
    }
    static void testRPBits$binWord() {
        grantEqual(16961, RPBits.binWord("AB"), "binword1");
    }
    static void testRPBits$binInt() {
        grantEqual(1145258561, RPBits.binInt("ABCD"), "binint1");
    }
    static void testRPBits() {
        testRPBits$byteBin();
        testRPBits$wordBin();
        testRPBits$intBin();
        testRPBits$binByte();
        testRPBits$binWord();
        testRPBits$binInt();
    }

    // RPOperationalCode

    static void testRPOperationalCode$getText() throws Exception {
        // Same default text as an answer code: "1111".
        RPOperationalCode op = new RPOperationalCode();
        grantEqual("1111", op.getText(), "operget1");
        // Operational codes carry errors instead of actions and a new reset counter. With every
        // field at the maximum of its width, the expected text equals the all-maximal answer-code
        // text.
        op.setApplicationId(0xffff);
        op.setInstallationId(0xffffffff);
        op.setResetCounter(0xff);
        op.setProtectionFlags(0xff);
        op.setCustomerHash(0xffff);
        op.setNextCrashDate(0xffff);
        op.setErrors(0xffff);
        op.setCheckSum(0xff);
        grantEqual("zzzz.zzzz.zzzz.zzzz.zzzz.zzzz.zzz1", op.getText(), "operget2");
        // 513 is 0x0201, 100992003 is 0x06050403, 2569 is 0x0A09, 3083 is 0x0C0B and 3597 is
        // 0x0E0D. In the order they are set here, read low byte first, they give bytes 1 to 15,
        // the same sequence as in answerget3, which is why the expected text matches it.
        op.setApplicationId(513);
        op.setInstallationId(100992003);
        op.setResetCounter(7);
        op.setProtectionFlags(8);
        op.setCustomerHash(2569);
        op.setNextCrashDate(3083);
        op.setErrors(3597);
        op.setCheckSum(15);
        grantEqual("4h3r.252p.1eh8.95d3.b2qh.dr7n.4y21", op.getText(), "operget3");
    }
    static void testRPOperationalCode$setText() {
        // Parses the texts that getText is checked to produce, so parsing is checked as the
        // inverse of rendering.
        RPOperationalCode op = new RPOperationalCode("1111");
        grant((op.getApplicationId() == 0) && (op.getInstallationId() == 0) &&
              (op.getResetCounter() == 0) && (op.getProtectionFlags() == 0) &&
              (op.getCustomerHash() == 0) && (op.getNextCrashDate() == 0) &&
              (op.getErrors() == 0) && (op.getCheckSum() == 0), "operset1");
        op.setText("zzzz.zzzz.zzzz.zzzz.zzzz.zzzz.zzz1");
        grant((op.getApplicationId() == 0xffff) && (op.getInstallationId() == 0xffffffff) &&
              (op.getResetCounter() == 0xff) && (op.getProtectionFlags() == 0xff) &&
              (op.getCustomerHash() == 0xffff) && (op.getNextCrashDate() == 0xffff) &&
              (op.getErrors() == 0xffff) && (op.getCheckSum() == 0xff), "operset2");
        op.setText("4h3r.252p.1eh8.95d3.b2qh.dr7n.4y21");
        grant((op.getApplicationId() == 513) && (op.getInstallationId() == 100992003) &&
              (op.getResetCounter() == 7) && (op.getProtectionFlags() == 8) &&
              (op.getCustomerHash() == 2569) && (op.getNextCrashDate() == 3083) &&
              (op.getErrors() == 3597) && (op.getCheckSum() == 15), "operset3");
    }
    static void testRPOperationalCode$SetAndGet() throws Exception {
        RPOperationalCode op = new RPOperationalCode();
        // Values are chosen to differ from one another, so two fields swapped or written over each
        // other in the text would fail a check.
        op.setApplicationId(12345);
        op.setInstallationId(7123456);
        op.setResetCounter(67);
        op.setProtectionFlags(56);
        op.setCustomerHash(45671);
        op.setNextCrashDate(34567);
        op.setErrors(23456);
        op.setCheckSum(123);
        // enabledModules 7123456 and userCount 5671234 exceed 16 bits, so the round trip passes
        // only if both keep more than 16 bits.
        op.setEnabledModules(7123456);
        op.setVariantCode(67);
        op.setUserCount(5671234);
        String s = op.getText();
        RPOperationalCode op2 = new RPOperationalCode(s);
        grant(op2.getApplicationId() == 12345, "12345");
        grant(op2.getInstallationId() == 7123456, "7123456");
        grant(op2.getResetCounter() == 67, "67");
        grant(op2.getProtectionFlags() == 56, "56");
        grant(op2.getCustomerHash() == 45671, "45671");
        grant(op2.getNextCrashDate() == 34567, "34567");
        grant(op2.getErrors() == 23456, "23456");
        grant(op2.getCheckSum() == 123, "123");
        grant(op2.getEnabledModules() == 7123456, "7123456");
        grant(op2.getVariantCode() == 67, "67");
        grant(op2.getUserCount() == 5671234, "5671234");
    }
    static void testRPOperationalCode() throws Exception {
        testRPOperationalCode$getText();
        testRPOperationalCode$setText();
        testRPOperationalCode$SetAndGet();
    }

    // RPUTILS

    static void testRPUtils$encodeDate() {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // encodeDate takes year, month and day in that order, with months counted from 1, as the
        // formatted results show.
        grantEqual("12/05/2007", f.format(RPUtils.encodeDate(2007, 5, 12)), "encdate1");
        grantEqual("28/02/1982", f.format(RPUtils.encodeDate(1982, 2, 28)), "encdate2");
    }
    static void testRPUtils$dateToYMD() {
        // dateToYMD gives eight digits, year then month then day, each part zero padded.
        grantEqual("20070512", RPUtils.dateToYMD(RPUtils.encodeDate(2007, 5, 12)), "toymd1");
        grantEqual("19820228", RPUtils.dateToYMD(RPUtils.encodeDate(1982, 2, 28)), "toymd2");
    }
    static void testRPUtils$ymdToDate() {
        // ymdToDate is checked against encodeDate through the day-only comparison of the Date
        // overload.
        grantEqual(RPUtils.encodeDate(2007, 5, 12), RPUtils.ymdToDate("20070512"), "ymdto1");
        grantEqual(RPUtils.encodeDate(1982, 2, 28), RPUtils.ymdToDate("19820228"), "ymdto2");
    }
    static void testRPUtils$strToIntDef() {
        // strToInt returns the parsed value for any valid integer text, including negatives and
        // values above 16 bits. Otherwise it returns the default given as the second argument, as
        // for "" and "ded".
        grantEqual(10, RPUtils.strToInt("10", 1), "strint1");
        grantEqual(10, RPUtils.strToInt("", 10), "strint2");
        grantEqual(10, RPUtils.strToInt("ded", 10), "strint3");
        grantEqual(65536, RPUtils.strToInt("65536", 10), "strint4");
        grantEqual(-23, RPUtils.strToInt("-23", 10), "strint5");
    }
    static void testRPUtils$daysBetween() {
        // Equal dates give 0; the result counts whole days from the first argument to the second,
        // and a span covering a whole leap year gives 366.
        grantEqual(0, RPUtils.daysBetween(RPUtils.encodeDate(2000, 1, 1),
                RPUtils.encodeDate(2000, 1, 1)), "days1");
        grantEqual(10, RPUtils.daysBetween(RPUtils.encodeDate(2000, 1, 1),
                RPUtils.encodeDate(2000, 1, 11)), "days2");
        grantEqual(366, RPUtils.daysBetween(RPUtils.encodeDate(2000, 1, 1),
                RPUtils.encodeDate(2001, 1, 1)), "days3");
        grantEqual(2690, RPUtils.daysBetween(RPUtils.encodeDate(2000, 1, 1),
                RPUtils.encodeDate(2007, 5, 14)), "days4");
    }
    static void testRPUtils$incDays() {
        // incDays is checked as the inverse of daysBetween with the same day counts: 0, 366 and
        // 2690.
        grantEqual(RPUtils.encodeDate(2000, 1, 1),
                RPUtils.incDays(RPUtils.encodeDate(2000, 1, 1), 0), "incdays1");
        grantEqual(RPUtils.encodeDate(2001, 1, 1),
                RPUtils.incDays(RPUtils.encodeDate(2000, 1, 1), 366), "incdays2");
        grantEqual(RPUtils.encodeDate(2007, 5, 14),
                RPUtils.incDays(RPUtils.encodeDate(2000, 1, 1), 2690), "incdays3");
    }
    static void testRPUtils$dateToWord() {
        // dateToWord returns the same counts that daysBetween gives from the start date used
        // above, so that date is day 0 of the word scale.
        grantEqual(0, RPUtils.dateToWord(RPUtils.encodeDate(2000, 1, 1)), "dateword1");
        grantEqual(366, RPUtils.dateToWord(RPUtils.encodeDate(2001, 1, 1)), "dateword2");
        grantEqual(2690, RPUtils.dateToWord(RPUtils.encodeDate(2007, 5, 14)), "dateword3");
    }
    static void testRPUtils$wordToDate() {
        // wordToDate maps those counts back to dates, so it inverts dateToWord on these values.
        grantEqual(RPUtils.encodeDate(2000, 1, 1), RPUtils.wordToDate(0), "worddate1");
        grantEqual(RPUtils.encodeDate(2001, 1, 1), RPUtils.wordToDate(366), "worddate2");
        grantEqual(RPUtils.encodeDate(2007, 5, 14), RPUtils.wordToDate(2690), "worddate3");
    }
    static void testRPUtils$onlyAlphaNumeric() {
        // Spaces are removed and accented letters become plain ones ("José" gives "Jose"), while
        // upper and lower case are kept.
        grantEqual("Chico", RPUtils.onlyAlphaNumeric("Chico"), "only1");
        grantEqual("chicoJosedasilvanumero1",
                RPUtils.onlyAlphaNumeric("chico José da silva número 1"), "only2");
    }
    static void testRPUtils$computeHash() {
        // An empty text hashes to 0, and a text hashes the same as its onlyAlphaNumeric form, so
        // spaces and accents do not change the value.
        grantEqual(0, RPUtils.computeHash(""), "hash1");
        grantEqual(54439, RPUtils.computeHash("chico José da silva número 1"), "hash2");
        grantEqual(54439, RPUtils.computeHash("chicoJosedasilvanumero1"), "hash3");
    }
    static void testRPUtils$checkSum() {
        grantEqual(130, RPUtils.checkSum("acme tecnológica comercial"), "sum1");
        grantEqual(208, RPUtils.checkSum("1234"), "sum2");
    }
    static void testRPUtils$byteToHex() {
        // byteToHex always gives two uppercase digits and pads with a leading zero.
        grantEqual("00", RPUtils.byteToHex(0), "tohex1");
        grantEqual("01", RPUtils.byteToHex(1), "tohex2");
        grantEqual("10", RPUtils.byteToHex(16), "tohex3");
        grantEqual("FF", RPUtils.byteToHex(255), "tohex4");
    }
    static void testRPUtils$hexToByte() {
        // hexToByte accepts lowercase digits, as "ff" giving 255 shows.
        grantEqual(0, RPUtils.hexToByte("00"), "hexto1");
        grantEqual(1, RPUtils.hexToByte("01"), "hexto2");
        grantEqual(16, RPUtils.hexToByte("10"), "hexto3");
        grantEqual(255, RPUtils.hexToByte("ff"), "hexto4");
    }
    static void testRPUtils() {
        // Date helpers are checked first, so a date failure hides the results of every later
        // helper check.
        testRPUtils$encodeDate();
        testRPUtils$dateToYMD();
        testRPUtils$ymdToDate();
        testRPUtils$strToIntDef();
        testRPUtils$daysBetween();
        testRPUtils$incDays();
        testRPUtils$dateToWord();
        testRPUtils$wordToDate();
        testRPUtils$onlyAlphaNumeric();
        testRPUtils$computeHash();
        testRPUtils$checkSum();
        testRPUtils$byteToHex();
        testRPUtils$hexToByte();
    }

    // RPSTRINGS

    static void testRPStrings$getCount() {
        // An empty source text gives no entries.
        RPStrings s = new RPStrings("");
        grantEqual(0, s.getCount(), "stringsgetcount1");
        s.setValues("a", "1");
        grantEqual(1, s.getCount(), "stringsgetcount2");
        s.setValues("b", "2");
        grantEqual(2, s.getCount(), "stringsgetcount3");
        // Setting a name that already exists replaces its value instead of adding a second entry,
        // so the count stays 2.
        s.setValues("a", "2");
        grantEqual(2, s.getCount(), "stringsgetcount4");
    }
    static void testRPStrings$getItems() {
        // The constructor splits entries on a bare carriage return and keeps each entry as its
        // whole "name=value" line.
        RPStrings s = new RPStrings("a=1\rb=2");
        grantEqual("a=1", s.getItems(0), "stringsgetitems1");
        grantEqual("b=2", s.getItems(1), "stringsgetitems2");
    }
    static void testRPStrings$setItems() {
        RPStrings s = new RPStrings("a=1\rb=2");
        // setItems replaces a whole line by position, so name c takes the place of b.
        s.setItems(1, "c=3");
        grantEqual("c=3", s.getItems(1), "stringssetitems1");
    }
    static void testRPStrings$indexOfName() {
        RPStrings s = new RPStrings("a=1\rb=2");
        grantEqual(0, s.indexOfName("a"), "stringsindexofname1");
        grantEqual(1, s.indexOfName("b"), "stringsindexofname2");
        // A name that is not present gives -1 rather than an exception.
        grantEqual(-1, s.indexOfName("c"), "stringsindexofname3");
    }
    static void testRPStrings$getValues() {
        RPStrings s = new RPStrings("a=1\rb=2");
        grantEqual("1", s.getValues("a"), "stringsgetval1");
        grantEqual("2", s.getValues("b"), "stringsgetval2");
        // A name that is not present reads as an empty string.
        grantEqual("", s.getValues("c"), "stringsgetval3");
    }
    static void testRPStrings$setValues() {
        RPStrings s = new RPStrings("a=1\rb=2");
        s.setValues("a", "3");
        // A new name is appended, and existing entries keep their values.
        s.setValues("c", "4");
        grantEqual("3", s.getValues("a"), "stringssetval1");
        grantEqual("2", s.getValues("b"), "stringssetval2");
        grantEqual("4", s.getValues("c"), "stringssetval3");
    }
    static void testRPStrings$setText() {
        RPStrings s = new RPStrings("");
        // setText also accepts a carriage return plus line feed between entries.
        s.setText("a=1\r\nb=2");
        grantEqual(2, s.getCount(), "stringssettext1");
    }
    static void testRPStrings$getText() {
        RPStrings s = new RPStrings("");
        s.setValues("a", "1");
        s.setValues("b", "2");
        // getText ends every entry, including the last one, with a carriage return plus line feed.
        grantEqual("a=1\r\nb=2\r\n", s.getText(), "stringsgettext1");
    }
    static void testRPStrings() {
        testRPStrings$getCount();
        testRPStrings$getItems();
        testRPStrings$setItems();
        testRPStrings$indexOfName();
        testRPStrings$getValues();
        testRPStrings$setValues();
        testRPStrings$setText();
        testRPStrings$getText();
    }

    // RPCRYPT

    static void testRPCrypt$fortesMask() {
        // Expected values go through binToAscs because the masked chars include control codes; the
        // six-char input yields six values, so the mask keeps the length for that input.
        grantEqual("19.68.28.16.72.78", binToAscs(RPCrypt.fortesMask("fortes")), "fortesmask1");
        grantEqual("19.65.11.11.68.91.78.6.21.72.9.2.41.11.13.94.78.78.8.13.71.88.78.79.21.72.6.8.38.86.71.27.28.65.8.68.22.88.7.18.25.68.87.4.38.7.2.12.78.77.7.14.72.6.8.17.26.75.10.86.37.4.1.20.16.89.85.2.68.29.7.6.21.68.10",
                   binToAscs(RPCrypt.fortesMask("fjeoif rfieoifj ;efije ;fijef; eijf ;eifje;ifjer;fije;feijf;eifjer;fi irfef")),
                   "fortesmask2");
    }
    static void testRPCrypt$textualFormat() {
        // textualUnformat is later checked on these same outputs, so the two methods must stay
        // inverse.
        grantEqual("SmnmGoMoPmJo", RPCrypt.textualFormat("fortes"), "txtfmt1");
        grantEqual("SmnmGoMoPmJoAe\\mkmSmnmGohmD}Mo\\mJmDmAeemMoMmDm",
                RPCrypt.textualFormat("acme tecnológica comercial"), "txtfmt2");
    }
    static void testRPCrypt$randomLengthFormat() {
        // Despite the name, the check expects one fixed result for this input and length, so the
        // output is the same on every run.
        grantEqual("6.0.0.0.102.111.114.116.101.115.147.2.0.0.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32",
                   binToAscs(RPCrypt.randomLengthFormat("fortes", 32)), "rndlen1");
    }
    static void testRPCrypt$randomFormat() {
        grantEqual("50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.52.54.52.70.53.50.53.52.52.53.53.51",
                   binToAscs(RPCrypt.randomFormat("fortes", 32)), "rndfmt1");
    }
    static void testRPCrypt$tetraCrypt() {
        // The three steps are chained by hand, each result feeding the next: randomFormat gets the
        // length-formatted text rather than "fortes", so its expected value differs from rndfmt1.
        String rlf = RPCrypt.randomLengthFormat("fortes", 32);
        String rf = RPCrypt.randomFormat(rlf, 32);
        String fm = RPCrypt.fortesMask(rf);
        grantEqual("6.0.0.0.102.111.114.116.101.115.147.2.0.0.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32",
                   binToAscs(rlf), "tetrac1");
        grantEqual("50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.54.50.48.50.48.50.48.52.54.52.70.53.50.53.52.52.53.53.51.66.51.50.50.50.48.50.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48.48",
                   binToAscs(rf), "tetrac2");
        grantEqual("71.27.92.84.31.13.92.68.65.17.94.93.114.93.85.78.71.27.92.84.31.13.92.68.65.17.94.93.114.93.85.78.71.27.92.84.31.13.92.68.65.17.94.93.114.93.85.78.71.27.92.84.31.13.92.68.65.17.94.93.114.93.85.78.71.27.92.84.31.13.92.68.65.17.94.93.114.93.85.78.71.29.92.84.31.13.92.68.71.23.88.43.117.95.82.74.65.30.91.87.111.14.92.70.65.17.94.93.112.93.87.78.69.27.94.84.29.13.94.68.67.17.92.93.112.93.87.78.69.27.94.84.29.13.94.68.67.17.92.93.112.93.87.78.69.27.94.84.29.13.94.68.67.17.92.93.112.93.87.78.69.27.94.84.29.13.94.68.67.17.92.93",
                   binToAscs(fm), "tetrac3");
        // tetraCrypt on the same text and length is checked for one fixed text, which tetraDecrypt
        // is later expected to turn back into "fortes".
        grantEqual("VibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVihcekMknchaekMiViVcYkbePonkGk_iDikcbkVknmkaekSiDiDckkhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhk",
                   RPCrypt.tetraCrypt("fortes", 32), "tetrac4");
    }
    static void testRPCrypt$textualUnformat() {
        // Both inputs are the outputs expected from textualFormat, so this checks the inverse.
        grantEqual("fortes", RPCrypt.textualUnformat("SmnmGoMoPmJo"), "txtufmt1");
        grantEqual("acme tecnológica comercial",
                RPCrypt.textualUnformat("SmnmGoMoPmJoAe\\mkmSmnmGohmD}Mo\\mJmDmAeemMoMmDm"), "txtufmt2");
    }
    static void testRPCrypt$randomLengthUnformat() throws Exception {
        // The input rebuilds, byte for byte, the value expected from randomLengthFormat, so this
        // checks that randomLengthUnformat recovers the original text.
        grantEqual("fortes", RPCrypt.randomLengthUnformat(ascsToBin("6.0.0.0.102.111.114.116.101.115.147.2.0.0.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32.32")),
                   "lenuft1");
    }
    static void testRPCrypt$randomUnformat() {
        // Likewise rebuilds the randomFormat result for "fortes" and expects the original text
        // back.
        grantEqual("fortes", RPCrypt.randomUnformat(ascsToBin("50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.50.48.52.54.52.70.53.50.53.52.52.53.53.51")),
                   "rndufmt1");
    }
    static void testRPCrypt$tetraDecrypt() {
        // The input is the text that tetrac4 expects from tetraCrypt, so encrypting and then
        // decrypting "fortes" is checked end to end.
        grantEqual("fortes", RPCrypt.tetraDecrypt("VibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVibcekMknchaekMiDiDckkhkGohkPkkiVihcekMknchaekMiViVcYkbePonkGk_iDikcbkVknmkaekSiDiDckkhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhkAohkVkkiPibckkMkhchakkMiJiDcekhk"),
                   "tetrad1");
    }
    static void testRPCrypt() throws Exception {
        // Formatting checks run before their inverses, and the first mismatch exits before any
        // later one.
        testRPCrypt$fortesMask();
        testRPCrypt$textualFormat();
        testRPCrypt$randomLengthFormat();
        testRPCrypt$randomFormat();
        testRPCrypt$tetraCrypt();
        testRPCrypt$textualUnformat();
        testRPCrypt$randomLengthUnformat();
        testRPCrypt$randomUnformat();
        testRPCrypt$tetraDecrypt();
    }

    // RPCLIENT

    static void testRPClient$load() {
        System.out.println("LOAD PROTECTION");
        // The client is created with an application id and a name, pointed at a server, and then
        // loads the stored license; the fields are only printed, not checked.
        RPClient c = new RPClient(1, "AC");
        c.setServerAddress("10.0.4.16");
        // The getters below are read only after loadLicense has run.
        c.loadLicense();
        System.out.println("applicationId: " + c.getApplicationId());
        System.out.println("installationId: " + c.getInstallationId());
        System.out.println("resetCounter: " + c.getResetCounter());
        System.out.println("customerId: " + c.getCustomerId());
        System.out.println("customerName: " + c.getCustomerName());
        System.out.println("nextCrashDate: " + c.getNextCrashDate());
        System.out.println("errors: " + c.getErrors());
        System.out.println("registered: " + c.getRegistered());
    }
    static void testRPClient$save() throws Exception {
        System.out.println("SAVE PROTECTION");
        RPClient c = new RPClient(1, "AC");
        c.setServerAddress("127.0.0.1");
        c.loadLicense();
        // Requests an operational code for a customer id and name with the flag false, and prints
        // it for entry elsewhere.
        String op = c.requestKey("12345678000100", "Acme Tecnologica Comercial", false);
        System.out.println("Código Operacional: " + op);
        System.out.print("Resposta: ");
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        // readLine returns null at end of input, and that value goes to applyResponse as it is.
        String resp = r.readLine();
        // The response is applied with the same id and name used for the request, and the
        // resulting error state is printed.
        c.applyResponse("12345678000100", "Acme Tecnologica Comercial", resp);
        System.out.println("errors: " + c.getErrors());
    }
    static void testRPClient() throws Exception {
        // The second load runs after save, so the printed fields show the license state after the
        // response was applied.
        testRPClient$load();
        testRPClient$save();
        testRPClient$load();
    }

    protected static void registerLicense() throws Exception {
        String resp, nm, id;
        // Loops with no exit: each pass reloads the license, prints its fields, requests an
        // operational code, reads one response line and applies it, so the process has to be
        // stopped from outside.
        RPClient c = new RPClient(33, "Nettion E-mail Filter");
c.setServerAddress("10.0.0.11");
        while (true) {
            c.loadLicense();
            // Printing every field before each request shows the effect of the response applied in
            // the previous pass.
            System.out.println("getCustomerName="+c.getCustomerName());
            System.out.println("getEnabledModules="+c.getEnabledModules());
            System.out.println("getApplicationId="+c.getApplicationId());
            System.out.println("getCustomerId="+c.getCustomerId());
            System.out.println("getErrors="+c.getErrors());
            System.out.println("getInstallationId="+c.getInstallationId());
            System.out.println("getLastResetDate="+c.getLastResetDate());
            System.out.println("getNextCrashDate="+c.getNextCrashDate());
            System.out.println("getProtectionFlags="+c.getProtectionFlags());
            System.out.println("getRegistered="+c.getRegistered());
            System.out.println("getResetCounter="+c.getResetCounter());
            System.out.println("getUserCount="+c.getUserCount());
            System.out.println("getVariantCode="+c.getVariantCode());
id = c.getCustomerId();
// Placeholder id and name replace empty stored values, so requestKey and applyResponse always
// receive non-empty text.
if (id.equals("")) id = "12.345.678/0001-00";
nm = c.getCustomerName();
if(nm.equals("")) nm = "EMPRESA EXEMPLO S/A";
System.out.println("nm="+nm+" id="+id);
// The branch tests the stored name, not nm, so the placeholders go through requestKey with the
// true flag only while no customer name is stored; after that the no-argument form is used.
if (c.getCustomerName().equals("")) {
                System.out.println("operacional: " + c.requestKey(id, nm, true));
            } else {
                System.out.println("operacional: " + c.requestKey());
            }
            // A new reader over System.in is built on every pass.
            BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
            System.out.println("resposta: ");
            resp = stdin.readLine();
            // Prints the return value of applyResponse next to the name that was used.
            System.out.println("APPLY("+nm+")=" + c.applyResponse(id, nm, resp));
        }
    }

    public static void decodeOperationalCodes() throws Exception {
        String s;
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            s = r.readLine();
            // stops on an empty line or at end of input
            if (s == null || s.equals("")) {
                break;
            }
            // Each line is parsed as one operational code in the dotted text form that getText
            // produces, and its fields are printed one per line.
            RPOperationalCode op = new RPOperationalCode(s);
            System.out.println("ApplicationId=" + op.getApplicationId());
            System.out.println("InstallationId=" + op.getInstallationId());
            System.out.println("ResetCounter=" + op.getResetCounter());
            System.out.println("ProtectionFlags=" + op.getProtectionFlags());
            System.out.println("CustomerHash=" + op.getCustomerHash());
            System.out.println("NextCrashDate=" + op.getNextCrashDate());
            System.out.println("Errors=" + op.getErrors());
            System.out.println("CheckSum=" + op.getCheckSum());
            System.out.println("EnabledModules=" + op.getEnabledModules());
            System.out.println("VariantCode=" + op.getVariantCode());
            System.out.println("UserCount=" + op.getUserCount());
        }
    }

    public static void decodeAnswerCodes() throws Exception {
        String s;
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            s = r.readLine();
            // stops on an empty line or at end of input
            if (s == null || s.equals("")) {
                break;
            }
            // Each line is parsed as one answer code in the dotted text form that getText
            // produces, and its fields are printed one per line.
            RPAnswerCode an = new RPAnswerCode(s);
            System.out.println("Actions=" + an.getActions());
            System.out.println("ApplicationId=" + an.getApplicationId());
            System.out.println("CheckSum=" + an.getCheckSum());
            System.out.println("CustomerHash=" + an.getCustomerHash());
            System.out.println("InstallationId=" + an.getInstallationId());
            System.out.println("NewResetCounter=" + an.getNewResetCounter());
            System.out.println("NextCrashDate=" + an.getNextCrashDate());
            System.out.println("ProtectionFlags=" + an.getProtectionFlags());
            System.out.println("ResetCounter=" + an.getResetCounter());
            System.out.println("UserCount=" + an.getUserCount());
            System.out.println("EnabledModules=" + an.getEnabledModules());
            System.out.println("VariantCode=" + an.getVariantCode());
        }
    }

    public static void main(String[] args) throws Exception {
        // Runs only the answer-code decoder, which reads until an empty line or end of input,
        // after which main returns normally.
        decodeAnswerCodes();
    }
}
