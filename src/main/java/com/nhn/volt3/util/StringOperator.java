/*
 * String helpers used across the library: literal, non-regex splitting, replacing and removing,
 * UTF-8 byte length, space checks, stream reading, Base64 with no line wrapping, and extraction of
 * key-value tokens from text. split, replaceAll and removeAll share one scanning loop that walks
 * indexOf matches from a moving start index. The two check methods scan a response text with fixed
 * regular expressions and pull out the value after a named key. The class holds no state except
 * constant patterns and cannot be instantiated.
 */
package com.nhn.volt3.util;

import android.util.Base64;

import com.nhn.volt3.core.Volt3PublicConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
*
* String処理 Utility<br>
* Brief Stringに対する処理Functionセット<br>
*
* @ingroup Utility
*/
public final class StringOperator {
    /** Default Charset */
    static public final String DEFAULT_CHARSET = "UTF-8";
    private static final String TAG = "StringOperator";
    /**
     * Matches the key, optional spaces or tabs, a colon, more optional spaces or tabs, then
     * captures the run of non-whitespace after it. Whitespace is required before the key and after
     * the value, so a key at the very start of the input, or a value at the very end, does not
     * match.
     */
    private static String patternNonceString = "\\sencode-nonce-data[ \\t]*:[ \\t]*(\\S*)\\s";
    /**
     * Same shape as the nonce pattern, but for the result key.
     */
    private static String patternResultString = "\\sresult[ \\t]*:[ \\t]*(\\S*)\\s";

    /**
     * Utilityクラス Constructor<br>
     * Brief 内部処理作成Constructor<br>
     */
    private StringOperator() {
    }

    /**
     *
     * Delimiterに従ったString分け<br>
     * Brief String Delimeterに従って分け<br>
     * @param original [in] String - Delimeterを分けることになるString
     * @param delimiter [in] String - 分け基準になるDelimeter
     * @return List<String> - 分けString集合
     *
     */
    static public List<String> split(String original, String delimiter) {
        // The delimiter is matched literally, not as a regular expression.
        ArrayList<String> list = new ArrayList<String>();

        int original_length = 0;
        int prev_idx = 0;
        int find_idx = 0;

        // original must not be null; an empty string yields an empty list.
        original_length = original.length();
        if (original_length < 1) {
            return list;
        }

        int delim_length = delimiter.length();
        // Starts one delimiter length before 0, so the first pass sets prev_idx to 0.
        find_idx = prev_idx - delim_length;

        do {
            // The next search starts just past the delimiter that was last found.
            prev_idx = find_idx + delim_length;
            find_idx = original.indexOf(delimiter, prev_idx);

            if (find_idx < 0) {
                break;
            }

            // Two adjacent delimiters produce an empty element, and so does a leading delimiter:
            // ",a" gives "" and "a".
            String substring = original.substring(prev_idx, find_idx);
            list.add(substring);

        } while (find_idx >= 0);

        // A trailing piece is added only when it is not empty. Example: split("a,,b,", ",") gives
        // "a", "", "b"; after "b" prev_idx is 5, which equals the length, so nothing more is
        // added.
        if (prev_idx < original_length) {
            list.add(original.substring(prev_idx));
        }

        return list;
    }

    /**
     *
     * StringのReplace<br>
     * Brief String Replace<br>
     * @param original [in] String
     * @param find [in] String - Replaceの対象String
     * @param replacement [in] String - Replace Text
     * @return String
     *
     */
    static public String replaceAll(String original, String find,
            String replacement) {
        // Unlike String.replaceAll, find is literal, so replaceAll("a.b.c", ".", "-") gives
        // "a-b-c".
        StringBuilder sb = new StringBuilder();

        int original_length = 0;
        int prev_idx = 0;
        int find_idx = 0;

        original_length = original.length();
        if (original_length < 1) {
            // An empty original is returned as the same instance.
            return original;
        }

        int find_length = find.length();
        find_idx = prev_idx - find_length;

        do {
            prev_idx = find_idx + find_length;
            find_idx = original.indexOf(find, prev_idx);

            if (find_idx < 0) {
                break;
            }
            // Copies the text before the match and then the replacement; the matched text itself
            // is skipped.
            sb.append(original.substring(prev_idx, find_idx) + replacement);

        } while (find_idx >= 0);

        if (prev_idx < original_length) {
            sb.append(original.substring(prev_idx));
        }

        return sb.toString();
    }

    /**
     *
     * Stringに使用されている一部文字削除<br>
     * Brief 指定されたStringのうちfindと一致するStringを Deleteする<br>
     * @param original [in] String
     * @param find [in] String
     * @return String
     *
     */
    static public String removeAll(String original, String find) {
        // Works like replaceAll with an empty replacement: removeAll("a b c", " ") gives "abc".
        StringBuilder sb = new StringBuilder();

        int original_length = 0;
        int prev_idx = 0;
        int find_idx = 0;

        original_length = original.length();
        if (original_length < 1) {
            return original;
        }

        int find_length = find.length();
        find_idx = prev_idx - find_length;

        do {
            prev_idx = find_idx + find_length;
            find_idx = original.indexOf(find, prev_idx);

            if (find_idx < 0) {
                break;
            }
            sb.append(original.substring(prev_idx, find_idx));

        } while (find_idx >= 0);

        if (prev_idx < original_length) {
            sb.append(original.substring(prev_idx));
        }

        return sb.toString();
    }

    /**
     *
     * Stringのバイト長返還<br>
     * Brief StringのUTF-8バイト長返還<br>
     * @param text [in] String
     * @return int - Stringバイト長
     *
     */
    static public int getTextByteLength(String text) {
        int byteLength = 0;
        try {
            // Counts bytes in UTF-8, not chars: "あa" is 2 chars but 4 bytes.
            byteLength = text.getBytes(DEFAULT_CHARSET).length;
        } catch (java.io.UnsupportedEncodingException e) {
            // If the charset is not supported, the error is logged and 0 is returned.
            Log.e(TAG, e.toString(), e);
        }
        return byteLength;
    }

    /**
     *
     * 空Stringか否か<br>
     * Brief 空Stringか否か<br>
     * @param text [in] String - チェックするString
     * @return Bool - 空Stringか否か
     *
     */
    static public boolean isEmpty(String text) {
        return text == null || text.length() == 0;

    }

    /**
     *
     * 空白以外の文字を含むか否か<br>
     * Brief 全角・半角空白を除いて文字が残るか確認<br>
     * @param text [in] String - 確認string
     * @return bool - 有効string確認の返還
     *  @retval true – 有効string<br>
     *  @retval false – 無効string<br>
     *
     */
    static public boolean hasNonSpaceCharactor(String text) {
        return text != null
                && removeAll(removeAll(text, "\u3000"),
                        " ").length() != 0;
    }

    /**
     *
     * 入力されたInputStreamをStringに返還<br>
     * Brief 入力されたInputStreamをStringに返還<br>
     * @param stream [in] InputStream - String返還対象InputStream
     * @return String - 読み込みに失敗した場合はnull
     *
     */
    static public String fromStream(InputStream stream) {
        // A null stream returns null without reading.
        if(stream != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            Reader reader = null;
            try {
                // Always decodes the bytes as UTF-8.
                reader = new BufferedReader(new InputStreamReader(stream,
                        StringOperator.DEFAULT_CHARSET));
                int n;
                // Reads in chunks of up to 1024 chars until end of stream.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                return writer.toString();
            } catch (UnsupportedEncodingException e) {
                // On a read or decode failure the stack trace is printed and the method falls
                // through to return null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stringを Long形態に返還<br>
     * Brief Stringを Long形態に返還<br>
     * @param source [in] String - 変換するSource
     * @return long
     */
    static public long toLong(String source) {
        // A null source maps to Long.MAX_VALUE as a marker value. Text that is not a number throws
        // NumberFormatException.
        if (source == null) {
            return Long.MAX_VALUE;
        } else {
            return Long.valueOf(source).longValue();
        }
    }

    /**
     * BASE64 を Byteデータに返還<br>
     * Brief BASE64 を Byteデータに返還<br>
     * @param base64String [in] String
     * @return byte[]
     */
    static public byte[] base64StringToByteArray(String base64String) {
        // NO_WRAP decodes input written without line breaks.
        return Base64.decode(base64String, Base64.NO_WRAP);
    }

	/**
     * Byte データを BASE64 に返還<br>
     * Brief Byte データを BASE64 に返還<br>
     * @param data [in] byte[]
     * @return String
     */
    static public String toBase64(byte[] data) {

        // NO_WRAP keeps the output on one line, with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);

    }

    /**
     * Returns the value after the first encode-nonce-data key, or null if none is found. Example:
     * " encode-nonce-data: abc123\n" gives "abc123".
     */
    static public String checkInputString(String inputStr) {
        String nonce = null;
        Pattern pNonce;
        Matcher mNonce;

        // The pattern is compiled again on every call.
        pNonce = Pattern.compile(patternNonceString);
        if (pNonce != null) {
            mNonce = pNonce.matcher(inputStr);
            if(mNonce.find()) {
                nonce = mNonce.group(1);
            }
        }

        return nonce;
    }

    /**
     * Returns the number after the first result key. Example: " result: 0 " gives 0.
     */
    static public long checkResultString(String inputStr) {
        long resultCd;
        Pattern pResult;
        Matcher mResult;

        pResult = Pattern.compile(patternResultString);
        // When the key is absent, this default makes the method return 1.
        String result = "1";

        Log.d(TAG, "result");
        if(pResult != null) {
            mResult = pResult.matcher(inputStr);
            if(mResult.find()) {
                result = mResult.group(1);
                Log.d(TAG, "result:" + result);
                // A value that is not a number, such as "ok", throws NumberFormatException to the
                // caller.
                resultCd = Long.parseLong(result);
            }else {
            	resultCd = Long.parseLong(result);
            }
        } else {
            resultCd = Volt3PublicConstants.Volt3StatusCode.ERROR_UNKNOWN.getStatusCode();
        }

        return resultCd;
    }

}
